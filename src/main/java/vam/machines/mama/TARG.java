/*
 * Checks that a called function got at least argument arguments. If fewer lie above FP, they are
 * packed into a new V vector. A function object F is then built that points back at this TARG,
 * holding that vector and the current GP. The frame is popped as in a plain return, so the caller
 * gets the function object. With enough arguments, the only action is the collector run.
 */
package vam.machines.mama;

import vam.base.CellGroup;

public class TARG extends MainCommand {
   
   int argument;
   
   /**
    * Constructs the command.
    * 
    */
   public TARG(int argument) {
      super("TARG " + argument);
      this.argument = argument;
   }

   /**
    * If fewer arguments than expected are present, packs them into a vector,
    * builds a function object for the partial application and returns it.
    */
	public void execute() {
      
      int argumentCount = SP() - FP();
      // PC already points past this instruction, so PC - 1 addresses this TARG, where the built
      // function object will resume.
      int resultAddress = PC() - 1;
      
      if (argumentCount < argument) {
      
         int vectorAdress = -1;
                        
         if (argumentCount < 0) {
            mamaError("Trying to allocate Vector with " + argumentCount + " Elements.");
         } else {
               
            String[] cellTypes = new String[3];
                     
            cellTypes[0] = "Tag";
            cellTypes[1] = "Counter";
            cellTypes[2] = "Dummy";
            
            vectorAdress = memory.alloc(cellTypes);
            memory.setValue(vectorAdress,"V");
            memory.setValue(vectorAdress + 1,argumentCount);
            
            if (argumentCount == 0) {
               memory.setValue(vectorAdress + 2,-1);
            } else {
            
               cellTypes = new String[argumentCount];
                     
               for (int j = 0; j < argumentCount; j++) {
                  cellTypes[j] = "Heap Pointer";
               }
                  
               int newAdr = memory.alloc(cellTypes,false);
            
               memory.setIntValue(vectorAdress + 2,newAdr);
            
               CellGroup cellGroup = memory.getCell(newAdr).getCellGroup();
               cellGroup.setLocation(memory.getLocation(vectorAdress + 2));
               cellGroup.fadeIn();
               cellGroup.add(memory.getCell(vectorAdress));
               cellGroup.add(memory.getCell(vectorAdress + 1));
               cellGroup.add(memory.getCell(vectorAdress + 2));
               memory.getCell(newAdr).setPointerMode(3,3);
                  
               // Copies the argumentCount topmost cells into the element array, starting at the
               // lowest; for example, SP 12 with 3 arguments copies cells 10 to 12.
               memory.store(SP() - argumentCount + 1,newAdr,argumentCount,false);
                                          
            }
         }
         
         // Drops the arguments and pushes the vector pointer in their place; it then becomes cell
         // 2 of the function object.
         stack.decrease(argumentCount);
         stack.push(vectorAdress, "Pointer");      
   
         String[] cellTypes = new String[4];
               
         cellTypes[0] = "Tag";
         cellTypes[1] = "Code Pointer";
         cellTypes[2] = "Heap Pointer";
         cellTypes[3] = "Heap Pointer";
               
         int adr = memory.alloc(cellTypes);
               
         memory.setValue(adr,"F");
         memory.setValue(adr + 1,resultAddress);
         memory.setValue(adr + 3,GP());
         
         memory.store(SP(),adr + 2,false);

         stack.decrease(1);
         
         stack.push(adr, "Pointer");
      
            
         // Pops the frame as in RETURN's plain path, leaving the function object as the result at
         // FP - 2.
         GP(memory.getIntValue(FP() - 2));
         memory.store(SP(), FP() - 2,false);
         PC(memory.getIntValue(FP()));
      
         int fp = memory.getIntValue(FP() - 1);
      
         SP(FP() - 2);
         FP(fp);
         
      }
      
      runGC();
      
   }

}
