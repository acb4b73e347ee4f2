/*
 * Replaces the address on the stack top with the block of n cells that starts there, which grows
 * the stack by n-1. For example, top 20 with n 3 copies cells 20 to 22 into the top slot and the
 * two slots above it.
 */
package vam.machines.cma;

public class MOVE extends MainCommand
{
   int number;
   public MOVE (int n)
   {
      super ("MOVE "+n); 
      number = n;
   }
   public void execute ()
   {
      stack.highlight (1, true);
      memory.pointer (SP ());
      if (number > 0)
      {
	 int val = memory.getIntValue (SP ());
	 memory.store (val, SP (), number);
	 if (! memory.isPointer (val)) memory.removePointer (SP ());
	 SP (SP () + number - 1);
      }
      else stack.pop ();
   }
}
