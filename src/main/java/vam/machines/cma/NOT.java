/*
 * Replaces the stack top with 1 when it is zero and 0 otherwise, which is a logical negation.
 */
package vam.machines.cma;

public class NOT extends MainCommand
{
   public NOT ()
   {
      super ("NOT");
   }

   public void execute ()
   {
      int  flag= memory.getIntValue (SP ());
      stack.unaryOperation ("NOT", flag == 0 ? 1 : 0);
   }
}
