/*
 * Discards the stack top without using its value.
 */
package vam.machines.cma;

public class POP extends MainCommand
{
   public POP()
   {
      super ("POP");
   }

   public void execute ()
   {
      stack.pop ();
   }
}
