/*
 * Pops the condition and sets the program counter to the target only when the popped value is
 * exactly "false".
 */
package vam.machines.minijvm;

public class JUMPF extends MainCommand {
    int address;
    public JUMPF(int a) {
	super("JUMPF "+a);
	address = a;
    }

    public void execute() {
	String cond = stack.pop();
	if (cond.equals("false")) {
	    PC(address);
	}
    }
}
