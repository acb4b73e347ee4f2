/*
 * Ends the evaluation of a closure. First the current frame is popped as on a plain return,
 * restoring GP, PC and FP and leaving the result on top. Then the closure pointer just below it is
 * overwritten in place with the result's heap object, using the same copying by tag as REWRITE 1.
 * Finally the result pointer is popped.
 */
package vam.machines.mama;

import vam.base.CellGroup;

public class UPDATE extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public UPDATE() {
      super("UPDATE");
   }

   /**
    * Pops the current frame and then rewrites the closure below the result
    * with the result.
    */
   public void execute() {
                 
      // The result is written into FP - 2, the saved GP slot, and SP then drops there, so it
      // replaces the three saved cells.
      GP(memory.getIntValue(FP() - 2));
      memory.store(SP(), FP() - 2,false);
      PC(memory.getIntValue(FP()));
      
      // Read before FP is replaced, because the saved value is found relative to the current FP.
      int fp = memory.getIntValue(FP() - 1);
      
      SP(FP() - 2);
      FP(fp);

      int sourceRef  = memory.getIntValue(SP());
      // The closure that was evaluated is expected directly beneath the result, so its tag must be
      // C.
      int targetAdr = memory.getIntValue(SP() - 1);

      String tp = memory.getValue(targetAdr);
      if (tp.equals("C")) {
      
         tp = memory.getValue(sourceRef);         
         
         if (tp.equals("V")) {

            int count = memory.getIntValue(sourceRef + 1);
            memory.store(sourceRef,targetAdr,2);
            memory.setType(targetAdr + 1, "Counter");
            memory.setType(targetAdr + 2, "Dummy");
            
            // An empty vector keeps -1 instead of an element array address.
            if (count == 0) {
               
               memory.setValue(targetAdr + 2,-1);
               
            } else {
               
               String[] cellTypes = new String[count];
               
               for (int j = 0; j < count; j++) {
                  cellTypes[j] = "Heap Pointer";
               }
      
               // A fresh element array is allocated for the target and filled from the source's
               // elements below.
               int newAdr = memory.alloc(cellTypes,false);
               
               memory.setIntValue(targetAdr + 2,newAdr);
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
                     memory.setType(targetAdr + 3, "Heap Pointer");
                     memory.getCell(targetAdr + 3).setPointerMode(11,11);
                     memory.store(sourceRef, targetAdr, 4);
                  
                  } else {
                     if (tp.equals("L")) {
            
                        String value = memory.getValue(sourceRef + 1);
                        if (value.equals("Nil")) {
                           memory.store(sourceRef, targetAdr, 2);
                           memory.setType(targetAdr + 1, "ListTag");
                           memory.setType(targetAdr + 2, "Dummy");
            
                        } else {
                           // A non-empty list is a four-cell object, and the target's fourth cell
                           // is retyped as a heap pointer before the copy fills it.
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
         
         // Pops the result pointer, leaving the updated closure pointer as the value on top.
         stack.pop();
      } else {
         mamaError("REWRITE Error: no Closure but [" + tp + "] found.");
      }
      
      runGC();
   }

}
