/*
 * Less-or-equal comparison of the lower cell with the top cell: 5 then 5 give "true", and 6 then 5
 * give "false".
 */
package vam.machines.minijvm;

public class LEQ extends MainCommand {
    public LEQ() {
	super("LEQ");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("LEQ", (v1 <= v2) ? "true" : "false");
    }
}
