package vam.machines.cmm;

/** 
 * The top of the stack (address) indicates where to copy the cells below it;
 * the address is popped afterwards.
*/
public class STORE extends MainCommand {
  
  private int number = 1;

public STORE () {
  super ("STORE");
  }
  
public STORE (int number) {
  super ("STORE "+number);
  this.number = number;
  }
  
public void execute () {
	// The target is read first; the number cells below the address are copied there.
	int address = memory.getIntValue (SP());
	
	
  memory.pointer(SP());
	memory.store (SP()-number, address, number, true);
	
	// Pointer marks follow the copied cells, then the address cell is popped.
	for (int i = 0; i < number; i++) {
		if (memory.isPointer(SP()-number+i)) {
			memory.pointer (address+i);
			}
		}
	memory.removePointer (SP());
	SP (SP()-1);
}

}
