/*
 * Runs minijvm programs whose input and output go through dialogs. A factorial loop reads 5 and
 * writes 120, and MOD by zero raises the division error prompt.
 */
package vam.base;

import static org.junit.Assert.assertEquals;

import javax.swing.JOptionPane;

import org.junit.Test;

public class MiniJvmTest extends MachineCase {

  @Test public void factorialIsReadAndWritten() throws Exception {
    vm = TestMachine.load("minijvm",
        "ALLOC 2\n READ\n STORE 0\n CONST 1\n STORE 1\n"
        + "L: CONST 0\n LOAD 0\n LESS\n FJUMP E\n"
        + "LOAD 1\n LOAD 0\n MUL\n STORE 1\n LOAD 0\n CONST 1\n SUB\n STORE 0\n JUMP L\n"
        + "E: LOAD 1\n WRITE\n HALT");
    TestMachine.click(vm.runButton);
    assertEquals("READ", vm.answer("5"));
    // The WRITE dialog is closed with 0, and the two ALLOC cells end with counter 0 and product
    // 120.
    assertEquals("120", vm.answer(new Integer(0)));
    vm.waitUntilDone();
    assertEquals("0 120", vm.stack());
  }

  @Test public void modByZeroIsReportedAsAnError() throws Exception {
    vm = TestMachine.load("minijvm", "CONST 7\n CONST 0\n MOD\n CONST 9\n HALT");
    TestMachine.click(vm.runButton);
    assertEquals("MiniJVM: Division by zero.\nin line 2\nContinue anyway ?",
        vm.answer(new Integer(JOptionPane.NO_OPTION)));
    vm.waitUntilDone();
    // After No, MOD has not consumed its operands 7 and 0.
    assertEquals("7 0", vm.stack());
  }
}
