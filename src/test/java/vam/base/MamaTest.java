/*
 * Runs mama programs built from function values and checks their result through the heap, with and
 * without garbage collection. result reads stack cell 0 as a heap address, expects a B object
 * there and returns the integer in the cell after it.
 */
package vam.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MamaTest extends MachineCase {

  /** let f x = x*2 in f 21 */
  static final String DOUBLE =
      "MKVEC 0\n MKFUNVAL A\n JUMP B\n"
      + "A: TARG 1\n PUSHLOC 0\n GETBASIC\n LOADC 2\n MUL\n MKBASIC\n RETURN 1\n"
      + "B: MARK C\n LOADC 21\n MKBASIC\n PUSHLOC 4\n APPLY\n"
      + "C: SLIDE 1\n HALT";

  int result() {
    int b = vm.memory.getIntValue(0);
    assertEquals("B", vm.memory.getValue(b));
    return vm.memory.getIntValue(b + 1);
  }

  @Test public void functionValueIsApplied() throws Exception {
    vm = TestMachine.load("mama", DOUBLE);
    vm.runToEnd();
    // After SLIDE 1 only the result is left, in cell 0, and it holds 21 doubled.
    assertEquals(0, vm.stack.top());
    assertEquals(42, result());
    assertTrue(vm.memory.exists(1001));
  }

  @Test public void garbageCollectionFreesUnreachableObjects() throws Exception {
    vm = TestMachine.load("mama", DOUBLE);
    vm.useGC = true;
    vm.runToEnd();
    assertEquals(42, result());
    int reachable = vm.memory.getIntValue(0);
    // With GC on, every heap address from 1001 up to the next free one must be gone, except the
    // result's two cells.
    for (int a = 1001; a < vm.memory.addressForNewHeapObjects; a++)
      if (a != reachable && a != reachable + 1)
        assertFalse("#" + a, vm.memory.exists(a));
  }

  @Test public void garbageCollectionKeepsTheGlobalVectorThatOnlyGPHolds() throws Exception {
    // The function reaches its argument 5 only through the vector made by MKVEC 1, so the
    // collector must keep that vector.
    vm = TestMachine.load("mama", "MARK C\n LOADC 5\n MKBASIC\n MKVEC 1\n MKFUNVAL A\n APPLY\n"
        + "A: PUSHGLOB 0\n GETBASIC\n RETURN 0\n C: HALT");
    vm.useGC = true;
    vm.runToEnd();
    assertEquals("5", vm.stack());
  }
}
