/*
 * Grows the stack by the constructor's cell count through stack.increase.
 */
package vam.machines.cmm;

public class ALLOC extends MainCommand {
  
  int number;

public ALLOC (int number) {
  super ("ALLOC "+number);
  this.number = number;
  }
  
public void execute () {
  stack.increase (number);
  }

}
