/*
 * Pushes the constant text given at construction onto the stack.
 */
package vam.machines.cma;

public class LOADC extends MainCommand
{
   String argument;

   public LOADC (String c)
   {
      super ("LOADC "+c);
      argument = c;
   }

   public void execute ()
   {
      stack.push (argument);
   }

}
