/*
 * Snapshots a cell's value, type, address, geometry, colours, pointer modes, pointer flag,
 * visibility and group when constructed. createCell later builds a new Cell from these values.
 */
package vam.base;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

class CellState {

    String value;
    String type;
    int address;
    Point location;
    Rectangle bounds;
    Color background;
    Color foreground;
    int pointerOutMode;
    int pointerInMode;
    boolean isPointer;
    boolean visible;
    CellGroup group;

    public CellState(Cell cell) {
        value = cell.getValue();
        type = cell.getType();
        address = cell.address;
        location = cell.getLocation();
        bounds = cell.getBounds();
        background = cell.getBackground();
        foreground = cell.getForeground();
        pointerOutMode = cell.pointerOutMode;
        pointerInMode = cell.pointerInMode;
        isPointer = cell.isPointer;
        visible = cell.isVisible();
        group = cell.group;
    }

    public Cell createCell() {
        // The cell is created invisible. The saved bounds, colours and pointer fields then
        // overwrite the defaults that its type applied, and visibility is restored last.
        Cell cell = new Cell(value, type, location, false);
        cell.setBounds(bounds);
        cell.setBackground(background);
        cell.setForeground(foreground);
        cell.pointerOutMode = pointerOutMode;
        cell.pointerInMode = pointerInMode;
        // The flag is assigned directly rather than through isPointer(boolean), so no pointer is
        // created or removed here.
        cell.isPointer = isPointer;
        cell.setVisible(visible);
        cell.setAddress(address);
        // cells without a group are not added anywhere
        if (group != null)
            group.add(cell);
        // When a group was saved, the new cell has already been appended to it, and setAddress has
        // refreshed its tooltip.
        return cell;
    }

}
