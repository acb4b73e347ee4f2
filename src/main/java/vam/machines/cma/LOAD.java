/*
 * Replaces the address on the stack top with the value stored at that address. The slot is marked
 * as a pointer during the copy, and the mark stays only if the source cell is a pointer.
 */
package vam.machines.cma;

public class LOAD extends MainCommand
{
   public LOAD ()
   {
      super ("LOAD");
   }

   public void execute ()
   {
      int address = memory.getIntValue (SP ());
      memory.pointer (SP ());
      memory.store (address, SP ());
      if (memory.isPointer (address)) memory.pointer (SP ());
      else memory.removePointer (SP ());
   }
}
