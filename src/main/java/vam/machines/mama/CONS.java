/*
 * Builds a four-cell list object tagged L with list tag Cons from the two topmost stack values,
 * and replaces them with a pointer to it.
 */
package vam.machines.mama;

/**
 * Adds a list-element to the beginning of the list.
 */
public class CONS extends MainCommand {
    public CONS() { super("CONS");  }
    public void execute() {
      String[] allocDesc = { "Tag", "List Tag", "Heap Pointer",
          "Heap Pointer" };
      int id = memory.alloc(allocDesc);
      memory.setValue(id, "L");
      memory.setValue(id+1, "Cons");
      // Copies the lower value to id+2 as head and the top value to id+3 as tail, the fields the
      // garbage collector follows.
      memory.store(SP()-1, id+2, 2, false);
      stack.decrease(2);
      stack.push(id, "Pointer");
    }
}
