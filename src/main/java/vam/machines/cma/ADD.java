/*
 * Replaces the two topmost stack entries with one entry holding their sum, the lower value plus
 * the top.
 */
package vam.machines.cma;

public class ADD extends MainCommand
{
   public ADD ()
   {
      super ("ADD");
   }

   public void execute ()
   {
      int summand1 = memory.getIntValue (SP ());
      int summand2 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("ADD", summand2 + summand1);
   }
}
