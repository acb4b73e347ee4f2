package vam.machines.cmm;

/** Logical negation of the topmost stack value.
 */
public class NOT extends MainCommand {

public NOT () {
  super ("NOT");
  }
  
public void execute () {
  int i = memory.getIntValue (SP());
  // Logical: any nonzero value gives 0, and only 0 gives 1.
  stack.unaryOperation ("NOT", (i==0?1:0));
  }

}
