package vam.machines.mama;

/*
 *	Operator for equality on top of the stack.
 */
 
public class EQ extends MainCommand {
    public EQ() { super("EQ"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
 	// Compares the two int cell values; the result is 1 or 0.
 	stack.binaryOperation("EQ",
	   (bottomValue==topValue)?1:0);
    }
}
