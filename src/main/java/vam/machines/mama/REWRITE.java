/*
 * Overwrites in place the closure reached number cells below the top of the stack with the heap
 * object the top points to, then pops the top. The target must carry tag C. The copy size follows
 * the source tag: V copies tag and counter and gets a fresh element array, B copies two cells, C
 * three, F four, and L two for Nil or four otherwise. Cell types are adjusted so the target shows
 * as the new kind.
 */
package vam.machines.mama;

import vam.base.CellGroup;

public class REWRITE extends MainCommand {
   
   int number;
   
   /**
    * Constructs the command.
    * 
    */
   public REWRITE(int number) {
      super("REWRITE " + number);
      this.number = number;
   }

   /**
    * Overwrites the closure referenced below the top of the stack with a
    * copy of the heap object on top of the stack.
    */
   public void execute() {

      int sourceRef  = memory.getIntValue(SP());
      // number counts down from the top, so REWRITE 1 targets the cell just below the top.
      int targetAdr = memory.getIntValue(SP() - number);

      String tp = memory.getValue(targetAdr);
      if (tp.equals("C")) {
      
         tp = memory.getValue(sourceRef);         
         
         if (tp.equals("V")) {

            int count = memory.getIntValue(sourceRef + 1);
            memory.store(sourceRef,targetAdr,2);
            memory.setType(targetAdr + 1, "Counter");
            memory.setType(targetAdr + 2, "Dummy");
            
            // An empty vector gets -1 in place of an element array address.
            if (count == 0) {
               
               memory.setValue(targetAdr + 2,-1);
               
            } else {
               
               String[] cellTypes = new String[count];
               
               for (int j = 0; j < count; j++) {
                  cellTypes[j] = "Heap Pointer";
               }
      
               // The target gets its own newly allocated element array instead of the source's,
               // and the element cells are then copied from the source's array.
               int newAdr = memory.alloc(cellTypes,false);
               
               memory.setIntValue(targetAdr + 2,newAdr);
               // Groups the new array with the target's three cells for display, anchored at the
               // array pointer cell.
               CellGroup cellGroup = memory.getCell(newAdr).getCellGroup();
               cellGroup.setLocation(memory.getLocation(targetAdr + 2));
               cellGroup.add(memory.getCell(targetAdr));
               cellGroup.add(memory.getCell(targetAdr + 1));
               cellGroup.add(memory.getCell(targetAdr + 2));
               
               memory.getCell(newAdr).setPointerMode(3,3);
               
               int elementsAdr = memory.getIntValue(sourceRef + 2);
               memory.store(elementsAdr,newAdr,count);
               
               cellGroup.setVisible(true);
            }
         
         } else {
   
            if (tp.equals("B")) {
         
               memory.store(sourceRef,targetAdr,2);
               memory.setType(targetAdr + 1, "Basic");
               memory.setType(targetAdr + 2, "Dummy");
         
            } else {
         
               if (tp.equals("C")) {
         
                  memory.store(sourceRef,targetAdr, 3);
         
               } else {
                  
                  if (tp.equals("F")) {
                     // The target's cell at offset 3 is retyped as a heap pointer before the
                     // four-cell copy fills it.
                     memory.setType(targetAdr + 3, "Heap Pointer");
                     memory.getCell(targetAdr + 3).setPointerMode(11,11);
                     memory.store(sourceRef, targetAdr, 4);
                  
                  } else {
                     if (tp.equals("L")) {
            
                        String value = memory.getValue(sourceRef + 1);
                        // An empty list holds only the tag and the Nil marker, so two cells are
                        // copied; any other list is copied as four cells.
                        if (value.equals("Nil")) {
                           memory.store(sourceRef, targetAdr, 2);
                           memory.setType(targetAdr + 1, "ListTag");
                           memory.setType(targetAdr + 2, "Dummy");
            
                        } else {
                           memory.setType(targetAdr + 3, "Heap Pointer");
                           memory.getCell(targetAdr + 3).setPointerMode(11,11);
                           memory.store(sourceRef, targetAdr, 4);
                        }
                     
                     } else {
                        mamaError("REWRITE Error: Can't rewrite [" + tp + "].");
                     }
                  }
             
               } 
            }
         } 
         
         // Pops the source reference, so the pointer to the rewritten closure is left below it.
         stack.pop();
      } else {
         mamaError("REWRITE Error: no Closure but [" + tp + "] found.");
      }
      
      runGC();

	}
}
