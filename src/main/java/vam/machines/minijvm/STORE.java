/*
 * Hands the fixed address to the stack's popToAddress, so the top value goes into that memory
 * cell.
 */
package vam.machines.minijvm;

public class STORE extends MainCommand {
    int address;

    public STORE(int a) {
	super("STORE "+a);
	address = a;
    }

    public void execute() {
	stack.popToAddress(address);
    }
}
