package vam.base;

import java.awt.Color;
import java.awt.Point;

/**
 * Memory with animated cell movement. Addresses 0 to 500 are the call stack, 501 to 1000 are
 * scratch, and anything above 1000 is heap.
 */
public class Memory2 extends Memory
{
  public Memory2(ViewMachine vm)
  {
    super(vm);
    // Heap placement starts at the bottom of the view. calculateLocation moves this point up
    // before each use.
    newHeapObjectLocation = new Point(350, vm.view.getHeight());
  }


  /**********************************************************************
   * advanced operations for special instructions
   **********************************************************************/

  /* Copy or move cells from one adresses to another.
     Parameters:
     srcAddress: source address
     dstAddress: destination address
     count:      number of cells to move
     isCopy:     if true, the source cells are kept
     isUpWards:  if true, the copy will be done from low to high adresses
     optionType: optionString for all cells */
  public void store(int srcAddress, int dstAddress, int count, boolean isCopy,
		    boolean isUpWards, String optionType)
  {
    Cell[] copies;
    Point[] targets;

    // A count of 0 or less does nothing.
    if (count < 1)  return;

    // Every source address is checked before any cell changes, so an error leaves memory
    // untouched.
    for (int i=0; i<count; i++)
      if (!exists(srcAddress+i))
      {
	vm.error("Address Error: Memory.store() #"+(srcAddress+i));
	return;
      }

    copies  = new Cell[count];
    targets = new Point[count];

    /* create all copies and shift the original cell by one col */
    for (int i=0; i<count; i++)
    {
      int target;

      highlight(srcAddress+i, true); // HIGHLIGHT

      // A move takes the cell out of memory only when its source address lies outside the
      // destination range. Example: src 10, dst 12, count 4 removes 10 and 11, while 12 and 13 are
      // copied because they will be overwritten in place.
      if (!isCopy && (dstAddress>srcAddress+i || srcAddress+i>=dstAddress+count))
      {
	copies[i] = getCell(srcAddress+i);
	memory.remove(new Integer(srcAddress+i));
      }
      else
	copies[i] = getCell(srcAddress+i).copy();

      // Downward order reverses the mapping. With dst 20 and count 3, copy 0 goes to 22.
      target = (isUpWards) ? dstAddress+i : dstAddress+count-1-i;
      targets[i] = getLocation(target);

      /* highlight memory cell and make copy visible */
      highlight(target, true);
      copies[i].setVisible(true);
      copies[i].highlight(true);
    }

    /* rearrange registers and stack */
    if (srcAddress <= 500 && !isCopy) // call stack is source
    {
      // At most count hidden stack cells are revealed.
      int additionalCells = (vm.hiddenStackCells >= count) ? count : vm.hiddenStackCells;

      if (additionalCells > 0)
      {
	if (dstAddress <= 500)
	{
	  // The last target goes up one row per revealed cell. Each earlier target sits one row lower,
	  // clamped to 30 px above the view bottom.
	  targets[count-1].translate(0, -Cell.stdHeight*additionalCells);

	  for (int i=count-2; i>=0; i--)
	  {
	    targets[i] = new Point(targets[i+1]);
	    targets[i].translate(0, Cell.stdHeight);

	    if (targets[i].getY() > vm.view.getHeight()-30)
	      targets[i] = new Point((int)targets[i].getX(), 
				     vm.view.getHeight()-30);
	  }
	}

	vm.finalizeStackVisualization(false, srcAddress-1, additionalCells);
      }
    }
    else if (dstAddress <= 500 && isCopy && dstAddress+count-1 > vm.stack.top())
    {
      // Free rows are the stack bound minus the visible stack cells. Example: bound 10, top 7,
      // hidden 2 gives 10-(8-2)=4.
      int freeCells = vm.getStackBound() - (vm.stack.top()+1 - vm.hiddenStackCells);
      int additionalCells = (count < freeCells) 
	  ? 0 : count-freeCells;
      // Cells already present between dst and top need no new room.
      additionalCells -= vm.stack.top()-dstAddress+1;

      if (additionalCells > 0)
      {
	targets[count-1] = new Point(getCell(vm.stack.top()).getLocation());

	for (int i=count-2; i>=0; i--)
	{
	  targets[i] = new Point(targets[i+1]);
	  targets[i].translate(0, Cell.stdHeight);

	  if (targets[i].getY() > vm.view.getHeight()-30)
	    targets[i] = new Point((int)targets[i].getX(), vm.view.getHeight()-30);
	}

	vm.finalizeStackVisualization(true, vm.stack.top(), additionalCells);
      }
    }

    /* shift cells by one additional col, if necessary */
    for (int i=0; i<count; i++)
      if (targets[i].x >= copies[i].getX())
	copies[i].moveBy(Cell.stdWidth+10,0);

    // A sync after each phase makes all copies animate that phase together.
    for (int i=0; i<count; i++) 
      copies[i].sync();

    /* shift cells in target space */
    for (int i=0; i<count; i++)
    {
      // A copy left of its target goes there directly. Otherwise it stops one column to the right,
      // and the next phase slides it in.
      if (targets[i].x > copies[i].getX())
	copies[i].moveTo(targets[i]); // move back
      else 
	copies[i].moveTo(targets[i].x+Cell.stdWidth+10, targets[i].y);
    }

    for (int i=0; i<count; i++) 
      copies[i].sync();

    for (int i=0; i<count; i++) 
      copies[i].moveTo(targets[i]);

    for (int i=0; i<count; i++) 
      copies[i].sync();

    for (int i=0; i<count; i++)
    {
      copies[i].highlight(false);
      highlight(srcAddress+i, false); // HIGHLIGHT (switch off)
    }

    vm.sync();

    /* move/copy cells */
    for (int i=0; i<count; i++)
    {
      int target;

      target = (isUpWards) ? dstAddress+i : dstAddress+count-1-i;

      // An existing target keeps its own cell and takes the value. The copy's visualization is
      // then dropped.
      if (exists(target))
      {
	/* move copy content, but not copy itself */
	setValue(target, copies[i].getValue(), optionType);
        vm.removeVisualization(copies[i]);
      }
      else // free target cell
	/* move also copy. */
	setCell(target, copies[i], optionType);
    }
  }


