/*
 * Checks rules the machines rest on, after filling memory by running a short cma program. The
 * tests cover Memory.store with copy or move in either direction, how the Stack resizes, pops to
 * an address and grows, and that a Text label paints in its colour.
 */
package vam.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import vam.util.Stack;

/** Rules the machines rest on: Memory.store, the Stack and the operator label. */
public class RulesTest extends MachineCase {

  @Test public void storeCopiesUpwardDownwardAndMovesOverlapping() throws Exception {
    // Runs once with bound 0 and once with bound 25, covering both the unbounded and the bounded
    // memory.
    for (int bound = 0; bound <= 25; bound += 25) {
      vm = TestMachine.load("cma", bound, "LOADC a\n LOADC b\n LOADC c\n HALT");
      vm.runToEnd();
      Memory m = vm.memory;
      m.store(0, 600, 3, Memory.COPY, Memory.ASCENDING);
      m.store(0, 700, 3, Memory.COPY, Memory.DESCENDING);
      m.store(0, 1, 3, Memory.NOCOPY, Memory.ASCENDING);
      String s = "";
      for (int i = 0; i < 3; i++)
        s += m.getValue(600 + i) + m.getValue(700 + i) + m.getValue(1 + i) + " ";
      // Ascending copy gives a b c at 600, descending gives c b a at 700, and the overlapping move
      // gives a b c at 1 to 3 while emptying cell 0.
      assertEquals("aca bbb cac ", s);
      assertFalse(m.exists(0));
      vm.close();
    }
  }

  @Test public void stackSetSizeGrowsShrinksAndEmpties() throws Exception {
    vm = TestMachine.load("cma", "LOADC 1\n LOADC 2\n HALT");
    vm.runToEnd();
    Stack s = vm.stack;
    // setSize takes the new top index. Here 4 gives five cells, three of them empty; 0 keeps only
    // cell 0; and a negative value empties the stack to top -1, where pop returns null.
    s.setSize(4);
    assertEquals("1 2   ", vm.stack());
    s.setSize(0);
    assertEquals("1", vm.stack());
    assertFalse(vm.memory.exists(1));
    s.setSize(-5);
    assertEquals(-1, s.top());
    assertFalse(vm.memory.exists(0));
    assertNull(s.pop());
  }

  @Test public void stackPopToAddressMovesTheTopAndIncreaseKeepsCells() throws Exception {
    vm = TestMachine.load("cma", "LOADC 1\n LOADC 2\n LOADC 3\n HALT");
    vm.runToEnd();
    Stack s = vm.stack;
    // popToAddress moves the top value into cell 0 and drops the top, so 3 replaces 1 and SP falls
    // to 1.
    s.popToAddress(0);
    assertEquals("3 2", vm.stack());
    assertFalse(vm.memory.exists(2));
    vm.memory.setValue(2, "x");
    // increase raises SP by two without clearing cells, so x, written to cell 2, shows again.
    s.increase(2);
    assertEquals("3 2 x ", vm.stack());
  }

  @Test public void operatorLabelIsPaintedInItsColour() {
    BufferedImage image = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
    new Text("ADD", 5, 20, Color.blue).paint(image.getGraphics());
    boolean blue = false;
    for (int x = 0; x < 60; x++)
      for (int y = 0; y < 30; y++) {
        Color c = new Color(image.getRGB(x, y));
        // The label counts as painted if any pixel is mostly blue.
        blue |= c.getBlue() > 128 && c.getRed() < 64 && c.getGreen() < 64;
      }
    assertTrue(blue);
  }
}
