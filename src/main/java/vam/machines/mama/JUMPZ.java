/*
 * Pops the top value and jumps to target i only when that value is zero.
 */
package vam.machines.mama;

public class JUMPZ extends MainCommand {
    int i;
    public JUMPZ(int i) {
      super("JUMPZ "+i);
      this.i=i;
    }
    public void execute() {
      if (stack.popInt()==0)
        PC(i);
    }
}
