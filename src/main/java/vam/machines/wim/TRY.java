package vam.machines.wim;

public class TRY extends MainCommand {
    
    int addr;

    public TRY(int addr) {
        super("TRY " + addr);
        this.addr = addr;
    }
    
    public void execute() {
        // backtrack() restarts at the PC saved here, read back from slot FP()-5.
        memory.setValue(FP() - 5, PC(), "Code Pointer"); // try_cutPC := PC
        PC(addr);   
    }
    
    /* TRY stores the PC of the next command into the cutPC
       element of the current frame -- the address at which
       execution resumes on backtracking.
     */
}
