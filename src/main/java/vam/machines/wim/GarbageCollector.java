/*
 * Mark-and-sweep collector for the heap above address 1000. run clears the visited set, then
 * treats each numeric pointer cell on the stack whose value exceeds 1000 as a root and marks from
 * it with explore_from, which follows references and structure arguments. It then sweeps downward
 * from the next allocation address one cell group at a time and frees each group whose first cell
 * was not marked. A message cell appears at the first free and is removed once the sweep ends.
 */
package vam.machines.wim;

import java.awt.Color;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import vam.base.Cell;
import vam.base.CellGroup;
import vam.base.ViewMachine;

class GarbageCollector  {
    ViewMachine vm;
    Cell message;
    HashSet visited;

    public GarbageCollector(ViewMachine v) {
	vm = v;
        Cell.defineType("GC_MESSAGE", Color.black,Color.white,200,100,true);
	visited = new HashSet();
    }

    public void run() {
	visited.clear();
	// look at elements on the stack
	for (int i=0; i <=vm.stack.top(); i++) {
	    Cell cell = vm.memory.getCell(i);
	    int val = 0;
	    try {
		// Cells holding non-numeric text cannot be pointers, so they are skipped.
		val = Integer.parseInt(cell.getValue());
	    } catch (NumberFormatException e) {
		continue;
	    }
	    // Non-pointer cells and values at or below 1000 are skipped, so only heap objects become
	    // roots.
	    if (!cell.isPointer() || val<=1000) continue;
	    explore_from(vm.memory.getCell(cell.getIntValue()));
	}

	// free every heap object that was not reached from the stack
	for (int i=vm.memory.addressForNewHeapObjects-1;i>1000;i--) {
	    if (vm.memory.getCell(i)==null) continue;
	    CellGroup group = vm.memory.getCell(i).getCellGroup();
	    if (group==null) continue;
	    int gsize = group.size();
	    int start = i-gsize+1;
	    // Marking records an object's first cell, so a group is kept only if its start cell was
	    // reached.
	    if (!visited.contains(vm.memory.getCell(start))) {
		if (message == null) showGCMessage();
		vm.memory.dealloc(start, gsize);
	    }
	    // Moving i to the group's start lets the loop decrement land on the last cell of the next
	    // group below: a three-cell group ending at 1010 starts at 1008, and the next i is 1007.
	    i = start;
	}

	if (message != null) hideGCMessage();
    }

    private void explore_from(Cell cell) {
	// The visited check also stops the recursion on cyclic references.
	if (cell == null || visited.contains(cell)) return;

	visited.add(cell);

	String val = cell.getValue();
	int addr = cell.getAddress();

	// Atoms hold no outgoing pointers.
	if (val.equals("A")) {
	    return;

	} else if (val.equals("R")) {
	    Cell next = vm.memory.getCell(vm.memory.getIntValue(addr+1));
	    if (next != null) explore_from(next);

	} else if (val.equals("S")) {
	    // Structure arguments follow the tag and functor cells, so "f/2" at addr+1 means pointers
	    // at addr+2 and addr+3.
	    int arity = calculateStructSize(addr);
	    for (int i=0;i<arity;i++) {
		Cell next = vm.memory.getCell(vm.memory.getIntValue(addr+2+i));
		if (next != null) explore_from(next);
	    }
	}
    }

    private void showGCMessage() {
	JComponent view = vm.getView();
	vm.hideComment();
	view.repaint();
	message = new Cell("Garbage Collection ...","GC_MESSAGE",view.getSize().width-200,0,true);
	MainCommand.dummySleep();
    }

    private void hideGCMessage() {
	message.remove();
	message = null;
	vm.getView().repaint();
    }

    /**
     * Gives the cell count of an object from its tag: two for R and A, two plus the arity for S,
     * and zero for anything else.
     */
    private int getSize(Cell cell) {
	String t = cell.getValue();
	int size;
	if (t.equals("R")) {
	    size = 2;
	} else if (t.equals("A")) {
	    size = 2;
	} else if (t.equals("S")) {
	    size = 2+calculateStructSize(cell.getAddress());
	} else {
	    size = 0;
	}
	return size;
    }

    /**
     * Reads the arity from the text after the slash in the functor cell that follows the tag.
     */
    private int calculateStructSize(int addr) {
	String pred = vm.memory.getCell(addr+1).getValue();
	StringTokenizer st = new StringTokenizer(pred,"/");
	st.nextToken();
	return MainCommand.parseInt(st.nextToken());
    }
}
