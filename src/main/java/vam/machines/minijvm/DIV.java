/*
 * Integer division of the lower cell by the top cell, truncating toward zero (-7 and 2 give -3); a
 * zero divisor reports an error and no result is produced.
 */
package vam.machines.minijvm;

public class DIV extends MainCommand {
    public DIV() {
	super("DIV");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	if (v2 == 0) {
	    miniJVMError("Division by zero.");
	} else {
	    stack.binaryOperation("DIV", v1/v2);
	}
    }
}
