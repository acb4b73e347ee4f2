/*
 * Replaces the top two stack entries with their bitwise AND, so 6 and 3 give 2.
 */
package vam.machines.cma;

public class AND extends MainCommand
{
   public AND ()
   {
      super ("AND");
   }

   public void execute ()
   {
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("AND", n1 & n2);
   }
}
