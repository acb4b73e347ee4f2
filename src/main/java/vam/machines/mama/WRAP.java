/*
 * Builds a function object from the vector pointer on top of the stack: tag F, the given code
 * pointer, the vector in cell 2 and the current GP in cell 3. The vector pointer on the stack is
 * then replaced by a pointer to the new object.
 */
package vam.machines.mama;

public class WRAP extends MainCommand {
   
   int codePointer;
   
   /**
    * Constructs the command.
    * 
    */
   public WRAP(int codePointer) {
      super("WRAP " + codePointer);
      this.codePointer = codePointer;
   }

	public void execute() {
      
      String[] cellTypes = new String[4];
               
      cellTypes[0] = "Tag";
      cellTypes[1] = "Code Pointer";
      cellTypes[2] = "Heap Pointer";
      cellTypes[3] = "Heap Pointer";
               
      int adr = memory.alloc(cellTypes);
      
      memory.setValue(adr,"F"); // Tag
      memory.setValue(adr + 1,codePointer); // Code-Pointer
      memory.setValue(adr + 3,GP()); // Global Pointer
      
      memory.store(SP(),adr + 2,false); // Heap Pointer
      
      stack.decrease(1);
      stack.push(adr, "Pointer");
      
      runGC();
	}
}
