package vam.machines.cmm;

/** Divides the second stack value by the topmost one.
 */
public class DIV extends MainCommand {

public DIV () {
  super ("DIV");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // The guard avoids an ArithmeticException; -7 DIV 2 gives -3, truncating toward zero.
  if (i1 == 0) cmaError ("Division by zero.");
  else
    stack.binaryOperation ("DIV", i2/i1);
  }

}
