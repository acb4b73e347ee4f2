/*
 * Computes the bitwise OR of the two topmost stack integers and passes it to the stack's binary
 * operation.
 */
package vam.machines.mama;

public class OR extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public OR() {
      super("OR");
   }

	public void execute() {
      
      int i1 = memory.getIntValue(SP());
      int i2 = memory.getIntValue(SP()-1);
      
      stack.binaryOperation("OR", i2 | i1);

	}

}
