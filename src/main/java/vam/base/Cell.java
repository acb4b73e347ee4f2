package vam.base;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

/**
 * Label that shows one memory value. A cell may point at another cell through a Pointer, and it
 * registers itself with the ViewMachine when it is built.
 */
public class Cell extends JLabel implements MouseListener {

    public static final boolean POINTER = true;
    public static final boolean NOPOINTER = false;
    public static final boolean VISIBLE = true;
    public static final boolean INVISIBLE = false;

    public HashSet toPointerCells; //HashSet mit allen Zellen, die auf diese Zelle zeigen
    String type; //Typ der Zelle
    int address; //Adresse der Zelle im Speicher
    boolean isPointer = false; //Gibt an, ob die Zelle ein Pointer ist
    public Pointer pointer = null; // Zeiger der Zelle
    Color pointerColor; // Farbe des Zeigers
    int pointerInMode; // Modus des Zeigers bei einkommenden Animationen
    int pointerOutMode; // Modus des Zeigers bei abgehenden Animationen
    CellGroup group; // Gruppe, zu der die Zelle gehoert
    int actionCounter = 0; // Zaehler der gerade ablaufenden Animationen der Zelle
    boolean waitingForSync = false; // Gibt an, ob die Zelle auf eine Synchronisation wartet
    Point mousePoint; // Mausposition

    static HashMap typeData = new HashMap(); // HashMap mit allen Informationen fuer Zelltypen
    // Der Typ undefined muss in der HashMap vorhanden sein.
    public static ViewMachine vm; // View Virtual Maschines

    public static int stdWidth = 60;
    public static int stdHeight = 20;

    static Color stdBackgroundColor = Color.cyan;
    static Color stdForegroundColor = Color.black;
    static Border stdBorder = stdBorder();
    static Border stdHighlightedBorder = stdHighlightedBorder();

    public boolean removing;

    /**
     * Must run before any Cell is built. The constructor calls vm.addVisualization and needs the
     * "undefined" type data registered here.
     */
    public static void init(ViewMachine vm) {
        // Vor.: vm != null
        // Eff.: verbindet die Zelle mit der virtuellen Maschine vm
        Cell.vm = vm;

        // definiere einige Zelltypen
        defineType("undefined", Color.green);
        defineType("int", Color.cyan);
        defineType("String", Color.cyan);
        defineType("Register", Color.blue, Color.white, 70, stdHeight, false);
        defineType("Pointer", Color.yellow, Color.black, stdWidth, stdHeight, true);
    }

    public Cell(String value, String type, int x, int y, boolean visible) {
        // Vor.: -
        // Eff.: Erzeugt eine Zelle mit dem Inhalt value
        //		 und dem Typ type ("undefined" if null) an der Stelle x,y
        //		 Bestimmt, ob die Zelle sichtbar sein soll

        super(value);
        if (type == null)
            type = "undefined";
        TypeData td;
        // An unknown type keeps its name in this.type but takes the look of "undefined". Without
        // that entry td is null and the setForeground call below throws.
        if (typeData.containsKey(type))
            // nutze Daten zur Zellbelegung dem Hashtable
            td = (TypeData) typeData.get(type);
        else
        // kenne den Z-Typ nicht, nutze Daten des undefined Typs
        td = (TypeData) typeData.get("undefined");

        toPointerCells = new HashSet();
        this.type = type;
        // -1 means no address; the tooltip then has no "#n: " prefix.
        address = -1;
        setHorizontalAlignment(JLabel.CENTER);
        setOpaque(true);
        setForeground(td.foregroundColor);
        setBackground(td.backgroundColor);
        setBorder(stdBorder());
        setBounds(x, y, td.width, td.height);

        pointerOutMode = td.pointerOutMode;
        pointerInMode = td.pointerInMode;

        // Must come after the pointer modes are set, since isPointer(true) calls updatePointer and
        // may create a Pointer at once.
        isPointer(td.isPointer);

        updateToolTipText();
        setVisible(visible);

        vm.addVisualization(this);
        addMouseListener(this);
        removing = false;
    }

