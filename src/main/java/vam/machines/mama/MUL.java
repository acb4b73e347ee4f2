/*
 * Replaces the top two values with their product; int overflow wraps around.
 */
package vam.machines.mama;

public class MUL extends MainCommand {
    public MUL() { super("MUL"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
 	stack.binaryOperation("MUL", bottomValue*topValue);
      
    }
}
