/*
 * Pushes the string "true", the only value that AND, OR and NOT treat as true.
 */
package vam.machines.minijvm;

public class TRUE extends MainCommand {
    public TRUE() {
	super("TRUE");
    }

    public void execute() {
	stack.push("true");
    }
}
