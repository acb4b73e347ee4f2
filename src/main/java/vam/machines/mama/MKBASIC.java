/*
 * Moves the top value into a new two-cell basic object tagged B and pushes a pointer to it.
 */
package vam.machines.mama;

/**
 * Creates a new basic-value.
 */
public class MKBASIC extends MainCommand {
    public MKBASIC() { super("MKBASIC"); }
    public void execute() {
    String[] allocDesc = { "Tag", "Basic" };
    int id = memory.alloc(allocDesc);
    memory.setValue(id, "B");
    stack.popToAddress(id+1);
    stack.push(id, "Pointer");
  }
}
