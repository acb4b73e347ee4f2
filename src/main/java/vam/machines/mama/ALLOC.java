package vam.machines.mama;

/**
 * Allocates n dummy closures on the heap and pushes pointers to them.
 */
public class ALLOC extends MainCommand {
    int n;

    public ALLOC(int n) {
    	super("ALLOC "+n);
    	this.n=n;
    }

    public void execute() {
        int id;
        String[] allocDesc = { "Tag", "Code Pointer", "Heap Pointer", "Dummy" };
        for (int i=0; i<n; i++) {
         // Each dummy is a closure-shaped group tagged C whose code and heap pointers hold -1; n
         // of zero pushes nothing.
         id = memory.alloc(allocDesc);
         memory.setValue(id, "C");
         memory.setValue(id+1, "-1");
         memory.setValue(id+2, "-1");
         stack.push(id, "Pointer");
        }
    }
}
