/*
 * Integer division of the lower value by the top value; a zero divisor reports an error and
 * performs no stack operation.
 */
package vam.machines.mama;

public class DIV extends MainCommand {
    public DIV() { super("DIV"); }
    public void execute() {
    	int topValue=memory.getIntValue(SP());
    	int bottomValue=memory.getIntValue(SP()-1);
      if(topValue ==0){
    	 mamaError("Division by zero."); 
      }
      else {
	  // Java division truncates toward zero, so -7 / 2 gives -3.
	  stack.binaryOperation("DIV", bottomValue / topValue);
      }
    }
}
