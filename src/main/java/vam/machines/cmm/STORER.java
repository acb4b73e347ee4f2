package vam.machines.cmm;

/** 
  Stores the top of the stack at FP+n.
*/
public class STORER extends MainCommand {

		int address;
	
public STORER (int address) {
	super ("STORER "+address);
	this.address = address;
	}
  
public void execute () {
	
	// FP-relative target: FP 20 with offset 2 stores into cell 22, and the value stays on top.
	int result = FP()+address;

	stack.push (result); // + FP
	
	memory.highlight (SP(), true);
	memory.pointer (SP());
  	
  	memory.store (SP()-1, result);

	if (memory.isPointer(SP()-1)) {
		memory.pointer (result);
		}
	stack.pop(); 
	}
	

}
