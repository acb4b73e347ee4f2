package vam.machines.cmm;

/** Bitwise and of the two topmost stack values.
 */
public class AND extends MainCommand {

public AND () {
  super ("AND");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // This is bitwise, not logical: pushing 2 then 1 gives 0.
  stack.binaryOperation ("AND", i2&i1);
  }

}
