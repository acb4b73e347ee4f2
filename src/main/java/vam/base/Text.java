package vam.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

/** Special text class for displaying strings to a JPanel. Can be used
    for text annotations, eg "+" for binary operations. */
class Text extends JPanel
{
  /** Text value to display. */
  String text;

  /** Imaginary point as starting point for the left hand beginning of
      the text. */
  Point   location;

  /** Basic constructor for this Text class. */
  Text(String text, Point location, Color col)
  {
    // A transparent 1000x1000 panel lets location be used as view coordinates.
    setBounds(0,0, 1000, 1000);
    setOpaque(false);

    this.text = text;
    // drawString treats location.y as the baseline, so the text extends above that point.
    this.location = location;
    setColor(col);
  }

  /** Contructor which takes the arguments directly instead of types
      String and Point. */
  Text(String text, int x, int y, Color col)
  {
    this(text, new Point(x,y), col);
  }

   Text(String text, int x, int y)
  {
    this(text, x, y, Color.black);
  }

  /** Constructor which builds the x,y pair for the location Point. */
  Text(String text, Point location)
  {
    this(text, location.x, location.y, Color.black);
  }

  void setColor(Color col)
  {
     setForeground(col);
  }

  /** drawString directly to the JPanel */
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    // draw text
    g.drawString(text, location.x, location.y);
  }
}
