/*
 * Hands the negated top integer to the stack's unary operation; negating Integer.MIN_VALUE gives
 * Integer.MIN_VALUE back.
 */
package vam.machines.minijvm;

public class NEG extends MainCommand {
    public NEG() {
	super("NEG");
    }

    public void execute() {
	int v1 = memory.getIntValue(SP());
	stack.unaryOperation("NEG", -v1);
    }
}
