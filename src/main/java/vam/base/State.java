package vam.base;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Stack;

/** This class manages the states of a {@link vam.base.History history}
    which stores every step of an experiment.  The memory, the trail
    and register content is cloned.  */
class State
{
  private History history;
  private LinkedList regValues;	// register content
  private HashMap mem;		// memory
  private Stack trailCopy;		// trail

  /** store memory address for new heap objects */
  private int addressForNewHeapObjects;

  /** count of hidden stack cells */
  private int hiddenStackCells;

  /** store location for new heap objects */
  private Point newHeapObjectLocation;

  /** This constructor captures the current state of the view machine. */
  public State(History history)
  {
    this.history = history;

    // The trail is cloned only when it exists. Only the Stack is cloned, not its elements.
    if (history.trail != null)
      trailCopy = (Stack)history.trail.clone();

    this.regValues = new LinkedList();

    ListIterator it=history.regs.listIterator();
    while (it.hasNext())
    {
      Register r  = (Register)it.next();
      regValues.add(new Integer(r.value));
    }

    /* memory */
    mem = new HashMap();
    // Each cell is kept as a CellState under the same address key.
    Iterator i = history.vm.memory.memory.keySet().iterator();
    while (i.hasNext())
    {
      Object key  = i.next();
      Cell   cell = (Cell)(history.vm.memory.memory.get(key));
      CellState cellState = new CellState(cell);

      mem.put(key, cellState);
    }

    addressForNewHeapObjects = history.vm.memory.addressForNewHeapObjects;
    // A copy is stored because calculateLocation moves the live point in place.
    newHeapObjectLocation = new Point(history.vm.memory.newHeapObjectLocation);
    hiddenStackCells = history.vm.hiddenStackCells;
  }

  /** This method reconstructs the stored state.  All cells of the
      view are destroyed and newly created for each cell stored.  The
      old {@link Cell#remove()} method is essential there.  */
  public void restore()
  {
    // Old cells leave their groups and pointer structures before the map is replaced.
    Iterator i;
    i = history.vm.memory.memory.values().iterator();
    while (i.hasNext())
    {
      Cell cell  = (Cell)i.next();
      cell.group.remove(cell);
      cell.removeToPointers(); // access to pointer structures
      cell.remove(); // remove allocated resources
    }
    history.vm.memory.memory = new HashMap();

    i = mem.keySet().iterator();
    while (i.hasNext())
    {
      Object key = i.next();
      CellState s = (CellState)(mem.get(key));
      Cell cell = s.createCell();
      history.vm.memory.memory.put(key, cell);
    }

    // Pointers find their destination through memory, so every cell must be in the map before any
    // pointer is updated.
    i = history.vm.memory.memory.values().iterator();
    while (i.hasNext())
    {
      // must be first added and afterwards informed
      Cell cell  = (Cell)i.next();
      history.vm.addVisualization(cell);
      cell.updatePointer(); // access to pointer settings
      cell.updateToolTipText();
    }

    ListIterator it=history.regs.listIterator();
    ListIterator vals=regValues.listIterator();
    // regValues follows the order of history.regs at capture time and must have the same length.
    while (it.hasNext())
    {
      Register r  = (Register)it.next();
      Integer v  = (Integer)vals.next();
      history.vm.addVisualization(r);
      r.set(v.intValue());
      r.updatePointer(); // access to pointer settings
    }

    history.vm.memory.addressForNewHeapObjects = addressForNewHeapObjects;
    history.vm.memory.newHeapObjectLocation = new Point(newHeapObjectLocation);
    history.vm.hiddenStackCells = hiddenStackCells;

    if (history.trail != null)
    {
      history.trail.removeAllElements();
      history.trail.addAll(trailCopy);
    }

    history.vm.repaintView();
  }
}
