/*
 * Sets PC to the address fixed at construction, whatever the stack holds.
 */
package vam.machines.cma;

public class JUMP extends MainCommand
{
   int address;
   public JUMP (int a)
   {
      super ("JUMP "+a);
      address = a;
   }

   public void execute ()
   {
      PC (address);
   }
}
