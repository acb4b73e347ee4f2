/*
 * Allocates an empty vector (size 0), then a function value tagged F holding code address cp, that
 * vector as its argument vector, and the popped top value as its global vector. It then pushes a
 * pointer to the F object.
 */
package vam.machines.mama;

/**
 *  Creates a function value with an empty argument vector on the heap.
 */
public class MKFUNVAL extends MainCommand {
	int cp;

	public MKFUNVAL(int i) {
		super("MKFUNVAL "+i);
		cp=i;
	}

	public void execute() {
		int id;

		String[] allocDesc = { "Tag", "Counter", "Dummy" };
		id = memory.alloc(allocDesc);
		memory.setValue(id, "V");
		memory.setIntValue(id+1, 0);
		// -1 stands in the element-block field because no block exists, as MKVEC does for zero
		// elements.
		memory.setIntValue(id+2, -1);

		String[] allocDesc2 = { "Tag", "Code Pointer", "Heap Pointer",
		"Heap Pointer" };
		int id2 = memory.alloc(allocDesc2);
		memory.setValue(id2, "F");
		memory.setIntValue(id2+1, cp);
		memory.setIntValue(id2+2, id);
		stack.popToAddress(id2+3);
		stack.push(id2, "Pointer");
	}
}
