/*
 * Keeps a list of cells that are moved, faded, highlighted or shown together, and records itself
 * as each added cell's group. The animated moves use the lowest-address cell as the anchor. moveTo
 * sorts the list by address and shifts every cell by the offset that brings that first cell to the
 * target, with each cell queueing its own move. moveBy also calls Cell.syncAll after queueing.
 * translate and setLocation instead set positions directly and then refresh pointers with
 * Pointer.updateAll.
 */
package vam.base;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class CellGroup extends ArrayList {

    // Eine CellGroup ist im Prinzip ein ArrayList, das nur Objekte der Klasse
    // Cell speichert. 

    String name;

    // Vor.: -
    // Eff.: Erzeugt eine CellGroup mit dem Namen name
    // Bsp.: CellGroup("Test")
    public CellGroup(String name) {
        super();
        this.name = name;
    }

    // Vor.: -
    // Eff.: Erzeugt eine CellGroup mit dem Namen "untitled"
    // Bsp.: CellGroup()
    public CellGroup() {
        this("untitled");
    }

    // Eff.: Fuegt eine neue Zelle in der CellGroup hinzu 
    //	 	  und setzt Zelle.group auf diesen CellGroup
    // Bsp.: cg.add(z)
    public void add(Cell cell) {
        // This overloads rather than overrides the inherited add(Object), so only a call with a
        // Cell-typed argument sets the cell's group.
        super.add(cell);
        cell.group = this;
    }


    public void moveTo(Point pos) {
        moveTo(pos.x, pos.y);
    }


    public void moveToNoSync(Point pos) {
        moveToNoSync(pos.x, pos.y);
    }


    public void moveTo(int x, int y) {
        // Sorting reorders the list itself. Example: cells at address 7 at (100,40) and address 3
        // at (100,20); moveTo(200,20) anchors on address 3, giving offset (100,0), so both move
        // right by 100.
        Collections.sort(this, new CellComp());
        Iterator it = iterator();
        // An empty group moves nothing.
        if (it.hasNext()) {
            Cell cell = (Cell) it.next();
            System.out.println("MOVETO FIRST CELL : " + cell.address);
            Point firstOldPos = cell.getLocation();
            moveBy(x - firstOldPos.x, y - firstOldPos.y);
        }
    }

    public void moveToNoSync(int x, int y) {
        Collections.sort(this, new CellComp());
        Iterator it = iterator();
        if (it.hasNext()) {
            Cell cell = (Cell) it.next();
            Point firstOldPos = cell.getLocation();
            moveByNoSync(x - firstOldPos.x, y - firstOldPos.y);
        }
    }

    public void moveTo(Cell cell) {
        moveTo(cell.getLocation());
    }

    public void moveBy(int dx, int dy) {
        // All cell moves are queued before the single syncAll call, so no waiting happens between
        // cells.
        moveByNoSync(dx, dy);
        Cell.syncAll();
    }

    public void moveByNoSync(int dx, int dy) {
        Collections.sort(this, new CellComp());
        Iterator it = iterator();
        Cell cell;
        while (it.hasNext()) {
            cell = (Cell) it.next();
            Point pos = cell.getLocation();
            pos.translate(dx, dy);
            cell.moveTo(pos);
        }
    }

    public void moveBy(Point offset) {
        moveBy(offset.x, offset.y);
    }

    public void highlight(boolean on) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((Cell) it.next()).highlight(on);
        }
    }

    public void fadeIn() {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((Cell) it.next()).fadeIn();
        }
        Cell.syncAll();
    }

    public void fadeOut() {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((Cell) it.next()).fadeOut();
        }
        Cell.syncAll();
    }

    public void setVisible(boolean visible) {
        Iterator it = iterator();
        while (it.hasNext()) {
            ((Cell) it.next()).setVisible(visible);
        }
    }

    public void translate(int dx, int dy) {
        Iterator it = iterator();
        while (it.hasNext()) {
            Cell cell = (Cell) it.next();
            // Positions jump immediately with no animation.
            cell.setLocation(cell.getX() + dx, cell.getY() + dy);
        }
        // Pointers are refreshed once after every cell has moved.
        Pointer.updateAll();
    }

    public void translate(Point p) {
        translate(p.x, p.y);
    }

    /**
     * The anchor is whichever cell is currently first in the list, which is the lowest address
     * only if a move has sorted it.
     */
    public void setLocation(int x, int y) {
        Iterator it = iterator();
        if (it.hasNext()) {
            Cell cell = (Cell) it.next();
            translate(x - cell.getX(), y - cell.getY());
        }
    }

    public void setLocation(Point p) {
        setLocation(p.x, p.y);
    }

    // compare two cells according to their address
    class CellComp implements Comparator {
        public int compare(Object o1, Object o2) {
            // A cell with no address set has -1 and therefore sorts before cells with real
            // addresses.
            int x = ((Cell) o1).address;
            int y = ((Cell) o2).address;
            if (x < y) return -1;
            if (x > y) return 1;
            return 0;
        }
    }

}