    // Im wesentlichen Konstruktoren, die so uebergebene Parameter auf die
    // obere Routine verteilen.
    public Cell(String value, int x, int y, boolean visible) {
        this(value, "undefined", x, y, visible);
    }

    public Cell(String value, int x, int y) {
        this(value, "undefined", x, y, VISIBLE);
    }

    public Cell(String value, Point pos) {
        this(value, "undefined", pos.x, pos.y, VISIBLE);
    }

    public Cell(String value, String type, Point pos, boolean visible) {
        this(value, type, pos.x, pos.y, visible);
    }

    public Cell(String value, Point pos, boolean visible) {
        this(value, pos.x, pos.y, visible);
    }

    public Cell(String value, boolean visible) {
        this(value, 0, 0, visible);
    }

    public Cell(String value) {
        this(value, 0, 0, VISIBLE);
    }

    // Eff.: Liefert eine Kopie dieser Zelle (gleiche Position/Breite/Höhe,
    //		Farbe, Typ und Inhalt) zurück
    // Bsp.: zs = z.copy()
    public Cell copy() {

        // Built invisible so the visibility is applied only after bounds and colours are copied.
        // Address, group and Pointer object are not copied: the copy has address -1, and isPointer
        // is set directly without resolving a target.
        Cell ret = new Cell(getText(), getType(), getLocation(), INVISIBLE);
        ret.setBounds(getBounds());
        ret.setBackground(getBackground());
        ret.setForeground(getForeground());
        ret.pointerOutMode = pointerOutMode;
        ret.pointerInMode = pointerInMode;
        ret.isPointer = isPointer;
        ret.setVisible(isVisible());

        return ret;

    }

    // Eff.: Entfernt diese Zelle aus der Maschinendarstellung
    // Bsp.:
    public void remove() {
        // remove pointer
        removePointer();

        // remove cell from its group
        if (group != null)
            group.remove(this);

        vm.removeVisualization(this);
    }

    // Eff.: Liefert die Zellgruppe zurueck, zu der diese Zelle gehoert. 
    //		Ist sie zu keiner gehoerig, wird null zurueck geliefert
    // Bsp.: cg = z.getCellGroup()
    public CellGroup getCellGroup() {
        // Vor.: -
        return group;
    }

    void setAddress(int address) {

        this.address = address;
        updateToolTipText();

    }

    // Eff.: Liefert die Adresse der Zelle im Speicher zurueck,
    //		-1 falls keine Adresse gesetzt ist.
    // Bsp.: i = z.getAddress()
    public int getAddress() {
        return address;
    }

    void updateToolTipText() {
        // Vor.: -
        // Eff.: aktualisiert den ToolTipText
        setToolTipText(
                ((address == -1) ? "" : ("#" + address + ": "))
                        + getText() + " (" + type + ")"
                        + (isPointer & type.equals("undefined") ? " is Pointer"
                        : ""));
    }

    // Eff.: Aendert den Inhalt (welcher Typ auch immer) der Zelle. Wird für String-Inhalte benutzt
    //		und unterscheidet sich so von setIntValue
    // Bsp.: z.setValue("pointer")
    public void setValue(String value) {

        setText(value);
        updateToolTipText();
        // If this is a pointer cell, the new value is read again as a target address.
        updatePointer();
    }

    public void setValue(int value) {
        setValue(Integer.toString(value));
    }

    // Eff.: Aendert den Inhalt der Zelle. Wird für int-Inhalte benutzt
    //		und unterscheidet sich so von setValue
    //Bsp.: setIntValue(42)
    public void setIntValue(int value) {

        setValue(Integer.toString(value));

    }

    // Eff.: Liefert den Inhalt (welcher Typ auch immer) der Zelle
    // Bsp.: s = z.getValue()
    public String getValue() {

        return getText();

    }

    // Eff.: Liefert den Inhalt als int zurück.
    // Bsp.: i = z.getIntValue()
    public int getIntValue() {

        return ViewMachine.parseInt(getValue());

    }

    void removePointer() {
        //Vor.: -
        //Eff.: entfernt den Zeiger und den Status isPointer der Zelle
        if (pointer != null)
            pointer.remove();
        // Also clears isPointer. Callers that want the cell to stay a pointer set it again
        // afterwards.
        pointer = null;
        isPointer = false;
    }

