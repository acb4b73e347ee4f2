package vam.machines.cmm;

/** Pushes the value stored at a fixed address.
 */
public class LOADA extends MainCommand {
		int address;

	public LOADA (int address) {
		super ("LOADA "+address);
		this.address = address;
      }
  
	public void execute () {
		stack.push (address); // push the address
		
		memory.pointer(SP());
		
		// The pushed address is overwritten with memory[address], and the pointer mark follows
		// that cell.
		memory.store (address, SP());

		if (memory.isPointer (address)) memory.pointer(SP());
		else memory.removePointer(SP());
	}

}
