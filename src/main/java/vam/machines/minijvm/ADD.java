/*
 * Reads the two topmost stack integers and hands their sum to the stack's binary operation; the
 * lower cell is the left operand.
 */
package vam.machines.minijvm;

public class ADD extends MainCommand {
    public ADD() {
	super("ADD");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("ADD", v1+v2);
    }
}
