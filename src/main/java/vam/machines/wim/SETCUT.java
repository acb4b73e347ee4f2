package vam.machines.wim;

public class SETCUT extends MainCommand {

    public SETCUT() {
        super("SETCUT");
    }
    
    public void execute() {
        // Only FP()-4 is written; BP itself stays unchanged, unlike SETBTP.
        memory.setValue(FP() - 4, BP(), "Stack Pointer");	
    } 
    
    /* setcut stores the current BP into the cutBP element of
       the call's CE, from where PRUNE restores it.
     */
}
