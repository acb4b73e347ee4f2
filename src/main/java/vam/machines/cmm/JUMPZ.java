package vam.machines.cmm;

/** Jumps to a fixed address if the popped value is zero.
 */
public class JUMPZ extends MainCommand {

  int address;
  
public JUMPZ(int address) {
  super ("JUMPZ "+address);
  this.address = address;
  }
  
public void execute () {
  // The value is popped either way; nonzero leaves PC unchanged.
  if (parseInt (stack.pop())==0) PC (address);
  }

}
