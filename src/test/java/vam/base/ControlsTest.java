/*
 * Drives the window's controls through its real Swing components and checks the machine state
 * after each action. mouse dispatches a synthetic mouse event on the event thread and waits for
 * it, so the test sees its effect at once. The tests cover stepping back, a breakpoint set by
 * clicking a code line, and a runtime error dialog answered No. They also cover the stack bound,
 * which selects the memory class and hides cells, and dragging heap objects before compacting
 * them.
 */
package vam.base;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The controls of the window: step back, breakpoints, errors, stack bound, compact heap. */
public class ControlsTest extends MachineCase {

  /**
   * Pushes 1 to 5 and then adds four times, so the first ADD is at address 5 and the result is 15.
   */
  static final String SUM = "LOADC 1\n LOADC 2\n LOADC 3\n LOADC 4\n LOADC 5\n"
      + "ADD\n ADD\n ADD\n ADD\n HALT";

  static void mouse(final Component c, final int id, final int x, final int y) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false));
    } });
  }

  @Test public void stepBackRestoresTheStateBeforeTheInstruction() throws Exception {
    vm = TestMachine.load("cma", "LOADC 3\n LOADC 4\n ADD\n HALT");
    // After this click each step() runs exactly one instruction, so three steps give LOADC, LOADC
    // and ADD.
    TestMachine.click(vm.stepButton);
    vm.step();
    vm.step();
    vm.step();
    assertEquals("7", vm.stack());
    // Back undoes the ADD: both operands return, SP is 1 and PC points at the ADD again at address
    // 2.
    TestMachine.click(vm.backButton);
    assertEquals("3 4", vm.stack());
    assertEquals(1, vm.stack.top());
    assertEquals(2, vm.PC.get());
    vm.step();
    assertEquals("7", vm.stack());
  }

  @Test public void breakpointStopsANonstopRun() throws Exception {
    vm = TestMachine.load("cma", SUM);
    // Clicking code label 6, the second ADD, sets a breakpoint, so the run stops before it with
    // only 4 + 5 = 9 done.
    mouse((Component) vm.codeLabels.get(6), MouseEvent.MOUSE_CLICKED, 1, 1);
    TestMachine.click(vm.runButton);
    vm.waitUntilPaused();
    assertEquals(6, vm.PC.get());
    assertEquals("1 2 3 9", vm.stack());
  }

  @Test public void runtimeErrorAnsweredNoStopsTheProgram() throws Exception {
    vm = TestMachine.load("cma", "LOADC 1\n LOADC 0\n DIV\n LOADC 9\n HALT");
    TestMachine.click(vm.runButton);
    // Answering No ends the run with PC -1, and both operands stay on the stack, so DIV never
    // replaced them.
    String message = vm.answer(new Integer(JOptionPane.NO_OPTION));
    assertEquals("CMA: Division by zero.\nin line 2\nContinue anyway ?", message);
    vm.waitUntilDone();
    assertEquals(-1, vm.PC.get());
    assertEquals("1 0", vm.stack());
  }

  @Test public void stackBoundHidesCellsButKeepsTheResult() throws Exception {
    // A bound of 0 keeps plain Memory, while a positive bound such as 3 switches to Memory2.
    vm = TestMachine.load("cma", 0, SUM);
    vm.runToEnd();
    assertEquals(Memory.class, vm.memory.getClass());
    assertEquals("15", vm.stack());
    vm.close();

    vm = TestMachine.load("cma", 3, SUM);
    assertEquals(Memory2.class, vm.memory.getClass());
    TestMachine.click(vm.stepButton);
    for (int i = 0; i < 5; i++) vm.step();
    // Five cells with a bound of 3 leave two hidden, and cell 0 is drawn where cell 1 is.
    assertEquals(2, vm.hiddenStackCells);
    assertEquals(vm.memory.getLocation(0), vm.memory.getLocation(1));
    TestMachine.click(vm.stepButton);
    vm.runToEnd();
    assertEquals("15", vm.stack());
    assertEquals(0, vm.hiddenStackCells);

    // setStackBound clamps its argument into the range 0 to 30.
    vm.setStackBound(-4);
    assertEquals(0, vm.getStackBound());
    vm.setStackBound(31);
    assertEquals(30, vm.getStackBound());
  }

  @Test public void compactHeapMovesObjectsToTheirPlaces() throws Exception {
    vm = TestMachine.load("mama", "LOADC 1\n MKBASIC\n LOADC 2\n MKBASIC\n HALT");
    vm.runToEnd();
    Cell first = vm.memory.getCell(1001), second = vm.memory.getCell(1003);
    Point before = second.getLocation();
    mouse(first, MouseEvent.MOUSE_PRESSED, 5, 5);
    mouse(first, MouseEvent.MOUSE_RELEASED, 105, 45);
    mouse(second, MouseEvent.MOUSE_PRESSED, 5, 5);
    // Dragging moves a cell by the distance from press to release, here 200 pixels to the right.
    mouse(second, MouseEvent.MOUSE_RELEASED, 205, 5);
    assertEquals(new Point(before.x + 200, before.y), second.getLocation());
    TestMachine.click(vm.compactButton);
    // Waits up to ten seconds for the compaction to clear compactHeap.
    for (int i = 0; i < 500 && vm.compactHeap; i++) ViewMachine.sleep(20);
    vm.memory.resetHeapObjectLocation();
    assertEquals(vm.memory.calculateLocation(1001), first.getLocation());
    assertEquals(vm.memory.calculateLocation(1003), second.getLocation());
  }
}
