/*
 * Sets EP to SP plus the count fixed at construction, then reports a stack overflow once EP
 * reaches NP.
 */
package vam.machines.cma;

public class ENTER extends MainCommand
{
   int number;
   
   public ENTER (int n)
   {
      super ("ENTER "+n);
      number = n;
   }
   public void execute ()
   {
      EP (SP () + number);
      if (EP () >= NP ()) cmaError ("Stack Overflow");
   }
}
