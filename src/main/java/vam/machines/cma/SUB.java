/*
 * Replaces the top two entries with the lower one minus the top one, so 7 and then 2 give 5.
 */
package vam.machines.cma;

public class SUB extends MainCommand
{
   public SUB ()
   {
      super ("SUB");
   }

   public void execute ()
   {
      int subtrahend = memory.getIntValue (SP ());
      int minuend = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("SUB", minuend-subtrahend);
   }
}
