/*
 * Allocates two heap cells with NEW, stores 11 and 22 into them and adds them back; NEW returned
 * 998, so the block ends at 999.
 */
package vam.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CmmTest extends MachineCase {

  @Test public void heapCellsAreStoredAndLoaded() throws Exception {
    vm = TestMachine.load("cmm",
        "LOADC 2\n NEW\n"
        + "LOADC 11\n LOADA 0\n STORE\n POP\n"
        + "LOADC 22\n LOADA 0\n LOADC 1\n ADD\n STORE\n POP\n"
        + "LOADA 0\n LOAD\n LOADA 0\n LOADC 1\n ADD\n LOAD\n ADD\n HALT");
    vm.runToEnd();
    assertEquals("998 33", vm.stack());
    assertEquals("11", vm.memory.getValue(998));
    assertEquals("22", vm.memory.getValue(999));
  }
}
