package vam.machines.cmm;

/** Pushes the value stored at FP plus a fixed offset.
 */
public class LOADR extends MainCommand {
		int address;

	public LOADR (int address) {
		super ("LOADR "+address);
		this.address = address;
      }
  
	public void execute () {
		// FP-relative: FP 20 with offset -2 loads cell 18, and the pointer mark follows it.
		int result = FP()+address;
		stack.push (result);
		
		memory.pointer(SP());
		
		memory.store (result, SP());

		if (memory.isPointer (result)) memory.pointer(SP());
		else memory.removePointer(SP());
	}

}
