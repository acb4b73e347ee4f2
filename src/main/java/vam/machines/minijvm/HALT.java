/*
 * Sets the program counter to -1, the value the other instructions also use to stop execution.
 */
package vam.machines.minijvm;

public class HALT extends MainCommand {
    public HALT() {
	super("HALT");
    }

    public void execute() {
	PC(-1);
    }
}
