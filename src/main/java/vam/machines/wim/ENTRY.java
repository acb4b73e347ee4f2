/*
 * Registers one branch of an index table. The constructor resolves the predicate number to a label
 * whose value matches, lower-cases the key "default" whatever its spelling, and builds the display
 * text itself. Executing stores the address under "pred:cont" in indexMap, where INDEX looks it
 * up.
 */
package vam.machines.wim;

import java.util.Iterator;

public class ENTRY extends MainCommand {
    String pred;
    String cont;
    int addr;
    public ENTRY(String p, String c, int a) {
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
	if (c.toLowerCase().equals("default")) {
	    cont = c.toLowerCase();
	} else {
	    cont = c;
	}
	addr = a;
	command = "ENTRY "+pred+" "+cont+" "+addr;
    }

    public void execute() {
	indexMap.put(pred+":"+cont, new Integer(addr));
    }
}
