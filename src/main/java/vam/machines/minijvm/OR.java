/*
 * Logical OR of the two top cells; the result is "true" when either cell is exactly the string
 * "true".
 */
package vam.machines.minijvm;

public class OR extends MainCommand {
    public OR() {
	super("OR");
    }

    public void execute() {
	String v2 = memory.getValue(SP());
	String v1 = memory.getValue(SP()-1);
	stack.binaryOperation("OR", v1.equals("true") || v2.equals("true") ? "true" : "false");
    }
}
