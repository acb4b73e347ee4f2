package vam.machines.cma;

public class AND extends MainCommand
{
   public AND ()
   {
      super ("AND");
   }

   public void execute ()
   {
      int summand1 = memory.getIntValue (SP ());
      int summand2 = memory.getIntValue (SP ()-1);
      // Bitwise AND, not logical: 2 AND 1 yields 0, not 1.
      stack.binaryOperation ("AND", summand2 & summand1);
   }
}
