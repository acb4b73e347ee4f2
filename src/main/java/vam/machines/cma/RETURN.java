/*
 * Restores the caller's state from the frame: PC comes from the FP slot, EP from FP-2 and the old
 * FP from FP-1. SP is then set to FP-3, which removes the frame.
 */
package vam.machines.cma;

public class RETURN extends MainCommand
{
   public RETURN()
   {
      super ("RETURN");
   }

   public void execute ()
   {
      int newFP;
      PC (memory.getIntValue (FP ()));
      EP (memory.getIntValue (FP ()-2));
      if (EP () >= NP ()) cmaError ("Stack Overflow");
      // FP is replaced last, because the SP calculation below still needs the current frame's FP.
      newFP = memory.getIntValue (FP ()-1);
      SP (FP () -3);
      FP (newFP);
   }
}
