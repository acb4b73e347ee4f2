/*
 * Reads the cell that the stack top points to. For the tags "S" or "A" it pushes the following
 * cell's value; for "R" it pushes "R" itself; any other tag pushes nothing.
 */
package vam.machines.wim;

public class GETNODE extends MainCommand {
    public GETNODE() {
	super("GETNODE");
    }

    public void execute() {
	int xn = memory.getIntValue(SP());
	String t = memory.getValue(xn);
	if (t.equals("S")) {
	    stack.push(memory.getValue(xn+1), "Big Label");
	} else if (t.equals("A")) {
	    stack.push(memory.getValue(xn+1), "Big Label");
	} else if (t.equals("R")) {
	    stack.push("R", "Big Label");
	}
    }
}
