package vam.machines.mama;

/**
 * Stoppt die Ausführung des Programmes
 */
public class HALT extends MainCommand {
    public HALT() { super("HALT"); }
    public void execute() {
      // Halting is expressed solely by setting PC to -1; the stack is untouched.
      PC(-1);
    }
}
