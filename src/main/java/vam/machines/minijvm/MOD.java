package vam.machines.minijvm;

public class MOD extends MainCommand {
    public MOD() {
	super("MOD");
    }

    public void execute() {
	int v2 = memory.getIntValue(SP());
	int v1 = memory.getIntValue(SP()-1);
	// Java remainder keeps the sign of the left operand, e.g. -7 % 3 gives -1; zero is rejected
	// first, as in DIV.
	if (v2 == 0) {
	    miniJVMError("Division by zero.");
	} else {
	    stack.binaryOperation("MOD", v1%v2);
	}
    }
}
