/*
 * Pops the stack top and jumps to the fixed address only when that value is zero, otherwise
 * execution goes on in order.
 */
package vam.machines.cma;

public class JUMPZ extends MainCommand
{
   int address;
   public JUMPZ (int a)
    {
      super ("JUMPZ "+a);
      address = a;
   }
   public void execute ()
   {
      if (parseInt (stack.pop ()) == 0) PC (address);
   }
}
