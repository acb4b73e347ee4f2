/*
 * Pops a closure pointer, then takes GP from its third cell and PC from its second, entering its
 * code.
 */
package vam.machines.mama;

public class APPLY0 extends MainCommand {
    public APPLY0() { super("APPLY0"); }
    public void execute() {
      int id = stack.popInt();
      GP(memory.getIntValue(id+2));
      PC(memory.getIntValue(id+1));
      runGC();
    }
}
