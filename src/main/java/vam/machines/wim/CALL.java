/*
 * Calls a predicate. The constructor parses the destination and finds a label whose value equals
 * it, then reads the number after the slash as the argument count. Executing sets FP to SP() minus
 * that count and jumps to the destination.
 */
package vam.machines.wim;

import java.util.Iterator;
import java.util.StringTokenizer;

public class CALL extends MainCommand {
    int dest;
    int size;
    public CALL(String d) {
	super("CALL "+d);
	dest = parseInt(d);
	Iterator it = viewMachine.labels.keySet().iterator();
	String l = null;
	int val;
	while (it.hasNext()) {
	    l = (String)it.next();
	    val = ((Integer)viewMachine.labels.get(l)).intValue();
	    if (val == dest) break;
	}
	// A label such as "app/3" gives a size of 3.
	StringTokenizer st = new StringTokenizer(l, "/");
	st.nextToken(); 
	size = parseInt(st.nextToken());
    }

    public void execute() {
	FP(SP() - size);
	PC(dest);
    }
}
