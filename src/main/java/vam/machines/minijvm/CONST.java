/*
 * Pushes the argument text onto the stack as given; it is not parsed as a number.
 */
package vam.machines.minijvm;

public class CONST extends MainCommand {
    String argument;
    public CONST(String n) {
	super("CONST "+n);
	argument = n;
    }

    public void execute() {
	stack.push(argument);
    }
}
