/*
 * Pushes the dereferenced son-th argument of the structure whose heap address is on top of the
 * stack.
 */
package vam.machines.wim;

public class SON extends MainCommand {
    
    int son;

    public SON(int son) {
        super("SON " + son);
        this.son = son;
    }
    
    public void execute() {
        int address = memory.getIntValue(memory.getIntValue(SP()) + son + 1);
        stack.push(deref(address), "Pointer");
    }
}
