/*
 * Dispatches on the popped value. The constructor resolves the predicate number to a matching
 * label. Executing looks up "pred:value" in indexMap and falls back to "pred:default"; if neither
 * exists, it prints a message and passes -1 to PC, otherwise it passes the stored address.
 */
package vam.machines.wim;

import java.util.Iterator;

public class INDEX extends MainCommand {
    String pred;
    public INDEX(String p) {
	String l;
	int val;
	Iterator it = viewMachine.labels.keySet().iterator();
	l = null;
	while (it.hasNext()) {
	    l = (String)it.next();
	    val = ((Integer)viewMachine.labels.get(l)).intValue();
	    if (val == Integer.parseInt(p)) break;
	}
	pred = l;
	command = "INDEX "+pred;
    }

    public void execute() {
	String cont = stack.pop();
	Integer val = (Integer)indexMap.get(pred+":"+cont);
	if (val == null) {
	    val = (Integer)indexMap.get(pred+":default");
	    if (val == null) {
		System.out.println("INDEX : no default try chain defined... aborted");
		PC(-1);
		return;
	    }
	}
	PC(val.intValue());
    }
}
