package vam.machines.cmm;

/** Replaces the address on top of the stack by the value stored there.
 */
public class LOAD extends MainCommand {

public LOAD () {
  super ("LOAD");
  }
  
public void execute () {
  int value = memory.getIntValue (SP()); // value of the pointer

  memory.pointer (SP());
  
  memory.store (value, SP());

  // The top keeps the pointer mark only if the cell loaded from had one.
  if (memory.isPointer (value)) memory.pointer (SP());
  else memory.removePointer(SP());

  
  }

}
