package vam.machines.wim;

public class POPENV extends MainCommand {
    
    public POPENV() {
        super("POPENV");
    }
    
    public void execute() {
        int pred, prevfp;
        // Frame header: FP holds the return address and FP-1 the caller's FP. Both are read before
        // FP changes.
        pred = memory.getIntValue(FP()); // pred is the program address of the
            // next command
        prevfp = memory.getIntValue(FP() - 1); // prevfp is the previous frame pointer
        // The six header cells FP-5..FP are freed only when no choice point sits at or above this
        // frame.
        if (FP() > BP())
            SP(FP() - 6);             // {last ce} deallocated from stack if
            // it is not protected by a ChPt
        PC(pred);                // pred goes into PC, 
            // where next command gets fetched
        FP(prevfp);              // prevfp goes to FP
        FP.isPointer(true);
        BP.isPointer(true);
        runGC();
    }
}
