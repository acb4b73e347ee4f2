/*
 * Replaces the top two entries with the lower one modulo the top one. Java's sign rule applies, so
 * -7 and 3 give -1. A zero divisor reports an error instead.
 */
package vam.machines.cma;

public class MOD extends MainCommand
{
   public MOD ()
   {
      super ("MOD");
   }

   public void execute ()
   {
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      if (n2 == 0) cmaError ("Division by zero.");
      else stack.binaryOperation ("MOD", n1 % n2);
   }
}
