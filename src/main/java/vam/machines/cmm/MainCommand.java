/*
 * Base for the CMa instructions, holding static state that every subclass instance shares.
 * initialize wires it up: the view machine's memory, a Stack over that memory, and the FP, EP and
 * NP registers with FP at -1 and NP at 1000. The short accessors then read and write PC, SP, FP,
 * EP and NP. initialize must run before any execute, because these statics start null.
 */
package vam.machines.cmm;

import vam.base.CellGroup;
import vam.base.Command;
import vam.base.Memory;
import vam.base.Register;
import vam.base.ViewMachine;
import vam.util.Stack;

public class MainCommand extends Command {

	static ViewMachine viewMachine;

	static Memory memory;
	static Stack stack;

	static Register FP;
	static Register EP;
	static Register NP;
	
	static CellGroup heapGroup;

	public MainCommand (String s) { super (s); }
	public MainCommand () { super ("MainCommand CMA"); }

public void initialize (ViewMachine vm) {
  ViewMachine.output ("Initializing CMa");
  viewMachine = vm;
  memory = viewMachine.memory;
  stack = new Stack (memory);
  vm.stack = stack;

  FP = new Register ("FP");
  FP.set(-1);
  FP.isPointer(true);

  EP = new Register ("EP");
  NP = new Register ("NP");
  NP.set(1000);
  
  heapGroup = new CellGroup ("Heap");
  
  }
  
  int PC () { return viewMachine.PC.get(); }
  void PC (int newPC) { 
  	viewMachine.PC.set (newPC); 
  	}
  
  int SP () { return stack.top (); }
  /**
   * Setting SP resizes the stack, so SP and the stack size stay one value.
   */
  void SP (int newSP) { 
  	stack.setSize (newSP); 
  	}

  int FP () { return FP.get(); }
  void FP (int newFP) { FP.set (newFP); }
  
  int EP () { return EP.get(); }
  void EP (int newEP) { EP.set(newEP); }
  
  int NP () { return NP.get(); }
  void NP (int newNP) { NP.set(newNP); }

  
  void cmaError (String errorMessage) {
    viewMachine.error ("CMA: "+errorMessage);
    }
    
int parseInt (String s) { return ViewMachine.parseInt (s); }

}
