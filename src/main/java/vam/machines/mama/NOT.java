/*
 * Negates the top stack value logically: zero yields 1, any other value yields 0, handed to the
 * stack's unary operation.
 */
package vam.machines.mama;

public class NOT extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public NOT() {
      super("NOT");
   }

	public void execute() {
      
      int b1 = memory.getIntValue(SP());
      int result = b1 == 0 ? 1 : 0;
      
      stack.unaryOperation("NOT", result);

	}
}
