/*
 * Returns from a call whose frame is anchored at FP, where FP holds the saved PC, FP - 1 the saved
 * FP and FP - 2 the saved GP. When exactly argument + 1 cells lie above FP, those three values are
 * restored and the result takes the place of the frame; otherwise the surplus arguments stay and
 * the function object returned as the result is applied to them at once.
 */
package vam.machines.mama;

public class RETURN extends MainCommand {
   
   int argument;
   
   /**
    * Constructs the command.
    * 
    */
   public RETURN(int argument) {
      super("RETURN " + argument);
      this.argument = argument;
   }

   /**
    * Pops the frame if exactly the expected arguments are left, otherwise
    * applies the returned function to the remaining arguments.
    */
	public void execute() {
      
      // Example: with argument 2 and SP = FP + 3, the plain return path is taken.
      if (SP() - FP() == argument + 1) {
         
         GP(memory.getIntValue(FP() - 2));
         memory.store(SP(), FP() - 2,false);
         PC(memory.getIntValue(FP()));
         
         int fp = memory.getIntValue(FP() - 1);
         
         SP(FP() - 2);
         FP(fp);
               
      } else {
                    
         viewMachine.sync();
         String type = memory.getType(SP());
                  
         // Moves the result down by argument cells, dropping the consumed arguments, so the
         // returned function pointer sits on top with its type kept.
         memory.store(SP(), SP() - argument,false,type);
         SP(SP() - argument);

         int fun = memory.getIntValue(SP());
         String funType = memory.getValue(fun);
          
         if (funType.equals("F")) {
         
            GP(memory.getIntValue(fun + 3));
            PC(memory.getIntValue(fun + 1));
      
            int argVector = memory.getIntValue(fun + 2);
            int s = memory.getIntValue(argVector + 1);
         
            if (s > 0) {
               int argumentStart = memory.getIntValue(argVector + 2);
               memory.store(argumentStart,SP(),s,"Pointer");
               stack.increase(s - 1);
            } else {
               stack.pop();
            }
         
         } else {
            mamaError("no fun ! [" + funType + "]");
         }
      }
      
      runGC();

   }

}
