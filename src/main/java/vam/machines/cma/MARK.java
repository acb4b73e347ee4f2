/*
 * Pushes EP and then FP and highlights each in magenta. This leaves the slots that RETURN later
 * reads at FP-2 and FP-1.
 */
package vam.machines.cma;

import java.awt.Color;

public class MARK extends MainCommand
{
   public MARK()
   {
      super ("MARK");
   }

   public void execute ()
   {
      stack.push (EP ());
      stack.highlight (1, Color.magenta);
      stack.push (FP ());
      stack.highlight (1, Color.magenta);
   }
}