  /* Perform a binary operation with the two operands Memory[add1]
     and Memory[add2].  The result is stored in Memory[result].
     Parameters:
     name:    brief name or symbol of the operation (e.g. "+")
     removeOperand: if true, both orig. operands are deleted in memory */
  public void binaryOperation(String name, int add1, int add2,
			      boolean removeOperands,
			      int result, String value)
  {
    Cell op1, op2, resultCell;
    Text operator;
    Point oldLoc;

    if (exists(add1) && exists(add2))
    {
      // The real cell is animated when it is being removed or is itself the result. Otherwise a
      // copy is animated and the original stays in place.
      if (removeOperands || add1==result)
 	op1 = getCell(add1);
      else
 	op1 = getCell(add1).copy();

      // When add1==add2, op1 may already be the real cell, so op2 must be a separate copy.
      if ((removeOperands || add2==result) && add1!=add2) // if add1==add2 both operands must be copied
	op2 = getCell(add2);
      else
	op2 = getCell(add2).copy();
    }
    else
    {
      vm.error("Address Error: Memory.binaryOperation(): NULL");
      return;
    }

    // A missing result cell is created empty so there is something to animate towards.
    if (!exists(result))
      setValue(result, "");
    resultCell = getCell(result);
    oldLoc = resultCell.getLocation();

    if (vm.hiddenStackCells > 0)
      oldLoc.translate(0, -Cell.stdHeight);


    op1.highlight(true);  //HIGHLIGHT
    op2.highlight(true);  //HIGHLIGHT
    resultCell.highlight(true); //HIGHLIGHT

    // An operand living at the result address does not take the first step aside.
    if (add1 != result)
      op1.moveBy(op1.getWidth()+20,0);
    if (add2 != result)
      op2.moveBy(op2.getWidth()+20,0);

    op1.sync();
    op2.sync();

    // to the right side of result
    op1.moveTo(resultCell.getX()+resultCell.getWidth()+20, resultCell.getY());
    op2.moveTo(resultCell.getX()+resultCell.getWidth()+20+op1.getWidth()+30,
	 resultCell.getY());

    op1.sync();
    op2.sync();

    // op2 sits 30 px right of op1, so the operator is placed 27 px left of op2, between them.
    operator = new Text(name, op2.getX()-27, op1.getY()+15, Color.blue);
    //left of second operand

    vm.addVisualization(operator);

    vm.sleep(vm.optionStdPause);

    /* Update result value */
    resultCell.setValue(value);

    /* remove copy of operand cells */
    vm.sleep(vm.optionStdPause);

    vm.removeVisualization(operator);
    /* fade out orig. cells (avoid fading out result cell) */
    if (op1 != resultCell)
      op1.fadeOut();
    if (op2 != resultCell)
      op2.fadeOut();

    op1.sync();
    op2.sync();

    /* remove copies. don't remove result */
    if (op1 != resultCell)
    {
      // Memory addresses are freed only with removeOperands. Copies lose just their visualization.
      if (removeOperands) 
	remove(add1);
      vm.removeVisualization(op1); // cell flags are all set. so delete vis.
    }
    if (op2 != resultCell)
    {
      if (removeOperands) 
           remove(add2);
      vm.removeVisualization(op2); // cell flags are all set. so delete vis.
    }

    resultCell.moveTo(oldLoc);
    resultCell.sync();

    resultCell.highlight(false); //HIGHLIGHT
    op1.highlight(false);  //HIGHLIGHT
    op2.highlight(false);  //HIGHLIGHT
  }


