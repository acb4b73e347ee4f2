/*
 * Pops an offset and jumps to the fixed address plus it.
 */
package vam.machines.cmm;

public class JUMPI extends MainCommand {

  int address;
  
public JUMPI(int address) {
  super ("JUMPI "+address);
  this.address = address;
  }
  
public void execute () {
  PC (address+parseInt (stack.pop()));
  }

}
