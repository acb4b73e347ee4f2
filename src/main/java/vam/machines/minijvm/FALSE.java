/*
 * Pushes the string "false", the value that FJUMP and JUMPF test for.
 */
package vam.machines.minijvm;

public class FALSE extends MainCommand {
    public FALSE() {
	super("FALSE");
    }

    public void execute() {
	stack.push("false");
    }
}
