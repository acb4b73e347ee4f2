package vam.machines.mama;

/**
 * Performs a bitwise AND between the two values on top of the stack.
 */
public class AND extends MainCommand {
    public AND() { super("AND"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
		// Bitwise, not logical: 6 AND 3 gives 2, not 1.
		stack.binaryOperation("AND", bottomValue & topValue);
    }
}
