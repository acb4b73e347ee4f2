/*
 * Sets the program counter to the fixed target given at construction.
 */
package vam.machines.mama;

/**
 *  jumps to an address
 */
public class JUMP extends MainCommand {
    int i;
    public JUMP(int i) {
      super("JUMP "+i);
      this.i=i;
    }
    public void execute() {
      PC(i);
    }
}
