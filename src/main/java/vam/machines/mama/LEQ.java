/*
 * Replaces the top two values with 1 if the lower is at most the top, and with 0 otherwise.
 */
package vam.machines.mama;

public class LEQ extends MainCommand {
    public LEQ() { super("LEQ"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
		stack.binaryOperation("LEQ",
							  (bottomValue<=topValue)?1:0);
    }
}
