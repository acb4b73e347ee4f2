/*
 * Removes the topmost stack entry through the stack model's pop.
 */
package vam.machines.mama;

public class POP extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public POP() {
      super("POP");
   }

	public void execute() {
      stack.pop();
	}

}
