/*
 * Replaces the top two entries with 1 when the lower one is greater than or equal to the top one,
 * otherwise 0.
 */
package vam.machines.cma;

public class GEQ extends MainCommand
{
   public GEQ ()
   {
      super ("GEQ");
   }

   public void execute ()
   {  
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("GEQ", n1 >= n2 ? 1 : 0);
   }
}
