/*
 * Moves the top value down by argument cells, keeping its type, and lowers SP to match; for
 * example, SLIDE 2 at SP 10 writes into cell 8.
 */
package vam.machines.mama;

public class SLIDE extends MainCommand {
   
   int argument;
   
   /**
    * Constructs the command.
    * 
    */
   public SLIDE(int argument) {
      super("SLIDE " + argument);
      this.argument = argument;
   }

	public void execute() {
      
      String type = memory.getType(SP());
         
      memory.store(SP(), SP() - argument,false,type);
      SP(SP() - argument);
      
      runGC();

	}

}
