/*
 * Writes the top value into the cell just after the address held one cell below the top. It then
 * drops both cells and runs garbage collection.
 */
package vam.machines.wim;

public class BIND extends MainCommand {
    public BIND() {
	super("BIND");
    }

    public void execute() {
	memory.setValue(1+memory.getIntValue(SP()-1), memory.getValue(SP()));
	stack.decrease(2);
	runGC();
    }
}
