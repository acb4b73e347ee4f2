/*
 * Keeps the stack top and removes the n entries below it. It copies the top value down n places
 * together with its type, then shrinks the stack by n.
 */
package vam.machines.cma;

public class SLIDE extends MainCommand
{
   int number;
   public SLIDE (int n)
   {
      super ("SLIDE "+n);
      number = n;
   }
   public void execute ()
   {
      String type = memory.getType (SP ());
      memory.store (SP (), SP ()-number,false, type);
      SP (SP () - number);
   }
}
