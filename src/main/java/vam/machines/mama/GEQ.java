package vam.machines.mama;

/*
 * Operator for relation: greater or equal on top of the stack
 */
public class GEQ extends MainCommand {
    public GEQ() { super("GEQ"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
		// Pushes 1 when second-from-top is at least top, otherwise 0.
		stack.binaryOperation("GEQ",
							  (bottomValue>=topValue)?1:0);
    }
}
