package vam.machines.mama;

public class POPENV extends MainCommand {
   
   /**
    * Constructs the command.
    * 
    */
   public POPENV() {
      super("POPENV");
   }
   
   /**
    * Restores GP, PC and FP from the current frame and leaves the result
    * on top of the caller's stack.
    */
	public void execute() {
      
      // Frame layout: saved PC at FP, saved FP at FP-1, saved GP at FP-2.
      GP(memory.getIntValue(FP() - 2));
      // GP is read first because the result overwrites its slot, which becomes the new top.
      memory.store(SP(), FP() - 2,false);
      PC(memory.getIntValue(FP()));
      
      int fp = memory.getIntValue(FP() - 1);
      
      SP(FP() - 2);
      FP(fp);
      
      runGC();
      
	}

}
