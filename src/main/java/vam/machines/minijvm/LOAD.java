/*
 * Pushes the value held at the fixed memory address onto the top of the stack.
 */
package vam.machines.minijvm;

public class LOAD extends MainCommand {
    int address;
    public LOAD(int a) {
	super("LOAD "+a);
	address = a;
    }

    public void execute() {
	stack.pushFromAddress(address);
    }
}