    public void removeToPointers() {
        //Vor.: -
        //Eff.: entfernt die Zeiger aller Zellen, die auf diese Zelle zeigen

        Iterator it = new HashSet(toPointerCells).iterator();
        Cell tmp;
        while (it.hasNext()) {
            tmp = (Cell) (it.next());
            tmp.removePointer();
            // Source cells keep their pointer status unless they are being removed themselves, so
            // they re-resolve on their next updatePointer.
            if (!tmp.removing)
                tmp.isPointer = true;
        }
        toPointerCells.clear();
    }

    public void hideToPointers() {
        Iterator it = toPointerCells.iterator();
        Cell tmp;
        while (it.hasNext()) {
            tmp = (Cell) it.next();
            if (tmp.pointer != null)
                tmp.pointer.setVisible(false);
        }
    }

    public void unhideToPointers() {
        Iterator it = toPointerCells.iterator();
        Cell tmp;
        while (it.hasNext()) {
            tmp = (Cell) it.next();
            if (tmp.pointer != null)
                tmp.pointer.setVisible(true);
        }
    }

    public void updateToPointers() { // copy set before iteration to avoid concurrent modification 
        for (Iterator it = new HashSet(toPointerCells).iterator(); it.hasNext(); )
            ((Cell) (it.next())).updatePointer();
    }

    public int countToPointers() {
        return toPointerCells.size();
    }


    /**
     * pointer may be null (see pointTo). isPointer is still set, so updatePointer will later try
     * to resolve the value again.
     */
    void setPointer(Pointer pointer) {
        //Vor.: -
        //Eff.: entfernt alle bisher erzeugten Pointer der Zelle und setzt pointer auf diese
        removePointer();
        this.pointer = pointer;
        isPointer = true;
    }

    public void setPointerMode(int pointerOutMode, int pointerInMode) {

        this.pointerOutMode = pointerOutMode;
        this.pointerInMode = pointerInMode;

        updatePointer();

    }

