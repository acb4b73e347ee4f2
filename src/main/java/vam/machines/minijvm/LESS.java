/*
 * Strict less-than of the second cell against the top cell: 2 then 7 on the stack give "true".
 */
package vam.machines.minijvm;

public class LESS extends MainCommand {
    public LESS() {
	super("LESS");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("LESS", (v1 < v2) ? "true" : "false");
    }
}
