package vam.machines.cmm;

/** Tests whether the second stack value is greater than the topmost one.
 */
public class GE extends MainCommand {

public GE() {
  super ("GE");
  }
  
public void execute () {
  // i1 is the top value and i2 the one below it, so order matters.
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  stack.binaryOperation ("GE", i2>i1?1:0);
  }

}
