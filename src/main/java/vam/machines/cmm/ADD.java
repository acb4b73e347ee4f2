package vam.machines.cmm;

/** Adds the two topmost stack values.
 */
public class ADD extends MainCommand {

public ADD () {
  super ("ADD");
  }
  
public void execute () {
  // Both operands are read first; i2 is the deeper one, i1 the top.
  int i1 = memory.getIntValue (SP());
  int i2 = memory.getIntValue (SP()-1);
  // The sum wraps on int overflow, as Java int addition does.
  stack.binaryOperation ("ADD", i2+i1);
  }

}
