/*
 * Shifts n cells between the frame slots at FP+1 and FP+m+1, lowers SP by n, then runs the
 * optional garbage collector.
 */
package vam.machines.wim;

public class MOVE extends MainCommand {
    
    int m, n;
    
    public MOVE(int m, int n) {
        super("MOVE " + m + " " + n);
        this.m = m; this.n = n;
    }
        
    public void execute() {
        memory.store(FP() + m + 1,FP() + 1,n, false);
        SP(SP() - n);            
        runGC();
    }
}
