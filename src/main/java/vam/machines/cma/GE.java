/*
 * Replaces the top two entries with 1 when the lower one is strictly greater than the top one,
 * otherwise 0.
 */
package vam.machines.cma;

public class GE extends MainCommand
{
   public GE ()
   {
      super ("GE");
   }

   public void execute ()
   {  
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("GE", n1 > n2 ? 1 : 0);
   }
}
