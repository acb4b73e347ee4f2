package vam.machines.mama;

/**
 * Operator for relation: greater on top of the stack.
 */
public class GR extends MainCommand {
	public GR() { super("GR"); }
	public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
		// Pushes 1 when second-from-top exceeds top, otherwise 0.
		stack.binaryOperation("GR",
							  (bottomValue>topValue)?1:0);
	        }
}
