/*
 * Logical AND of the two top cells; only the exact string "true" counts as true, so any other
 * value acts as false.
 */
package vam.machines.minijvm;

public class AND extends MainCommand {
    public AND() {
	super("AND");
    }

    public void execute() {
	String v2 = memory.getValue(SP());
	String v1 = memory.getValue(SP()-1);
	stack.binaryOperation("AND", v1.equals("true") && v2.equals("true") ? "true" : "false");
    }
}
