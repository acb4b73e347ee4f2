/*
 * Pushes the value at the fixed address. It first pushes the address itself, then overwrites that
 * slot with the contents of the cell, and keeps the pointer mark only when the source cell has
 * one.
 */
package vam.machines.cma;

public class LOADA extends MainCommand
{
   int address;
   public LOADA (int a)
   {
      super ("LOADA "+a);
      address = a;
   }

   public void execute ()
   {
      stack.push (address);
      memory.pointer (SP ());
      memory.store (address, SP ());
      if (memory.isPointer (address)) memory.pointer (SP ());
      else memory.removePointer (SP ());
   }
}
