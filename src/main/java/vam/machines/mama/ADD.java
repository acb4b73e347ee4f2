package vam.machines.mama;

/**
 *  Command to add the two values on top of the stack.
 */
public class ADD extends MainCommand {
    public ADD() { super("ADD"); }
    public void execute() {
	int topValue=memory.getIntValue(SP());
	int bottomValue=memory.getIntValue(SP()-1);
	// Java int addition wraps silently, so Integer.MAX_VALUE plus 1 yields Integer.MIN_VALUE.
	stack.binaryOperation("ADD", bottomValue+topValue);
    }
}
