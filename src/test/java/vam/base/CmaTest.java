/*
 * Runs cma programs to HALT and checks the stack: a called function squares 7 into the cell
 * reserved by ALLOC, and a loop sums from 5 down to 1.
 */
package vam.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CmaTest extends MachineCase {

  @Test public void functionCallLeavesItsResult() throws Exception {
    vm = TestMachine.load("cma",
        "ALLOC 1\n LOADC 7\n MARK\n LOADC sq\n CALL\n POP\n HALT\n"
        + "sq: ENTER 4\n LOADR -3\n LOADR -3\n MUL\n STORER -4\n POP\n RETURN");
    vm.runToEnd();
    assertEquals("49", vm.stack());
  }

  @Test public void loopSums() throws Exception {
    vm = TestMachine.load("cma",
        "LOADC 5\n LOADC 0\n"
        + "L: LOADA 0\n JUMPZ E\n LOADA 1\n LOADA 0\n ADD\n STOREA 1\n POP\n"
        + "LOADA 0\n LOADC 1\n SUB\n STOREA 0\n POP\n JUMP L\n"
        + "E: HALT");
    vm.runToEnd();
    // The counter ends at 0, and 5+4+3+2+1 = 15 is left in cell 1.
    assertEquals("0 15", vm.stack());
  }
}
