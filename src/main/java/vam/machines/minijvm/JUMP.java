/*
 * Sets the program counter to the address fixed at construction, with no condition.
 */
package vam.machines.minijvm;

public class JUMP extends MainCommand {
    int address;
    public JUMP(int a) {
	super("JUMP "+a);
	address = a;
    }

    public void execute() {
	PC(address);
    }
}
