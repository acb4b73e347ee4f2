package vam.machines.mama;

/*
 *	Operator for relation: greater on top of the stack.
 */
public class GE extends MainCommand {
    public GE() { super("GE"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
		// Result is 1 or 0, with the second-from-top as left operand.
		stack.binaryOperation("GE",
							  (bottomValue>topValue)?1:0);
    }
}
