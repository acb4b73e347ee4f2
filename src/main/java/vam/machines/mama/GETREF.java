/*
 * Dereferences a reference object (tag R) on top of the stack, putting the pointer held at id+1 in
 * place of its own pointer.
 */
package vam.machines.mama;

/**
 * Copies contents of a reference (dereferencing).
 */
public class GETREF extends MainCommand {
    public GETREF() { super("GETREF"); }
    public void execute() {
        int id = memory.getIntValue(SP());
        if (!memory.getValue(id).equals("R"))
          mamaError("not reference ! "+memory.getValue(id));
        else
          memory.store(id+1, SP(), "Pointer");
        runGC();
    }
}