  /**********************************************************************
   * Location calculation
   **********************************************************************/

  /** returns the \<x,y\> location of the memory cell with the given address */
  Point calculateLocation(int address)
  {
    Point res = new Point(0,0);

    // A new stack cell goes one row above the top cell. Once the visible cells fill the stack
    // bound, it takes the top cell's place instead.
    if (0<=address && address<=500) // call stack
    {
      int size  = vm.stack.getSize();
      int nrcols  = vm.getStackBound();

      if (size <= 0)
	res.setLocation(100, vm.view.getHeight()-30);
      else if (size-vm.hiddenStackCells >= nrcols)
	res.setLocation(getCell(size-1).getLocation());
      else
      {
	res.setLocation(getCell(size-1).getLocation());
	res.translate(0, -Cell.stdHeight);
      }
    } 
    else if (500<address && address<=1000) // scratch
    {
      if (exists(1000))
      {
	Point tmp = getCell(1000).getLocation();
	res.setLocation(tmp.x, tmp.y);
      }
      // Scratch cells fill columns of rows cells bottom-up. With 20 rows, address 510 lands in
      // column 25, row 10, then everything is shifted 2500 px left.
      int rows = (vm.view.getHeight()-30) / Cell.stdHeight;
      res.setLocation(100, vm.view.getHeight()-30);
      res.translate(address/rows*(Cell.stdWidth+30), -(address%rows)*Cell.stdHeight);
      res.translate(-2500, 0);
    }
    /* Heap */
    else if (1000 < address)
    {
      // Each heap lookup consumes a slot, so calling this twice for one address gives two places.
      // Above y 10 it wraps to a new column 160 px right, starting at y 600.
      newHeapObjectLocation.translate(0,-(Cell.stdHeight+13));

      if (newHeapObjectLocation.y < 10)
	newHeapObjectLocation.setLocation(newHeapObjectLocation.x+160, 600);
	// new columns will always be at 600
      res.setLocation(newHeapObjectLocation);
    }

    return res;
  }


  /* free cell of this address */
  public String remove(int address)
  {
    // A missing address returns "", the same as an empty value.
    if (!exists(address)) // Adreß wech?
      return "";

    String res;
    Cell  cell  = (Cell)memory.get(new Integer(address));

    cell.removing = true; // cause change of toolTipText()

    res = cell.getValue();

    if (cell.isVisible())
    {
      cell.highlight(true);  //HIGHLIGHT
      cell.removePointer();
      vm.repaintView();
      cell.fadeOut();

      cell.highlight(false);  //HIGHLIGHT
    }

    /* Stackverkürzung visualisieren */
    if (1 <= address && address <= 500 && vm.hiddenStackCells > 0)
      vm.finalizeStackVisualization(false, address-1, 1);

    // The fade must finish before free() drops the cell.
    vm.sync(); // let other methods wait for fading out

    free(address);

    return res;
  }


  public void setCell(int address, Cell cell, boolean visualize, 
		      String optionType)
  {
    // The previous cell is freed only when a different cell is put in its place.
    if (getCell(address) != cell)
    {
      free(address);
      memory.put(new Integer(address), cell);
    }

    cell.setAddress(address);
    if (optionType != null)
      cell.setType(optionType);

    if (1 <= address && address <= 500 &&
	cell.getLocation().equals(getCell(address-1).getLocation()))
    {
      vm.finalizeStackVisualization(true, address-1, 1);
    }

    // The fade-in runs only for cells not yet visible.
    if (!cell.isVisible() & visualize)
    {
      cell.highlight(true); // HIGHLIGHT
      cell.fadeIn();
      vm.sync();
      cell.highlight(false); // HIGHLIGHT
    }
  }

  /**
   * reset newHeapObjectLocation
   *
   */
  public void resetHeapObjectLocation()
  {
    newHeapObjectLocation = new Point(350, vm.view.getHeight());
  }
}
