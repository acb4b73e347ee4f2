/*
 * Sets the program counter to -1 and leaves the stack and registers unchanged.
 */
package vam.machines.cma;

public class HALT extends MainCommand
{
   public HALT ()
   {
      super ("HALT");
   }

   public void execute ()
   {
      PC (-1);
   }
}
