package vam.base;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JPanel;

/** A Pointer defines a connection between two cells. It gets a value
 *  from the source cell, and uses this as an index to get the
 *  destination cell from the ViewMachine.memory field. The pointer is
 *  drawn as a path from source to destination cell which ends in a
 *  little arrow.
 */

public class Pointer extends JPanel
{
  /** The path of the pointer. Consists of a source part, a middle
   *  part, a destination part and an arrow head. */
  GeneralPath pointer;

  /** The source of the pointer. The source cells value is used as
      index in the ViewMachine.memory map. The result is used as
      destination cell. */
  Cell sourceCell;

  /** The destination of the pointer, where it ends and an arrowhead
      will be placed. This cell gets the source cell in its
      toPointerCells. */
  Cell destCell;

  /** The length of each pointer segment. */
  int offset;


  /** Set of all active Pointers. */
  static HashSet allPointers = new HashSet();

  /**
   * Direction bits can be combined into a mask of allowed sides for pointerOutMode and
   * pointerInMode.
   */
  public static final int NORTH = 1<<0;
  public static final int SOUTH = 1<<1;
  public static final int WEST  = 1<<2;
  public static final int EAST  = 1<<3;

  /** Constructor, takes the source cell of the pointer */
  public Pointer(Cell source)
  {
    offset = 8;

    // A transparent 1000x1000 panel lets the path use coordinates taken directly from cell
    // locations.
    setBounds(0,0,1000,1000);
    setOpaque(false);

    if (source.pointerColor == null) // if unitialized produce a random color
    {
      // Each component stays below 205, so a random colour is never close to white.
      int red   = (int)(Math.random()*205);
      int green = (int)(Math.random()*205);
      int blue  = (int)(Math.random()*205);

      source.pointerColor = new Color(red, green, blue);
    }

    // This replaces the 8 set above with 4, 6, 8 or 10.
    offset = 4 + 2*(int)(Math.random()*4); // length of line segments

    sourceCell   = source;

    // The path is computed before the pointer is added to the view and to allPointers.
    update(); // rendering

    Cell.vm.addVisualization(this); // put into view
    allPointers.add(this); // put into my own list
  }


  /** reset all pointer for a new started experiment */
  static void reset()
  {
    allPointers.clear();
  }


  /** Remove this pointer from the view */
  void remove() 
  { 
    // The source is taken out of the destination's set of incoming pointers.
    if (destCell != null)
      destCell.toPointerCells.remove(sourceCell); 

    Cell.vm.removeVisualization(this);
    allPointers.remove(this);
  }

  /** Produce into the path a line with arrow connecting the two cells.
      The side of each cell is chosen from the allowed modes according
      to the relative position of the cells. */
  void calculatePointer(Cell source, int sourceMode, 
			Cell dest, int destMode)
  {
    pointer = new GeneralPath();

    Rectangle srcBounds = source.getBounds();
    Rectangle dstBounds = dest.getBounds();
    int outMode;
    int inMode;

    // Relative position fixes the preference order of sides, and setMode picks the first one the
    // cell allows. Cells at the same position both use EAST first.
    if (srcBounds.x < dstBounds.x)
    {
      if (srcBounds.y < dstBounds.y)
      {
	outMode = setMode(sourceMode, EAST, SOUTH, NORTH, WEST);
	inMode  = setMode(destMode, WEST, NORTH, EAST, SOUTH);
      }
      else if (srcBounds.y > dstBounds.y)
      {
	outMode = setMode(sourceMode, EAST, NORTH, SOUTH, WEST);
	inMode  = setMode(destMode, WEST, SOUTH, EAST, NORTH);
      }
      else
      {
	outMode = setMode(sourceMode, EAST, SOUTH, NORTH, WEST);
	inMode  = setMode(destMode, WEST, SOUTH, NORTH, EAST);
      }
    }
    else if (srcBounds.x > dstBounds.x)
    {
      if (srcBounds.y < dstBounds.y)
      {
	outMode = setMode(sourceMode, WEST, SOUTH, NORTH, EAST);
	inMode  = setMode(destMode, EAST, NORTH, WEST, SOUTH);
      }
      else if (srcBounds.y > dstBounds.y)
      {
	outMode = setMode(sourceMode, WEST, NORTH, SOUTH, EAST);
	inMode  = setMode(destMode, EAST, SOUTH, WEST, NORTH);
      }
      else
      {
	outMode = setMode(sourceMode, WEST, SOUTH, NORTH, EAST);
	inMode  = setMode(destMode, EAST, SOUTH, NORTH, WEST);
      }
    }
    else if (srcBounds.y < dstBounds.y)
    {
      outMode = setMode(sourceMode, SOUTH, EAST, WEST, NORTH);
      inMode  = setMode(destMode, NORTH, EAST, WEST, SOUTH);
    }
    else if (srcBounds.y > dstBounds.y)
    {
      outMode = setMode(sourceMode, NORTH, EAST, WEST, SOUTH);
      inMode  = setMode(destMode, SOUTH, EAST, WEST, NORTH);
    }
    else
    {
      outMode = setMode(sourceMode, EAST, SOUTH, NORTH, WEST);
      inMode  = setMode(destMode, EAST, SOUTH, NORTH, WEST);
    }

    Point srcLoc = source.getLocation();
    Point dstLoc = dest.getLocation();

    // segment leaving the source cell
    switch (outMode)
    {
    case NORTH:
      pointer.moveTo(srcLoc.x+source.getWidth()/2, srcLoc.y);
      pointer.lineTo(srcLoc.x+source.getWidth()/2, srcLoc.y-offset);
      break;
    case SOUTH:
      pointer.moveTo(srcLoc.x+source.getWidth()/2, srcLoc.y+source.getHeight());
      pointer.lineTo(srcLoc.x+source.getWidth()/2, srcLoc.y+source.getHeight()+offset);
      break;
    case WEST:
      pointer.moveTo(srcLoc.x, srcLoc.y+source.getHeight()/2);
      pointer.lineTo(srcLoc.x-offset, srcLoc.y+source.getHeight()/2);
      break;
    case EAST:
      pointer.moveTo(srcLoc.x+source.getWidth(), srcLoc.y+source.getHeight()/2);
      pointer.lineTo(srcLoc.x+source.getWidth()+offset, srcLoc.y+source.getHeight()/2);
      break;
    default:
      ViewMachine.output("Error in Pointer: unsupported Pointermode: sourceMode == "+outMode);
      break;
    }

    // middle segment and segment entering the destination cell
    switch (inMode)
    {
    case NORTH:
      pointer.lineTo(dstLoc.x+dest.getWidth()/2, dstLoc.y-offset);
      pointer.lineTo(dstLoc.x+dest.getWidth()/2, dstLoc.y);
      break;
    case SOUTH:
      pointer.lineTo(dstLoc.x+dest.getWidth()/2, dstLoc.y+dest.getHeight()+offset);
      pointer.lineTo(dstLoc.x+dest.getWidth()/2, dstLoc.y+dest.getHeight());
      break;
    case WEST:
      pointer.lineTo(dstLoc.x-offset, dstLoc.y+dest.getHeight()/2);
      pointer.lineTo(dstLoc.x, dstLoc.y+dest.getHeight()/2);
      break;
    case EAST:
      pointer.lineTo(dstLoc.x+dest.getWidth()+offset, dstLoc.y+dest.getHeight()/2);
      pointer.lineTo(dstLoc.x+dest.getWidth(), dstLoc.y+dest.getHeight()/2);
      break;
    default:
      ViewMachine.output("Error in Pointer: unsupported Pointermode: destinationMode == "+inMode);
      break;
    }

    // The arrow tip sits at the path end, where the path enters the destination cell. It is
    // appended unconnected.
    pointer.append(arrow(new Point((int)pointer.getCurrentPoint().getX(),
				   (int)pointer.getCurrentPoint().getY()),
			 inMode), false);
  }


