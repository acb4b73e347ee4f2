/*
 * Replaces a pointer to a basic object (tag B) on top of the stack with the int stored in its
 * second cell.
 */
package vam.machines.mama;

/**
 * Extracts the value from a basic-record.
 */
public class GETBASIC extends MainCommand {
    public GETBASIC() { super("GETBASIC");  }
    public void execute() {
        int id = memory.getIntValue(SP());
        if (!memory.getValue(id).equals("B"))
            mamaError("not basic ! "+memory.getValue(id));
         else {
            memory.store(id+1, SP(), "int");
        }
        runGC();
    }
}
