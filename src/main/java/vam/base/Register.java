package vam.base;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

/** This class implements special cells in the view, which have a fixed
    position and can be connected to a Pointer. */
public class Register extends Cell
{
  /** Name of this register. */
  String name;

  /** Value of this register as integer value. */
  int value;

  /**
   * The location is shared by all registers and placed one cell height below the previous
   * register. reset() starts it again at (0,0).
   */
  static Point nextLocation = new Point(0,0);

  static CellGroup registerGroup = new CellGroup("Register");

  /** Constructor which takes a name of this register and puts it
      beside all other registers in the view. */
  public Register(String name)
  {
    super (name, "Register", nextLocation, true);
    this.name = name;

    registerGroup.add(this);

    nextLocation.translate(0,getHeight());

    set(0);

    // Registering with the history lets State snapshots capture this register's value.
    vm.history.register(this);
  }

  /** reset next location of Register */
  public static void reset()
  {
    nextLocation = new Point(0,0);
    registerGroup = new CellGroup("Register");
  }


  /** set method */
  public void set(int val)
  {
   value = val;

   // The display shows "name: val", while getValue() returns only the number.
   setValue(name+": "+val); // displays the value and its name
   setToolTipText(name+": "+val);

   updatePointer();
  }


  // get method
  public int get() { return value; }

  public void setValue(int val) { set(val); }
  public void setIntValue(int val) { set(val); }

  public String getValue() { return Integer.toString(get()); }
  public int getIntValue() { return get(); }


  /** Display an input dialog on a double click with the mouse */
  public void mouseClicked(MouseEvent e)
  {
    if (e.getClickCount() == 2) // double click
    {
      // The dialog returns null when cancelled.
      Object val = JOptionPane.showInputDialog(this, "New Value",
					       "Manipulation of cell",
					       JOptionPane.QUESTION_MESSAGE,
					       null, null,
					       new Integer(get()));
      ViewMachine.output(String.valueOf(val));

      if (val != null)  // may be "0" !
      {
	try {
	  set(Integer.parseInt((String)val));
	  ViewMachine.output(((String)val)+" -> "+get());
	} catch (NumberFormatException ex) {
	  ViewMachine.output("Error: bad argument: "+val);
	}
      }
    }
  }
}
