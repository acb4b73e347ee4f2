/*
 * Pops the stack top and jumps to the base address plus that value, so base 10 with top 2 goes to
 * 12.
 */
package vam.machines.cma;

public class JUMPI extends MainCommand
{
   int address;
   public JUMPI (int a)
   {
      super ("JUMPI "+a); 
      address = a;
   }

   public void execute ()
   {
      PC (address + parseInt (stack.pop ()));
   }
}
