/*
 * Pushes global number onto the stack: GP addresses a vector object whose cell 2 holds its element
 * array, and the entry at offset number is pushed as a pointer.
 */
package vam.machines.mama;

public class PUSHGLOB extends MainCommand {
   
   int number;
      
   /**
    * Constructs the command.
    * 
    */
   public PUSHGLOB(int number) {
      super("PUSHGLOB " + number);
      this.number = number;
   }

	public void execute() {
      if (GP() < 0) {
         mamaError("Accessing empty GlobalPointer.");
      }
      int adress = memory.getIntValue(GP() + 2);
      stack.pushFromAddress(adress + number, "Pointer");
	}

}
