/*
 * Allocates a call frame by setting SP to FP plus size; FP and BP are then shown as pointers.
 */
package vam.machines.wim;

public class PUSHENV extends MainCommand {
    
    int size;

    public PUSHENV(int size) {
        super("PUSHENV " + size);
        this.size = size;
    }
    
    public void execute() {
        SP(FP() + size);              // {CALL} frame allocated on stack
        FP.isPointer(true);
        BP.isPointer(true);
    }
}
