/*
 * Multiplies the two top integers using Java int arithmetic, so a product beyond the int range
 * wraps around.
 */
package vam.machines.minijvm;

public class MUL extends MainCommand {
    public MUL() {
	super("MUL");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	stack.binaryOperation("MUL", v1*v2);
    }
}
