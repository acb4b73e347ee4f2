package vam.machines.cmm;

/** Negates the topmost stack value.
 */
public class NEG extends MainCommand {

public NEG () {
  super ("NEG");
  }
  
public void execute () {
  int i = memory.getIntValue (SP());
  // Negating Integer.MIN_VALUE wraps back to itself in Java int arithmetic.
  stack.unaryOperation ("NEG", -i);
  }

}
