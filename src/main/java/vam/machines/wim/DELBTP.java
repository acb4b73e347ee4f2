/*
 * Passes the value stored four cells below FP() to BP.
 */
package vam.machines.wim;

public class DELBTP extends MainCommand {
    public DELBTP() {
	super("DELBTP");
    }

    public void execute() {
	BP(memory.getIntValue(FP()-4));
    }
}
