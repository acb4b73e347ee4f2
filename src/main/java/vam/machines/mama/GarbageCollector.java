/*
 * Collects heap objects by recursive marking and a backward sweep. run marks from every stack
 * pointer and from GP, recording in visited the tag cell of each object reached. It then walks
 * heap addresses downward from the next free address, treats each cell group as one block, and
 * frees it when its first cell was not marked. explore_from follows the pointer fields that each
 * tag defines and stops at nulls, basics, Nil lists and cells already visited.
 */
package vam.machines.mama;

import java.awt.Color;
import java.util.HashSet;

import javax.swing.JComponent;

import vam.base.Cell;
import vam.base.CellGroup;
import vam.base.ViewMachine;

/**
 * Mark-and-sweep over heap cells above address 1000: it marks what stack pointers and GP reach,
 * then frees every unmarked cell group.
 */
class GarbageCollector {
    ViewMachine vm;
    Cell message;
    /**
     * Holds the tag cells marked in the current run; it is cleared at the start of run so that
     * marks from an earlier run do not carry over.
     */
    HashSet visited;

    public GarbageCollector(ViewMachine vm) {
    	this.vm=vm;
    	// Registers the cell type for the pop-up shown while groups are being freed.
    	Cell.defineType("GC_MESSAGE", Color.black, Color.white, 200, 100, true);
    	visited=new HashSet();
    }

    public void run() {
    	visited.clear();
    	// mark
    	for (int i=0; i<=vm.stack.top(); i++) {  // visit stack
    		Cell cell=vm.memory.getCell(i);
    		// Only stack pointers above address 1000 are traced; smaller values are not treated as
    		// heap objects.
    		if (cell.isPointer() && cell.getIntValue()>1000)
    			explore_from(vm.memory.getCell(cell.getIntValue()));
    	}
    	// GP holds the running code's global vector, which may no longer stand on the stack.
    	if (MainCommand.GP.get()>1000)
    		explore_from(vm.memory.getCell(MainCommand.GP.get()));

    	// sweep
    	for (int i=vm.memory.addressForNewHeapObjects-1; i>1000; i--) {
    		if (vm.memory.getCell(i)!=null) {
    			CellGroup cellGroup=vm.memory.getCell(i).getCellGroup();
    			if (cellGroup!=null) {
    				int size=cellGroup.size();
    				// Cell i is taken as the last cell of its group, so a four-cell closure ending
    				// at 1010 starts at 1007.
    				int address=i-size+1;
    				// Only the group's first cell is checked, because explore_from records each
    				// object's tag cell.
    				if (!visited.contains(vm.memory.getCell(address))) {
    					if (message==null)
    						showGCMessage();
    					vm.memory.dealloc(address, size);
    				}
    				// Moving i to the group's first cell makes the loop's i-- continue just below
    				// the group, so each group is visited once.
    				i=address;
    			}
    		}
    	}
      
    	// The message exists only if at least one group was freed in this run.
    	if (message!= null)
    		hideGCMessage();
    }

    /**
     * Depth-first marking; the visited check ends recursion on cycles and on objects shared by
     * several pointers.
     */
    private void explore_from(Cell obj) {
    	if (obj==null)
    		return;
    	else
    		if (visited.contains(obj))
    			return;
    		else {
    			visited.add(obj);
    			String tag=obj.getValue();
    			int address=obj.getAddress();
    			if (tag.equals("B")) {	// Basic object
    				return;
    			} else if (tag.equals("C")) { // Closure
    				// A closure's global vector pointer sits at address+2; the code pointer at
    				// address+1 is not traced.
    				Cell object=vm.memory.getCell(vm.memory.getIntValue(address+2));
    				if (object!=null)
    					explore_from(object);
    			} else if (tag.equals("F")) { // Function value
    				// A function value holds its argument vector at address+2 and its global
    				// vector at address+3.
    				Cell vectorPointer=vm.memory.getCell(vm.memory.getIntValue(address+2));
    				Cell globVectorPointer=vm.memory.getCell(vm.memory.getIntValue(address+3));
    				if (vectorPointer!=null)
    					explore_from(vectorPointer);
    				if (globVectorPointer!=null)
    					explore_from(globVectorPointer);
    			} else if (tag.equals("V")) { // Vector
    				int size=vm.memory.getIntValue(address+1);
    				int i;
    				for (i=0; i<size; i++) {
    					Cell object=vm.memory.getCell(vm.memory.getIntValue(address+3+i));
    					if (object!=null)
    						explore_from(object);
    				}
    			} else if (tag.equals("L")) { // List
    				// A Nil list object has no head or tail fields to follow.
    				if (vm.memory.getValue(address+1).equals("Nil")) {
    					return;
    				} else {
    					// Head and tail pointers sit at address+2 and address+3, as CONS lays them
    					// out.
    					Cell head=vm.memory.getCell(vm.memory.getIntValue(address+2));
    					Cell tail=vm.memory.getCell(vm.memory.getIntValue(address+3));
    					if (head!=null)
    						explore_from(head);
    					if (tail!=null)
    						explore_from(tail);
    				}
    			} else if (tag.equals("R")) { // Reference
    				// A reference's target pointer sits at address+1.
    				Cell object=vm.memory.getCell(vm.memory.getIntValue(address+1));
    				if (object!=null)
    					explore_from(object);
    			}
    		}
    }

    /* calculate the size of the given object */
    private int getSize(Cell obj) {
    	String tag=obj.getValue();
    	int size=0;
    	if (tag.equals("B"))	// Basic object
    		size=2;
    	else
    		if (tag.equals("C"))	// Closure object
    			size=4;
    		else
    			if (tag.equals("F"))	// Function value
    				size=4;
    			else
    				if (tag.equals("V"))	// Vector
    					size=3+vm.memory.getIntValue(obj.getAddress()+1);
    				else
    					if (tag.equals("L"))	// List
    						if (vm.memory.getValue(obj.getAddress()+1).equals("Nil"))
    							size=2;
    						else
    							size=4;
    					else
    						if (tag.equals("R"))	// Reference
    							size=2;
    	return size;
    }
  
    /**
     * Hides the current comment and repaints, then places the message at the top right of the view
     * and uses dummySleep's animated cell as a pause.
     */
    private void showGCMessage() {
    	JComponent view=vm.getView();
    	vm.hideComment();
    	view.repaint();
    	message= new Cell("Garbage Collection ...", "GC_MESSAGE",
    			view.getSize().width-200, 0, true);
    	MainCommand.dummySleep();
    }
  
    private void hideGCMessage() {
    	message.remove();
    	// Resetting to null lets the next freeing step show the message again.
    	message=null;
    	vm.getView().repaint();
    }
}
