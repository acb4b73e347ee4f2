/*
 * Pushes a copy of the stack slot number cells below the top, keeping that slot's cell type.
 */
package vam.machines.mama;

public class PUSHLOC extends MainCommand {
   
   int number;
      
   /**
    * Constructs the command.
    * 
    */
   public PUSHLOC(int number) {
      super("PUSHLOC " + number);
      this.number = number;
   }

	public void execute() {
      stack.pushFromAddress(SP() - number, memory.getType(SP() - number));
	}
}
