/*
 * Pushes the address FP plus the fixed offset itself, not the value stored there.
 */
package vam.machines.cma;

public class LOADRC extends MainCommand
{
   int address;
   public LOADRC (int a)
   {
      super ("LOADRC "+a);
      address = a;
   }

   public void execute ()
   {
      stack.push (FP () + address);
   }
}
