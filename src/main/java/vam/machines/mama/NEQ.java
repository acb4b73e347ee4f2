package vam.machines.mama;

/* operator for relation: not equal on top of the stack */
public class NEQ extends MainCommand {
    public NEQ() { super("NEQ"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
 	// Pushes 1 when the two top values differ, otherwise 0.
 	stack.binaryOperation("NEQ",
	   (bottomValue!=topValue)?1:0);
    }
}