  /**
   * Draws two 4 px wings meeting at dest, opening away from the cell side named by mode.
   */
  Shape arrow(Point dest, int mode)
  {
    GeneralPath res = new GeneralPath();

    switch (mode)
    {
    case NORTH:
      res.moveTo(dest.x-4, dest.y-4);
      res.lineTo(dest.x  , dest.y  );
      res.lineTo(dest.x+4, dest.y-4);
      break;
    case SOUTH:
      res.moveTo(dest.x-4, dest.y+4);
      res.lineTo(dest.x  , dest.y  );
      res.lineTo(dest.x+4, dest.y+4);
      break;
    case WEST:
      res.moveTo(dest.x-4, dest.y-4);
      res.lineTo(dest.x  , dest.y  );
      res.lineTo(dest.x-4, dest.y+4);
      break;
    case EAST:
      res.moveTo(dest.x+4, dest.y-4);
      res.lineTo(dest.x  , dest.y  );
      res.lineTo(dest.x+4, dest.y+4);
      break;
    default:
      break;
    }

    return res;
  }

  /** Recalculate this pointer, given position of source and dest
      cell. Not time consuming. */
  void update()
  {
    if (sourceCell != null)
    {
      int value;
      if (sourceCell instanceof Register)
	value = ((Register)sourceCell).get();
      else // regular cell
      {
      try
      {
	// A value that is not a number becomes -1.
	value = Integer.parseInt(sourceCell.getValue());
      }
      catch (NumberFormatException ex)
      {
	value = -1;
      }
      }

      Cell dest   = Cell.vm.memory.getCell(value);

      if (dest != null)
      {
	calculatePointer(sourceCell, sourceCell.pointerOutMode, dest, dest.pointerInMode);

	// The source moves from the old destination's incoming set to the new one.
	if (destCell != null)
	  destCell.toPointerCells.remove(sourceCell);
	destCell = dest;
	destCell.toPointerCells.add(sourceCell);        // inform destination cell
      }
      else // there is no such destination cell
      {
	// When no cell exists at the value, the pointer is dropped through setPointer(null).
	sourceCell.setPointer(null);
      }
    }

    repaint();

  }


  static void updateAll()
  {
    Iterator i;

    // redisplay all pointers
    for (i=allPointers.iterator(); i.hasNext(); )
      ((Pointer)i.next()).update();
  }

  /** Draw the pointer path in the pointer color of the source cell. */
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    Graphics2D g2D = (Graphics2D)g;

    g2D.setColor(sourceCell.pointerColor);
    g2D.setStroke(new BasicStroke(2f));

    if (pointer != null)
      g2D.draw(pointer);
  }


  /**
   * Returns the first of p1 to p4 whose bit is in possibilities, or 0 if none is. Example: mask
   * EAST|SOUTH with order WEST, NORTH, EAST, SOUTH gives EAST.
   */
  static int setMode(int possibilities, int p1, int p2, int p3, int p4)
	{
		int actual;
		if ((possibilities & p1) == p1)
			actual = p1;
		else if ((possibilities & p2) == p2)
			actual = p2;
		else if ((possibilities & p3) == p3)
			actual = p3;
		else if ((possibilities & p4) == p4)
			actual = p4;
		else
			actual = 0;
		return actual;
	}

}
