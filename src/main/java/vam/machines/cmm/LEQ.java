package vam.machines.cmm;

/** Tests whether the second stack value is less than or equal to the topmost one.
 */
public class LEQ extends MainCommand {

public LEQ() {
  super ("LEQ");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // Pushing 3 then 3 gives 1; pushing 4 then 3 gives 0.
  stack.binaryOperation ("LEQ", i2<=i1?1:0);
  }

}
