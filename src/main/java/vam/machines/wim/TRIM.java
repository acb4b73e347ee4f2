/*
 * Trims the stack to FP+m unless a choice point above FP (BP greater than FP) still needs it.
 */
package vam.machines.wim;

public class TRIM extends MainCommand {
    
    int m;

    public TRIM(int m) {
        super("TRIM " + m);
        this.m = m;
    }
    
    public void execute() {
        if (FP() >= BP()) 
            SP(FP() + m);
        runGC();
    }
}
