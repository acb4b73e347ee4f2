package vam.base;

import org.junit.After;

/** Closes the machine that a test opened. */
abstract class MachineCase {

  TestMachine vm;

  @After public void close() {
    if (vm != null) vm.close();
  }
}
