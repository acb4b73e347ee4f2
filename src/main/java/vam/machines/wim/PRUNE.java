package vam.machines.wim;

public class PRUNE extends MainCommand {
    
    public PRUNE() {
        super("PRUNE");
    }
    
    public void execute() {
        // Relies on SETCUT or SETBTP having filled slot FP()-4 of this frame.
        BP(memory.getIntValue(FP() - 4));   
        // restore BP from the cutBP slot of the current frame;
        // this prunes the choice points created since it was saved
    }
}