    /**
     * Without a Pointer object, the value is read as an address in vm.memory. A non-numeric value
     * leaves the cell without a pointer but still marked as one.
     */
    void updatePointer() {
        if (isPointer) {
            if (pointer != null)
                pointer.update();
            else {
                try {
                    pointTo(vm.memory.getCell(Integer.parseInt(getValue())));
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    public boolean isPointer() {
        return isPointer;
    }

    /**
     * false drops any pointer. true marks the cell and tries to resolve its target immediately.
     */
    public void isPointer(boolean isPointer) {
        if (!isPointer)
            removePointer();
        else {
            this.isPointer = true;
            updatePointer();
        }
        updateToolTipText();
    }

    void pointTo(Cell target) {
        //Vor.: target ist existierende oder null
        //Eff.: entfernt den bisherigen Pointer, erzeugt einen neuen Pointer, der auf target zeigt, 
        //		und setzt pointer auf diesen;

        if (target == null)
            setPointer(null);
        else
            setPointer(new Pointer(this));
    }

    /**
     * Highlighted cells go to layer 7 and to the front; plain cells go back to layer 5.
     */
    public void highlight(boolean on) {
        if (on) {
            setBorder(stdHighlightedBorder);
            vm.view.setLayer(this, ViewMachine.highlightedLayer);
            vm.view.moveToFront(this);
        } else {
            setBorder(stdBorder);
            vm.view.setLayer(this, ViewMachine.stdLayer);
        }
    }

    /**
     * Only queues the animation. Use sync or syncAll to wait for it.
     */
    public void fadeIn() {
        vm.addVisualization(new FadeAction(this, VISIBLE));
    }

    public void fadeOut() {
        vm.addVisualization(new FadeAction(this, INVISIBLE));
    }

    public void moveTo(Point pos) {
        vm.addVisualization(new MoveAction(this, pos));
    }

    public void moveTo(int x, int y) {
        moveTo(new Point(x, y));
    }

    public void moveTo(Cell node) {
        moveTo(node.getLocation());
    }

    /**
     * getLocation returns a new Point, so translating it does not move the cell. The move happens
     * through the queued MoveAction.
     */
    public void moveBy(int dx, int dy) {
        Point pos = getLocation();
        pos.translate(dx, dy);
        moveTo(pos);
    }

    public void moveBy(Point offset) {
        moveBy(offset.x, offset.y);
    }

    public void setColor(Color color) {
        setBackground(color);
    }

    public Color getColor() {
        return getBackground();
    }

    /**
     * Polls every 10 ms until no animation of this cell is counted or the machine is reset.
     */
    public void sync() {
        waitingForSync = true;
        while (actionCounter != 0 && !vm.reset)
            sleep(10);
        waitingForSync = false;
    }

    public static void syncAll() {
        vm.sync();
    }

    static Border stdBorder() {
        return BorderFactory.createLineBorder(Color.black);
    }

    static Border stdHighlightedBorder() {
        return BorderFactory.createMatteBorder(2, 2, 2, 2, Color.red);
    }

    /**
     * An interrupt only ends the sleep early and is otherwise ignored.
     */
    static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
        }
    }

    public static void defineType(String name, Color backgroundColor,
                                  Color foregroundColor, int width, int height,
                                  boolean isPointer, int pointerOutMode,
                                  int pointerInMode) {
        typeData.put(name, new TypeData(backgroundColor, foregroundColor,
                width, height, isPointer, pointerOutMode, pointerInMode));
    }

    public static void defineType(String name, Color backgroundColor,
                                  Color foregroundColor, int width, int height, boolean isPointer) {
        // Both pointer modes default to 12.
        defineType(name, backgroundColor, foregroundColor, width, height,
                isPointer,
                12, 12);
    }

    public static void defineType(String name, Color backgroundColor,
                                  int width, int height, boolean isPointer) {
        defineType(name, backgroundColor, Cell.stdForegroundColor, width, height,
                isPointer);
    }

    public static void defineType(String name, Color backgroundColor,
                                  int width, int height) {
        defineType(name, backgroundColor, width, height, false);
    }

    /**
     * Standard size 60x20, black text, not a pointer.
     */
    public static void defineType(String name, Color backgroundColor) {
        defineType(name, backgroundColor, stdWidth, stdHeight, false);
    }

    public static void defineType(String name, Color backgroundColor,
                                  boolean isPointer) {
        defineType(name, backgroundColor, stdWidth, stdHeight, isPointer);
    }

    public String getType() {
        return type;
    }

    /**
     * Unlike the constructor this uses setSize, so the location is kept. Switching to a
     * non-pointer type drops an existing pointer.
     */
    public void setType(String type) {
        if (type == null)
            type = "undefined";

        // read the particularities of the new type
        TypeData td;
        if (typeData.containsKey(type))
            td = (TypeData) typeData.get(type);
        else
            // z-type unknown, take undefined
            td = (TypeData) typeData.get("undefined");

        this.type = type;
        setBackground(td.backgroundColor);
        setForeground(td.foregroundColor);
        this.setSize(td.width, td.height);

        pointerOutMode = td.pointerOutMode;
        pointerInMode = td.pointerInMode;

        isPointer(td.isPointer);
    }


    // implementation of MouseListener Interface

    public void mousePressed(MouseEvent e) {
        mousePoint = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) {
        Point pp = e.getPoint();
        // Drag offset since mousePressed. Example: pressed at (10,5), released at (40,5) gives a
        // move of (30,0).
        pp.translate(-mousePoint.x, -mousePoint.y);

        //test whether cell is in memory (including registers)
        if (address >= 0 && address < 500) {
            // Cells with address 0..499 (memory and registers) stay fixed and cannot be dragged.
            return;
        }
        if (group == null) {
            setLocation(getLocation().x + pp.x, getLocation().y + pp.y);
            updatePointer();

        } else {
            // A grouped cell drags its whole group; group.translate also refreshes all pointers.
            group.translate(pp);
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            Object inp = JOptionPane.showInputDialog(this, "New Value",
                    "Manipulation of cell", JOptionPane.QUESTION_MESSAGE, null, null,
                    getValue());

            // Cancel returns null and leaves the value unchanged.
            if (inp != null)
                setValue((String) inp);
        }
    }
}
