/*
 * Pops the stack top into frame slot FP+var and types that cell as a pointer.
 */
package vam.machines.wim;

public class UVAR extends MainCommand {
    
    int var;

    public UVAR(int var) {
        super("UVAR " + var);
        this.var = var;
    }
        
    public void execute() {
        stack.popToAddress(FP() + var, "Pointer");
    }
}
