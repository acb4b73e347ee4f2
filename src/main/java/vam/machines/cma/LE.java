/*
 * Replaces the top two entries with 1 when the lower one is strictly less than the top one,
 * otherwise 0.
 */
package vam.machines.cma;

public class LE extends MainCommand
{
   public LE ()
   {
      super ("LE");
   }

   public void execute ()
   {  
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("LE", n1 < n2 ? 1 : 0);
   }
}
