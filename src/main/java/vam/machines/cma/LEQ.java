/*
 * Replaces the top two entries with 1 when the lower one is less than or equal to the top one,
 * otherwise 0.
 */
package vam.machines.cma;

public class LEQ extends MainCommand
{
   public LEQ ()
   {
      super ("LEQ");
   }

   public void execute ()
   {  
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("LEQ", n1 <= n2 ? 1 : 0);
   }
}
