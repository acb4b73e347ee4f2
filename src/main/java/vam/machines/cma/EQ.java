/*
 * Replaces the top two entries with 1 when they are equal and 0 otherwise.
 */
package vam.machines.cma;

public class EQ extends MainCommand
{
   public EQ ()
   {
      super ("EQ");
   }

   public void execute ()
   {  
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("EQ", n1 == n2 ? 1 : 0);
   }
}
