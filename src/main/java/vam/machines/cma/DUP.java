/*
 * Pushes a copy of the value in the top slot onto the stack.
 */
package vam.machines.cma;

public class DUP extends MainCommand
{
   public DUP ()
   {
      super ("DUP");
   }

   public void execute ()
   {
      stack.pushFromAddress (SP ());
   }
}
