/*
 * Halts the machine by setting the program counter to -1.
 */
package vam.machines.cmm;

/** Stops the machine.
 */
public class HALT extends MainCommand {

public HALT() {
  super ("HALT");
  }
  
public void execute () {
  PC (-1);
  }

}
