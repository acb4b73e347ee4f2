/*
 * Grows the stack by the slot count fixed at construction, which reserves room for local values.
 */
package vam.machines.cma;

public class ALLOC extends MainCommand
{
   int number;
   
   public ALLOC (int n)
   {
      super ("ALLOC "+n);
      number = n;
   }
   public void execute ()
   {
      stack.increase (number);
   }

}
