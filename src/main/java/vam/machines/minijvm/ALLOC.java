/*
 * Grows the stack by the cell count fixed when the instruction is constructed.
 */
package vam.machines.minijvm;

public class ALLOC extends MainCommand {
    int number;
    public ALLOC(int n) {
	super("ALLOC "+n);
	number = n;
    }

    public void execute() {
	stack.increase(number);
    }
}
