package vam.machines.cmm;

/** Compares the two topmost stack values for equality.
 */
public class EQ extends MainCommand {

public EQ() {
  super ("EQ");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // The result is 1 when equal and 0 otherwise.
  stack.binaryOperation ("EQ", i2==i1?1:0);
  }

}
