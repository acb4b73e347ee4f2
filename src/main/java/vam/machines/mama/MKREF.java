/*
 * Moves the top value into a new reference object tagged R and pushes a pointer to it.
 */
package vam.machines.mama;

/**
 * Creates a new reference.
 */
public class MKREF extends MainCommand {
    public MKREF() {super("MKREF"); }
    public void execute() {
    String[] allocDesc = { "Tag", "Heap Pointer" };
    int id = memory.alloc(allocDesc);
    memory.setValue(id,"R");
    stack.popToAddress(id+1);
    stack.push(id, "Pointer");
    }
}
