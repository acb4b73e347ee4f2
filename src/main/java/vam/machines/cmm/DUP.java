package vam.machines.cmm;

/** Duplicates the topmost stack value.
 */
public class DUP extends MainCommand {

public DUP () {
  super ("DUP");
  }
  
public void execute () {
  // Pushes a copy of the cell at the current top address.
  stack.pushFromAddress (SP());
  }

}
