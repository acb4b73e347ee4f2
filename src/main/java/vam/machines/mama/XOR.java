/*
 * Computes the bitwise exclusive OR of the two topmost stack integers for the stack's binary
 * operation.
 */
package vam.machines.mama;

public class XOR extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public XOR() {
      super("XOR");
   }

	public void execute() {
      
      int i1 = memory.getIntValue(SP());
      int i2 = memory.getIntValue(SP()-1);
      
      stack.binaryOperation("XOR", i2 ^ i1);

	}

}
