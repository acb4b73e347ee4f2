/*
 * Replaces the top two entries with their product, and Java int arithmetic wraps it on overflow.
 */
package vam.machines.cma;

public class MUL extends MainCommand
{
   public MUL ()
   {
      super ("MUL");
   }

   public void execute ()
   {
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("MUL", n1 * n2);
   }
}
