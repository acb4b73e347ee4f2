package vam.machines.cmm;

/** Bitwise or of the two topmost stack values.
 */
public class OR extends MainCommand {

public OR () {
  super ("OR");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // This is bitwise: pushing 2 then 1 gives 3, not 1.
  stack.binaryOperation ("OR", i2|i1);
  }

}
