package vam.machines.mama;

import vam.base.CellGroup;

/**
 *  Creates a vector from the top N entries on the stack.
 */
public class MKVEC extends MainCommand {
    int n;
    public MKVEC(int n) {
	super("MKVEC "+n);
	this.n=n;
    }
    public void execute() {
    int id=-1, id2;
    if (n<0)
      mamaError("Trying to allocate Vector with "+n+" Elements.");
    else  {
      {
            String[] allocDesc = { "Tag", "Counter", "Dummy" };
            id = memory.alloc(allocDesc);
            memory.setValue(id, "V");
            memory.setValue(id+1, n);
            // An empty vector stores -1 in place of an element-block address.
            if (n==0) {
              memory.setValue(id+2, -1); /* vector hat 0 Elemente*/
            } else {
              String[] allocDesc2;
              allocDesc2 = new String[n];
              for (int i=0; i<n; i++)
                allocDesc2[i] = "Heap Pointer";
              // The n element cells form their own block, and id+2 records its address.
              id2 = memory.alloc(allocDesc2, false);
              memory.setIntValue(id+2, id2);
              
		 
              /* create the vector cellgroup */
              CellGroup vCellGroup = memory.getCell(id2).getCellGroup();
              // Moves the element group next to the header and adds the three header cells so they
              // display as one vector.
              vCellGroup.setLocation(memory.getLocation(id+2));
              vCellGroup.fadeIn();
              vCellGroup.add(memory.getCell(id));
              vCellGroup.add(memory.getCell(id+1));
              vCellGroup.add(memory.getCell(id+2));
              
	           /* important:  N cells from stack are used ! */
	      memory.getCell(id2).setPointerMode(3, 3);
              // Copies the top n cells in order: with n=3 and SP at 10, cells 8, 9 and 10 become
              // elements 0, 1 and 2.
              memory.store(SP()-n+1, id2, n, false);
            } /* if ( n==0 ) */
         }
    }
      /* pop n cells from stack  */
      stack.decrease(n); 
      // After decrease(n) and this push, the stack shrinks by n-1; n=0 grows it by one.
      stack.push(id, "Pointer");
  }
}
