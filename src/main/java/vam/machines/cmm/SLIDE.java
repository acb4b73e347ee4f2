/*
 * Moves the top value down over the number cells beneath it, dropping those cells; zero does
 * nothing.
 */
package vam.machines.cmm;

public class SLIDE extends MainCommand {
  
  private int number = 1;

public SLIDE (int number) {
  super ("SLIDE "+number);
  this.number = number;
  }
  
public void execute () {
	if (number != 0) {
	  stack.popToAddress (SP()-number); 
	  stack.decrease (number-1);
      }
  }

}
