/*
 * Calls the last goal of a clause. The constructor reads the callee's argument count from the
 * matching label, as CALL does. When FP() is above BP(), memory.store moves size cells between
 * FP()+m+1 and FP()+1 and SP is cut to FP()+size; otherwise FP is set as in CALL.
 */
package vam.machines.wim;

import java.util.Iterator;
import java.util.StringTokenizer;

public class LASTCALL extends MainCommand {
    int dest;
    int size;
    int m;
    public LASTCALL(int d, int n) {
	super("LASTCALL "+d+" "+n);
	dest = d;
	String l;
	int val;
	Iterator it = viewMachine.labels.keySet().iterator();
	l = null;
	while (it.hasNext()) {
	    l = (String)it.next();
	    val = ((Integer)viewMachine.labels.get(l)).intValue();
	    if (val == dest) break;
	}
	StringTokenizer st = new StringTokenizer(l, "/");
	st.nextToken(); 
	size = parseInt(st.nextToken());
	m = n;
    }

    public void execute() {
	if (FP() <= BP()) { 
	    FP(SP()-size);
	} else { 
	    memory.store(FP()+m+1, FP()+1, size, false);
	    SP(FP()+size);
	}
	PC(dest);
	runGC();
    }
}
