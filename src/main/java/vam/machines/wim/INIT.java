/*
 * Pushes the six-cell initial frame: the code address, two -1 cells, heap start 1001 and two empty
 * cells. It then sets BP and FP to 5, the last of these cells.
 */
package vam.machines.wim;

public class INIT extends MainCommand {
    int addr;
    public INIT(int q) {
	super("INIT "+q);
	addr = q;
    }

    public INIT() {
	super("INIT");
	addr = 1; 
    }

    public void execute() {
	stack.push(addr, "Code Pointer");
	stack.push(-1, "Stack Pointer");
	stack.push(-1, "Trail Pointer");
	// 1001 is the first address above the 1000 boundary that the garbage collector treats as heap.
	stack.push(1001, "Big Heap Pointer"); 
	stack.push("", "Stack Pointer");
	stack.push("", "Code Pointer");
	BP(5);
	FP(5);
    }
}
