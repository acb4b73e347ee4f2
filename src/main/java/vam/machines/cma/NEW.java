/*
 * Takes a block size from the stack top and moves NP down by that size. Each new cell is cleared
 * and added to the heap group, and the size is replaced by the start address of the block, marked
 * as a pointer. For example, NP 1000 with size 4 gives NP 996 and cells 996 to 999.
 */
package vam.machines.cma;

public class NEW extends MainCommand
{
   public NEW ()
   {
      super ("NEW");
   }

   public void execute ()
   {
      memory.highlight (SP (), true);
      // heap would run into the stack: report failure with -1
      if (NP () - memory.getIntValue (SP ()) <= EP ())
      {
	 memory.setIntValue (SP (), -1);
      }
      else
      {
	 NP (NP () - memory.getIntValue (SP ())); 
	 int i, size;
         // The size is read again after NP moves, because the top slot still holds the size at
         // this point.
         size = memory.getIntValue (SP ());
	 for (i = 0; i < size; i++)
	 {
	    memory.setValue (NP () + i, "");
	    heapGroup.add (memory.getCell (NP () + i)); 
	 }
	 memory.setIntValue (SP (), NP ()); 
	 memory.pointer (SP ()); 
      }
      memory.highlight (SP (), false);
   }
}
