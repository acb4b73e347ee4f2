/*
 * Assigns through a reference: the top holds the address of an R object, whose second cell
 * receives the value just below. The reference is then popped.
 */
package vam.machines.mama;

public class STORE extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public STORE() {
      super("STORE");
   }

	public void execute() {

      memory.highlight(SP(), true);
      
      int adress = memory.getIntValue(SP());
      String value = memory.getValue(adress);
      
      if (value.equals("R")) {
         memory.store(SP() - 1,adress + 1);
         stack.pop();
         runGC();
      } else {
         mamaError("STORE Error: no reference but [" + value + "] found.");
      }

	}

}
