package vam.machines.cmm;

/** Compares the two topmost stack values for inequality.
 */
public class NEQ extends MainCommand {

public NEQ() {
  super ("NEQ");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // The result is 1 when the values differ and 0 when equal.
  stack.binaryOperation ("NEQ", i2!=i1?1:0);
  }

}
