/*
 * Replaces the top two entries with the lower one divided by the top one. Java int division
 * truncates toward zero, so 7 and -2 give -3. A zero divisor reports an error and changes nothing.
 */
package vam.machines.cma;

public class DIV extends MainCommand
{
   public DIV ()
   {
      super ("DIV");
   }

   public void execute ()
   {
      int divisor = memory.getIntValue (SP ());
      int divident = memory.getIntValue (SP ()-1);
      if (divisor == 0) cmaError ("Division by zero.");
      else stack.binaryOperation ("DIV", divident / divisor);
   }
}
