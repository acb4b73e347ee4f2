package vam.base;

import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The real window and instruction cycle; only the file dialog is replaced: loadCode() hands over
 * the given program lines and picks the machine, as the file's extension would.
 */
class TestMachine extends ViewMachine {

  String[] program;
  String machine;
  Thread thread;

  /** Opens the window, starts run() and loads the program as the Program button does. */
  static TestMachine load(String machine, int stackBound, String program) throws Exception {
    TestMachine vm = new TestMachine();
    File dir = Files.createTempDirectory("vam").toFile(), prefs = new File(dir, ".vam_prefs");
    dir.deleteOnExit();
    prefs.deleteOnExit();
    vm.prefsFile = prefs.getPath();
    vm.optionMoveStep = 150;
    vm.optionFadeStep = 260;
    vm.optionStdPause = 0;
    vm.setStackBound(stackBound);
    vm.machine = "vam.machines." + machine;
    vm.thread = new Thread(new Runnable() { public void run() { vm.run(); } });
    vm.thread.setDaemon(true);
    vm.thread.start();
    vm.waitUntilPaused();
    vm.reload(program);
    vm.waitUntilPaused();
    return vm;
  }

  /** Hands run() a new program, as the Program button does. */
  void reload(String program) {
    this.program = program.split("\n");
    loadCode = true;
    reset = true;
    runAnimation();
  }

  static TestMachine load(String machine, String program) throws Exception {
    return load(machine, 25, program);
  }

  public ArrayList loadCode() {
    ArrayList list = new ArrayList();
    for (int i = 0; i < program.length; i++) list.add(program[i].trim());
    machineBase = machine;
    return list;
  }

  /** Paused before an instruction: at the start, in single steps or at a breakpoint. */
  void waitUntilPaused() {
    waitFor(true);
  }

  void waitUntilDone() {
    waitFor(false);
  }

  private void waitFor(boolean paused) {
    for (int i = 0; i < 3000; i++) {
      if (paused ? (running && frozen) : !running) return;
      sleep(20);
    }
    fail("machine not " + (paused ? "paused" : "done") + " at PC " + PC.get());
  }

  /** Presses Run and waits for the end of the program. */
  void runToEnd() throws Exception {
    click(runButton);
    waitUntilDone();
  }

  /** In single steps: presses Run and waits before the next instruction. */
  void step() throws Exception {
    click(runButton);
    for (int i = 0; i < 3000 && running && !frozen; i++) sleep(20);
  }

  static void click(final AbstractButton b) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(0); } });
  }

  /**
   * Waits until run() is blocked in an option pane, answers it and returns its message. (A modal
   * dialog hidden before its thread waits for it would never return.)
   */
  String answer(final Object value) throws Exception {
    for (int i = 0; i < 3000; i++) {
      Window[] windows = Window.getWindows();
      for (int w = 0; w < windows.length; w++) {
        if (!(windows[w] instanceof JDialog) || !windows[w].isShowing() || !waitsInDialog())
          continue;
        final JOptionPane pane =
            (JOptionPane) ((JDialog) windows[w]).getContentPane().getComponent(0);
        String message = String.valueOf(pane.getMessage());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
          if (pane.getWantsInput()) {
            pane.setInputValue(value);
            pane.setValue(new Integer(JOptionPane.OK_OPTION));
          } else pane.setValue(value);
        } });
        while (windows[w].isShowing()) sleep(20);
        return message;
      }
      sleep(20);
    }
    fail("no dialog");
    return null;
  }

  boolean waitsInDialog() {
    StackTraceElement[] trace = thread.getStackTrace();
    for (int i = 0; i < trace.length; i++)
      if (trace[i].getClassName().equals("java.awt.WaitDispatchSupport"))
        return thread.getState() == Thread.State.WAITING;
    return false;
  }

  /** Also closes a dialog that a failed test left open, so it cannot answer for the next one. */
  void close() {
    stopAnimation();
    Window[] windows = Window.getWindows();
    for (int w = 0; w < windows.length; w++) windows[w].dispose();
  }

  /** The values of the stack cells 0..SP. */
  String stack() {
    String s = "";
    for (int i = 0; i <= stack.top(); i++) s += (i > 0 ? " " : "") + memory.getValue(i);
    return s;
  }
}
