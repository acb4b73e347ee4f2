/*
 * Runs wim programs that stand for small Prolog queries, given in the comments above each test.
 * Each result dialog is answered, and the test checks the bindings shown and the final YES or NO.
 */
package vam.base;

import static org.junit.Assert.assertEquals;

import javax.swing.JOptionPane;

import org.junit.Test;

public class WimTest extends MachineCase {

  static final Integer YES = new Integer(JOptionPane.YES_OPTION);

  /** p(a). p(b). ?- p(X). */
  @Test public void queryBacktracksThroughBothAnswers() throws Exception {
    vm = TestMachine.load("wim",
        "INIT A\n PUSHENV 1\n MARK B\n PUTVAR 1\n CALL p/1\n"
        + "B: HALT 1\n A: NO\n"
        + "p/1: SETBTP\n TRY C1\n DELBTP\n JUMP C2\n"
        + "C1: PUSHENV 1\n PUTREF 1\n UATOM a\n POPENV\n"
        + "C2: PUSHENV 1\n PUTREF 1\n UATOM b\n POPENV");
    TestMachine.click(vm.runButton);
    // Answering Yes backtracks into the second clause, so b follows a; with no clause left, NO
    // comes last.
    assertEquals("1 = a\n\nContinue?\n", vm.answer(YES));
    assertEquals("1 = b\n\nContinue?\n", vm.answer(YES));
    assertEquals("NO", vm.answer(YES));
    vm.waitUntilDone();
  }

  /** ?- X = f(X). fails on the occur check; ?- X = f(Y). binds X. */
  @Test public void unifyChecksOccurrence() throws Exception {
    vm = TestMachine.load("wim",
        "INIT A\n PUSHENV 1\n PUTVAR 1\n PUTREF 1\n PUTSTRUCT f/1\n UNIFY\n HALT 1\n A: NO");
    TestMachine.click(vm.runButton);
    assertEquals("NO", vm.answer(YES));
    vm.waitUntilDone();
    vm.close();

    vm = TestMachine.load("wim",
        "INIT A\n PUSHENV 1\n PUTVAR 1\n PUTREF 1\n PUTANON\n PUTSTRUCT f/1\n UNIFY\n"
        + "HALT 1\n A: NO");
    TestMachine.click(vm.runButton);
    // The unbound argument is shown as _1003; answering No stops the search, and YES follows.
    assertEquals("1 = f(_1003)\n\nContinue?\n", vm.answer(new Integer(JOptionPane.NO_OPTION)));
    assertEquals("YES", vm.answer(YES));
    vm.waitUntilDone();
  }
}
