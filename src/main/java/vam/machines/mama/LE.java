/*
 * Replaces the top two values with 1 if the lower is less than the top, and with 0 otherwise.
 */
package vam.machines.mama;

public class LE extends MainCommand {
    public LE() { super("LE"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
		stack.binaryOperation("LE",
							  (bottomValue<topValue)?1:0);
    }
}
