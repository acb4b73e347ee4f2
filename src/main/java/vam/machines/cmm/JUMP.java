package vam.machines.cmm;

/** Jumps to a fixed address.
 */
public class JUMP extends MainCommand {

  int address;
  
public JUMP(int address) {
  super ("JUMP "+address);
  this.address = address;
  }
  
public void execute () {
  // The jump is unconditional, and the stack is left untouched.
  PC (address);
  }

}
