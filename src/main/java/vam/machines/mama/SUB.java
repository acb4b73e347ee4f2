/*
 * Subtracts the top integer from the one below it (below 7, top 3 gives 4) as a binary stack
 * operation.
 */
package vam.machines.mama;

public class SUB extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public SUB() {
      super("SUB");
   }

	public void execute() {
      
      int i1 = memory.getIntValue(SP());
      int i2 = memory.getIntValue(SP()-1);
      
      stack.binaryOperation("SUB", i2 - i1);

	}

}
