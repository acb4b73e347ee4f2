/*
 * Jumps to the address on the stack top, puts the current PC value in that slot as the return
 * address, and makes that slot the new FP.
 */
package vam.machines.cma;

public class CALL extends MainCommand
{
   public CALL ()
   {
      super ("CALL");
   }

   public void execute ()
   {
      int target = memory.getIntValue (SP ());
      memory.setIntValue (SP (), PC ()); 
      FP (SP ());
      PC (target);
   }
}
