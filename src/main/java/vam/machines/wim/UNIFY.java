/*
 * Unifies the heap terms addressed by the two top stack cells, then drops both; a failed
 * unification backtracks inside unify.
 */
package vam.machines.wim;

public class UNIFY extends MainCommand {
    
    public UNIFY() {
        super("UNIFY");
    }
    
    public void execute() { // pops 2 and pushes 0
        unify(memory.getIntValue(SP() - 1), memory.getIntValue(SP()));
        stack.decrease(2);
        runGC();
    }
}
