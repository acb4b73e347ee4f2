package vam.machines.mama;

/**
 * Moves K values on the stack on top of R values.
 */
public class MOVE extends MainCommand {
    int r, k;
    public MOVE(int r, int k) {
	super("MOVE "+r+" "+k);
	this.r=r;
	this.k=k;
    }
    public void execute() {
        // The top k cells slide down over r cells, so for r=2 and k=1, the top replaces SP-2.
        memory.store(SP()-k+1,SP()-r-k+1,k,false);
        SP(SP()-r);
        runGC();
    }
}
