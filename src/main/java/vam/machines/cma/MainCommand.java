/*
 * Base of every CMa instruction. The initialize call fills static fields shared by all subclasses:
 * the machine's memory, an operand stack over that memory, the FP, EP and NP registers, and a heap
 * cell group. Since the state is static, one initialize call sets up all commands, and it has to
 * run before any execute. The accessor pairs read or set the registers, and SP maps to the stack
 * top, so setting SP resizes the stack.
 */
package vam.machines.cma;

import vam.base.CellGroup;
import vam.base.Command;
import vam.base.Memory;
import vam.base.Register;
import vam.base.ViewMachine;
import vam.util.Stack;

public class MainCommand extends Command
{
   static ViewMachine viewMachine;
   static Memory memory;
   static Stack stack;
   static Register FP, EP, NP;
   static CellGroup heapGroup;

   public MainCommand (String id)
   {
       super (id);
   }    

   public MainCommand ()
   {
       super ("MainCommand CMA");   
   }

   public void initialize (ViewMachine vm)
   {
      ViewMachine.output ("Initializing CMa");
      viewMachine = vm;
      memory = viewMachine.memory;
      stack = new Stack (memory);
      viewMachine.stack = stack;
      
      FP = new Register ("FP");
      // FP starts at -1 and is displayed as a pointer.
      FP.set (-1);
      FP.isPointer (true);
      EP = new Register ("EP");
      NP = new Register ("NP");
      // NP starts at 1000, and NEW moves it down from there by each block size.
      NP.set (1000);
      heapGroup = new CellGroup ("Heap");
   }
   
   int PC ()
   {
      return viewMachine.PC.get ();
   }

   void PC (int n)
   {
      viewMachine.PC.set (n);
   }

   int SP ()
   {
      return stack.top ();
   }
   void SP (int n)
   {
      stack.setSize (n);
   }
   int FP ()
   {
      return FP.get ();
   }
   void FP (int n)
   {
      FP.set (n);
   }
   int EP ()
   {
      return EP.get ();
   }
   void EP (int n)
   {
      EP.set (n);
   }
   int NP ()
   {
      return NP.get ();
   }
   void NP (int n)
   {
      NP.set (n);
   }
   
   void cmaError (String message)
   {
      viewMachine.error ("CMA: " + message);
   }
   
   int parseInt (String s)
   {
      return ViewMachine.parseInt (s);
   }
}
