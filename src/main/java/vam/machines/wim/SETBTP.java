package vam.machines.wim;

public class SETBTP extends MainCommand {
    
    public SETBTP() {
        super("SETBTP");
    }

    /**
     * Turns the current frame into a choice point. The old BP is saved before BP is overwritten,
     * so PRUNE can restore it.
     */
    public void execute() {
        // Save HP, TP and BP in the current frame so that it becomes a choice point.
        memory.setValue(FP() - 2, HP(), "Big Heap Pointer"); 
	// { try HP }, used in restore HP
        memory.setValue(FP() - 3, TP(), "Trail Pointer"); 
	// { try TP }, used in reset
        memory.setValue(FP() - 4, BP(), "Stack Pointer");
        // { try cutBP }, used in prune
        BP(FP());           // BP set to the same as FP            
    }
}
