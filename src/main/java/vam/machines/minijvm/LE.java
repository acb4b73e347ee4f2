/*
 * Strict integer comparison of the lower cell with the top cell: 3 then 5 give "true", and 5 then
 * 5 give "false".
 */
package vam.machines.minijvm;

public class LE extends MainCommand {
    public LE() {
	super("LE");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("LE", (v1 < v2) ? "true" : "false");
    }
}
