/*
 * Pushes a six-cell frame header: four empty cells, then the current FP() and the return address
 * given at construction.
 */
package vam.machines.wim;

public class MARK extends MainCommand {
    int addr;
    public MARK(int a) {
	super("MARK "+a);
	addr = a;
    }

    public void execute() {
	stack.push("", "Code Pointer");
	stack.push("", "Stack Pointer");
	stack.push("", "Trail Pointer");
	stack.push("", "Big Heap Pointer");
	stack.push(FP(), "Stack Pointer");
	stack.push(addr, "Code Pointer");
    }
}
