/*
 * Discards the top stack cell, then runs the optional garbage collector.
 */
package vam.machines.wim;

public class POP extends MainCommand {
    
    public POP() {
        super("POP");
    }
    
    public void execute() {
        stack.pop();            
        runGC();
    }
}
