/*
 * Backtracks with no condition and then runs the garbage collector.
 */
package vam.machines.wim;

public class FAIL extends MainCommand {
    public FAIL() {
	super("FAIL");
    }

    public void execute() {
	backtrack();
	runGC();
    }
}
