package vam.machines.cmm;

/** Subtracts the topmost stack value from the second one.
 */
public class SUB extends MainCommand {

public SUB () {
  super ("SUB");
  }
  
public void execute () {
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // Deeper minus top: pushing 7 then 2 gives 5.
  stack.binaryOperation ("SUB", i2-i1);
  }

}
