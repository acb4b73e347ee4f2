/*
 * Subtracts the top integer from the one beneath it: 7 then 2 on the stack give 5.
 */
package vam.machines.minijvm;

public class SUB extends MainCommand {
    public SUB() {
	super("SUB");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("SUB", v1-v2);
    }
}
