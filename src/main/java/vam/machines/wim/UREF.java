package vam.machines.wim;

public class UREF extends MainCommand {
    
    int ref;
    
    // unify the top element with deref(x), then pop it
    
    public UREF(int ref) {
        super("UREF " + ref);
        this.ref = ref;
    }
    
    public void execute() {
        // Unifies the stack top with the dereferenced frame variable FP()+ref, then pops the top.
        unify(memory.getIntValue(SP()), deref(memory.getIntValue(FP() + ref)));
        stack.pop();
        runGC();
    }
}
