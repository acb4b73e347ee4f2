package vam.machines.cmm;

/**
*  Sets the end of stack pointer without modifying the stack pointer. 
*  Checks for stack overflow. Arguments:
*  tells how many cells to reserve.
*  	*	fix  new end of stack pointer: EP <- SP + <arg>
*/
public class ENTER extends MainCommand {
  
  int number;

public ENTER (int number) {
  super ("ENTER "+number);
  this.number = number;
  }
  
public void execute () {
	// With SP 10, ENTER 5 gives EP 15; EP must stay below NP.
	EP (SP() +number);
	if (EP() >= NP()) cmaError ("Stack Overflow");
  }

}
