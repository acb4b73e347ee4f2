package vam.machines.cmm;

/** Tests whether the second stack value is greater than or equal to the topmost one.
 */
public class GEQ extends MainCommand {

public GEQ() {
  super ("GEQ");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // Pushing 5 then 3 gives 1; pushing 3 then 5 gives 0.
  stack.binaryOperation ("GEQ", i2>=i1?1:0);
  }

}
