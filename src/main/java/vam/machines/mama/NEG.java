/*
 * Replaces the top value with its negation through a unary stack operation.
 */
package vam.machines.mama;

public class NEG extends MainCommand {
    public NEG() { super("NEG"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
		stack.unaryOperation("NEG", -topValue);
	}
}
