/*
 * Remainder of the lower value by the top value; a zero divisor reports an error instead.
 */
package vam.machines.mama;

public class MOD extends MainCommand {
    public MOD() { super("MOD"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
      if(topValue ==0){
    	 mamaError("Division by zero."); 
      }
      else {
		// Java's remainder keeps the dividend's sign, so -7 % 3 gives -1.
		stack.binaryOperation("MOD", bottomValue % topValue);
      }
    }
}
