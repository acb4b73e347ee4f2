/*
 * Checks how loaded text becomes code memory, code labels and comments, and that a program without
 * instructions can be stepped back from and replaced.
 */
package vam.base;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;

import org.junit.Test;

public class LoadTest extends MachineCase {

  @Test public void programIsParsed() throws Exception {
    vm = TestMachine.load("wim",
        "// a comment line takes no address\n"
        + "f/1: PUTSTRUCT f/1\n"
        + "USTRUCT /* inline */ f/1 f/1\n"
        + "<!-- shown at\n JUMP -->\n"
        + "CALL f/1\n"
        + "<!-->\n"
        + "FOO 1\n"
        + "HALT 0 // end");
    String code = "";
    for (int i = 0; i < vm.codeMem.size(); i++) code += vm.codeMem.get(i) + ";";
    // Comment lines take no address, and a label operand becomes its address (0 for the second
    // operand of USTRUCT and for CALL). An unknown mnemonic is kept and marked unknown.
    assertEquals("PUTSTRUCT f/1;USTRUCT f/1 0;CALL 0;FOO 1 (unknown);HALT 0;", code);
    assertEquals(" 003:  FOO 1 (unknown)", ((JLabel) vm.codeLabels.get(3)).getText());
    assertEquals("shown at\nJUMP", vm.comments.get(new Integer(2)));
    // A lone <!--> records __REMOVE__ for the next instruction, at address 3.
    assertEquals("__REMOVE__", vm.comments.get(new Integer(3)));
  }

  @Test public void programWithoutInstructionsEndsStepsBackAndTheNextOneLoads() throws Exception {
    vm = TestMachine.load("cma", "HALT");
    vm.reload("// only a comment");
    // With nothing to run, Back becomes enabled; this waits up to a minute for it.
    for (int i = 0; i < 3000 && !vm.backButton.isEnabled(); i++) ViewMachine.sleep(20);
    TestMachine.click(vm.backButton);
    ViewMachine.sleep(500);
    vm.reload("LOADC 5\n HALT");
    vm.waitUntilPaused();
    assertEquals(2, vm.codeMem.size());
  }
}
