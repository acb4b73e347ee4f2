/*
 * Pushes the value at FP plus the fixed offset, so FP 5 with offset -3 reads cell 2. The pushed
 * slot keeps a pointer mark only if that cell is a pointer.
 */
package vam.machines.cma;

public class LOADR extends MainCommand
{
   int address;
   public LOADR (int a)
   {
      super ("LOADR "+a);
      address = a;
   }

   public void execute ()
   {
      int adr = FP () + address;
      stack.push (adr);
      memory.pointer (SP ());
      memory.store (adr, SP ());
      if (memory.isPointer (adr)) memory.pointer (SP ());
      else memory.removePointer (SP ());
   }
}
