/*
 * Compares the two top cells as integers and hands "true" or "false" to the stack's binary
 * operation.
 */
package vam.machines.minijvm;

public class EQ extends MainCommand {
    public EQ() {
	super("EQ");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("EQ", (v1 == v2) ? "true" : "false");
    }
}
