/*
 * Writes the value on the stack top to the fixed address. It does this by pushing that address and
 * then storing the value below it there, copying the pointer mark. It finally pops the address, so
 * the value remains.
 */
package vam.machines.cma;

public class STOREA extends MainCommand
{
   int address;
   public STOREA (int a)
   {
      super ("STOREA "+a);
      address = a;
   }

   public void execute ()
   {
      stack.push (address);
      memory.highlight (SP (), true);
      memory.pointer (SP ());
      memory.store (SP () -1, address);
      if (memory.isPointer (SP () -1)) memory.pointer (address);
      stack.pop ();
   }
}
