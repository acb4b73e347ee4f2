package vam.machines.mama;

import java.awt.Color;

/**
 * Creates a mark-frame on the top of the stack.
 */
public class MARK extends MainCommand {
    int cl;
    public MARK(int i) {
	super("MARK "+i);
	this.cl=i;
    }
    public void execute() {
        stack.push(GP(),"Pointer");
        stack.push(FP(),"Pointer");
        stack.push(cl,"int");
        stack.highlight(3, Color.magenta);
        // FP ends on the pushed cl, above the saved GP and FP, three cells in all.
        FP(SP());
    }
}
