/*
 * Only when FP() is not above BP(), pushes a six-cell header like MARK's, copying the cells at
 * FP()-1 and FP() into its last two slots.
 */
package vam.machines.wim;

public class LASTMARK extends MainCommand {
    public LASTMARK() {
	super("LASTMARK");
    }

    public void execute() {
	if (FP() <= BP()) { 
	    stack.push("", "Code Pointer");
	    stack.push("", "Stack Pointer");
	    stack.push("", "Trail Pointer");
	    stack.push("", "Big Heap Pointer");
	    stack.push(memory.getValue(FP()-1), "Stack Pointer");
	    stack.push(memory.getValue(FP()), "Code Pointer");
	}
    }
}
