/*
 * Writes the value just below the top to the address on the top, carrying over its pointer mark.
 * It then pops the address and leaves the value on the stack.
 */
package vam.machines.cma;

public class STORE extends MainCommand
{
   public STORE ()
   {
      super ("STORE");
   }

   public void execute () 
   {
      int address = memory.getIntValue (SP ());
      memory.highlight (SP (), true);
      memory.pointer (SP ()); 
      memory.store (SP () -1, address);
      if (memory.isPointer (SP () -1)) memory.pointer (address);
      stack.pop ();
   }
   
}
