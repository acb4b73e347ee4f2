package vam.machines.cmm;

/** Tests whether the second stack value is less than the topmost one.
 */
public class LE extends MainCommand {

public LE() {
  super ("LE");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // Pushing 2 then 5 gives 1; equal values give 0.
  stack.binaryOperation ("LE", i2<i1?1:0);
  }

}
