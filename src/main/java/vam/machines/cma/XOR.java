/*
 * Replaces the top two entries with their bitwise exclusive OR, so 6 and 3 give 5.
 */
package vam.machines.cma;

public class XOR extends MainCommand
{
   public XOR ()
   {
      super ("XOR");
   }

   public void execute ()
   {
      int n2 = memory.getIntValue (SP ());
      int n1 = memory.getIntValue (SP ()-1);
      stack.binaryOperation ("XOR", n1 ^ n2);
   }
}
