/*
 * Integer inequality of the two top cells, producing "true" or "false" for the binary operation.
 */
package vam.machines.minijvm;

public class NEQ extends MainCommand {
    public NEQ() {
	super("NEQ");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("NEQ", (v1 != v2) ? "true" : "false");
    }
}
