/*
 * Replaces the stack top with its arithmetic negation and leaves the entries below it unchanged.
 */
package vam.machines.cma;

public class NEG extends MainCommand
{
   public NEG ()
   {
      super ("NEG");
   }

   public void execute ()
   {
      int n = memory.getIntValue (SP ());
      stack.unaryOperation ("NEG", -n);
   }
}
