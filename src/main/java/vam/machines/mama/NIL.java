package vam.machines.mama;

/**
 * Allocates a two-cell empty list object on the heap and pushes a pointer to it.
 */
public class NIL extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public NIL() {
      super("NIL");
   }

   /**
    * Allocates an empty list object on the heap and pushes a pointer to it.
    */
	public void execute() {
      
      String[] cellTypes = new String[2];
      cellTypes[0] = "Tag";
      cellTypes[1] = "List Tag";
      
      // The tag "L" and the list tag "Nil" are what TLIST, REWRITE and UPDATE test to detect an
      // empty list.
      int listAdress = memory.alloc(cellTypes);
      memory.setValue(listAdress, "L");
      memory.setValue(listAdress + 1, "Nil");
                  
      stack.push(listAdress, "Pointer");
	}

}
