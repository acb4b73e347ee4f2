/*
 * Replaces the top two entries with their bitwise OR, so 4 and 1 give 5.
 */
package vam.machines.cma;

public class OR extends MainCommand
{
   public OR ()
   {
      super ("OR");
   }

   public void execute ()
   {
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("OR", n1 | n2);
   }
}
