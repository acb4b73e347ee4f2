package vam.machines.mama;

/**
 * Extracts a number of values from a vector-record and makes them
 * the active values on the stack.
 */
public class GETVEC extends MainCommand {
    int n;
    public GETVEC(int n) {
        super("GETVEC "+n);
        this.n=n;
    }
	public void execute() {
		int id = memory.getIntValue(SP());
		String tag = memory.getValue(id);
		if (!tag.equals("V"))
			mamaError("Vector expected ! "+tag+" found");
		else {
			int size = memory.getIntValue(id+1);
			if (n!=size)
				mamaError("Vector [V,"+n+",_] expected !  [V,"
				+size+",_] found");
			else {
				id = memory.getIntValue(id+2);
				// The n components overwrite the vector pointer and the n-1 cells above it: n=3
				// grows the stack by two, n=0 just pops.
				memory.store(id, SP(), n, "Pointer");
				stack.setSize(SP()+n-1);  
			}
		}

		runGC();
	}
}
