/*
 * Logical negation of the top cell: exactly "true" becomes "false", and any other value becomes
 * "true".
 */
package vam.machines.minijvm;

public class NOT extends MainCommand {
    public NOT() {
	super("NOT");
    }

    public void execute() {
	String v = memory.getValue(SP());
	stack.unaryOperation("NOT", v.equals("true") ? "false" : "true");
    }
}
