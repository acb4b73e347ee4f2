/*
 * Passes the address fixed at construction to PC, with no condition.
 */
package vam.machines.wim;

public class JUMP extends MainCommand {
    int addr;
    public JUMP(int a) {
	super("JUMP "+a);
	addr = a;
    }

    public void execute() {
	PC(addr);
    }
}
