/*
 * Pushes the constructor's argument string onto the stack as given, unparsed.
 */
package vam.machines.cmm;

/** Pushes a constant.
 */
public class LOADC extends MainCommand {
		String argument;

	public LOADC (String argument) {
		super ("LOADC "+argument);
		this.argument = argument;
		}
	public void execute () {
		stack.push (argument);
		
		
		}

}
