/*
 * Writes the value on the stack top to FP plus the fixed offset. It pushes that address, stores
 * the value below it there together with its pointer mark, and then pops the address.
 */
package vam.machines.cma;

public class STORER extends MainCommand
{
   int address;
   public STORER (int a)
   {
      super ("STORER "+a);
      address = a;
   }

   public void execute ()
   {
      int adr = FP () + address;
      stack.push (adr);
      memory.highlight (SP (), true);
      memory.pointer (SP ());
      memory.store (SP () -1, adr);
      if (memory.isPointer (SP () -1)) memory.pointer (adr);
      stack.pop ();
   }
}
