/*
 * Builds a closure tagged C that holds code address cp and, as its global vector pointer, the
 * value popped from the top. Then it pushes the closure's address.
 */
package vam.machines.mama;

/**
 * Creates a closure on the heap.
 */
public class MKCLOS extends MainCommand {
    int cp;
    public MKCLOS(int i) {
    	super("MKCLOS "+i);
    	cp=i;
    }
    public void execute() {
      int id;
      String[] allocDesc = { "Tag", "Code Pointer", "Heap Pointer", "Dummy" };
      id = memory.alloc(allocDesc);
      memory.setValue(id, "C");
      memory.setIntValue(id+1, cp);
      stack.popToAddress(id+2);
      stack.push(id, "Pointer");
    }
}
