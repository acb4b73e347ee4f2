package vam.base;

import java.awt.Point;

/** This action is used for moving cells in the view. It moves the
    cell stepwise according to the current animation speed from its
    current location to the setting of the destination variable. */
class MoveAction extends VisualizationAction
{
  /** the Point to move the cell */
  Point destination;

  /** Constructor which moves the given Cell to the position of the given Point */
  MoveAction(Cell cell, Point dest)
  {
    // Moving to front keeps the moving cell drawn over the others.
    super();
    cell.vm.view.moveToFront(cell);
    this.cell = cell;
    destination = dest;
  }


  /**
   * Each axis steps at most optionMoveStep and is clamped so it never overshoots. Example: from
   * (0,0) to (25,10) with step 10 gives (10,10), (20,10), (25,10). The action removes itself on
   * arrival.
   */
  void nextFrame()
  {
    Point loc = cell.getLocation();

    // cell always moves step by step to its destination
    if (loc.x < destination.x)
      loc.x = Math.min(loc.x+cell.vm.optionMoveStep, destination.x);
    else
      loc.x = Math.max(loc.x-cell.vm.optionMoveStep, destination.x);

    if (loc.y < destination.y)
      loc.y = Math.min(loc.y+cell.vm.optionMoveStep, destination.y);
    else
      loc.y = Math.max(loc.y-cell.vm.optionMoveStep, destination.y);

    cell.setLocation(loc);
    cell.updatePointer();
    cell.updateToPointers();

    if (loc.equals(destination))
      cell.vm.removeVisualization(this);
  }
}
