package vam.machines.cmm;

/** Bitwise exclusive or of the two topmost stack values.
 */
public class XOR extends MainCommand {

public XOR () {
  super ("XOR");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // This works bitwise on all bits: pushing 3 then 1 gives 2.
  stack.binaryOperation ("XOR", i2^i1);
  }

}
