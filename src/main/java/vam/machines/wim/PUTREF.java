package vam.machines.wim;

public class PUTREF extends MainCommand {
    
    int ref;

    public PUTREF(int ref) {
        super("PUTREF " + ref);
        this.ref = ref;
    }
    
    public void execute() {
        // push the dereferenced value of the frame variable on top of the stack
        stack.push(deref(memory.getIntValue(FP() + ref)), "Pointer");
    }
}
