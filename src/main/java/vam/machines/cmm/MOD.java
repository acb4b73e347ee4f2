package vam.machines.cmm;

/** Remainder of the second stack value divided by the topmost one.
 */
public class MOD extends MainCommand {

  public MOD () {
    super ("MOD");
  }
  
  public void execute () {
    int i1 = memory.getIntValue (SP());
    int i2 = memory.getIntValue (SP()-1);
    // The guard avoids an ArithmeticException; the sign follows the dividend, so -7 MOD 2 gives
    // -1.
    if (i1 == 0) cmaError ("Division by zero.");
    else
      stack.binaryOperation ("MOD", i2%i1);
  }

}
