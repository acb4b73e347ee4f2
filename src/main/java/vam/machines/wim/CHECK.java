/*
 * Dereferences the variable at the given offset from FP() and checks it against the stack top. A
 * failed check backtracks, and garbage collection runs in every case.
 */
package vam.machines.wim;

public class CHECK extends MainCommand {
    int var;
    public CHECK(int v) {
	super("CHECK "+v);
	var = v;
    }

    public void execute() {
	int a = memory.getIntValue(FP()+var);
	int b = deref(a);
	int c = memory.getIntValue(SP());
	if (!check(c, b)) {
	    backtrack();
	}
	runGC();
    }
}
