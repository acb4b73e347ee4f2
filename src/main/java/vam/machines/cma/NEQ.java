/*
 * Replaces the top two entries with 1 when they differ and 0 when they are equal.
 */
package vam.machines.cma;

public class NEQ extends MainCommand
{
   public NEQ ()
   {
      super ("NEQ");
   }

   public void execute ()
   {  
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("NEQ", n1 != n2 ? 1 : 0);
   }
}
