package vam.machines.cmm;

/** Multiplies the two topmost stack values.
 */
public class MUL extends MainCommand {

public MUL () {
  super ("MUL");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // The product wraps on int overflow; 65536 times 65536 gives 0.
  stack.binaryOperation ("MUL", i2*i1);
  }

}
