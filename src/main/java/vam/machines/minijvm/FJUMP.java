/*
 * Pops the top cell and jumps to the stored address only if it is exactly "false"; any other value
 * falls through.
 */
package vam.machines.minijvm;

public class FJUMP extends MainCommand {
    int address;
    public FJUMP(int a) {
	super("FJUMP "+a);
	address = a;
    }

    public void execute() {
	String cond = stack.pop();
	if (cond.equals("false")) {
	    PC(address);
	}
    }
}
