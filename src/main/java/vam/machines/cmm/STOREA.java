package vam.machines.cmm;

/** Stores the top of the stack at a fixed address.
 */
public class STOREA extends MainCommand {

		int address;
	
public STOREA (int address) {
	super ("STOREA "+address);
	this.address = address;
	}
  
public void execute () {
	// The address is pushed only for the copy and popped again, so the stored value stays on top.
	stack.push (address);
	
	memory.highlight (SP(), true);
	memory.pointer (SP());
  	
  	memory.store (SP()-1, address);

	if (memory.isPointer(SP()-1)) {
		memory.pointer (address);
		}
	stack.pop();
	}
	

}
