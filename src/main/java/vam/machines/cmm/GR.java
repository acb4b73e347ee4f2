package vam.machines.cmm;

/** Tests whether the second stack value is greater than the topmost one.
 */
public class GR extends MainCommand {

public GR() {
  super ("GR");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // Pushing 4 then 2 gives 1; equal values give 0.
  stack.binaryOperation ("GR", i2>i1?1:0);
  }

}
