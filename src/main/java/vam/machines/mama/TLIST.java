package vam.machines.mama;

public class TLIST extends MainCommand {
   
   int codePointer;
   
   /**
    * Constructs the command.
    * 
    */
   public TLIST(int codePointer) {
      super("TLIST " + codePointer);
      this.codePointer = codePointer;
   }

   /**
    * Pops an empty list, or replaces a non-empty list by its head and tail
    * and jumps to the code pointer.
    */
	public void execute() {     
      
      int listAddress = memory.getIntValue(SP());
      String s = memory.getValue(listAddress);
                  
      // Only list objects are accepted; the tag at +1 separates empty from non-empty.
      if (s.equals("L")) {
         s = memory.getValue(listAddress + 1);
         if (s.equals("Nil")) {
            // An empty list is dropped and execution falls through.
            stack.pop();
         } else {
            // Head and tail overwrite the list pointer and the slot above it, so the stack grows
            // by one.
            memory.store(listAddress + 2,SP(),2,"Pointer");
            stack.increase(1);
            PC(codePointer);
         }
      } else {
         mamaError ("no list ! " + memory.getValue(listAddress));
      }
      
      runGC();
      
	}

}
