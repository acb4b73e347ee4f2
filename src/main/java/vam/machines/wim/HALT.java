/*
 * Ends a query. With no answer variables it shows YES and stops. Otherwise it lists the size
 * variables stored from address 6 onward and asks whether to continue: Yes backtracks to find
 * another solution and collects garbage without stopping, while No shows YES and stops. resultFor
 * renders a dereferenced heap term as text.
 */
package vam.machines.wim;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class HALT extends MainCommand {
    int size;
    public HALT(int size) {
	super("HALT "+size);
	this.size = size;
    }

    public void execute() {
	if (size != 0) {
	    int i;
	    String result = "";
	    String answer = "YES"; 
	    // Variables are numbered from 1, so cell 6 is reported as "1 = ...".
	    for (i=6; i<6+size; i++) {
		result += "" + (i-5) + " = " + resultFor(deref(memory.getIntValue(i))) + "\n";
	    }
	    String msg = result + "\nContinue?\n";
	    int nextsol = JOptionPane.showConfirmDialog(viewMachine.frame, msg, "", JOptionPane.YES_NO_OPTION);
	    // The early return keeps the program counter untouched, so execution resumes at the
	    // backtrack point.
	    if (nextsol == JOptionPane.YES_OPTION) {
		backtrack();
		runGC();
		return;
	    } else {
		JOptionPane.showMessageDialog(viewMachine.frame, answer);
	    }
	} else {
	    viewMachine.getView().repaint();
	    JOptionPane.showMessageDialog(viewMachine.frame, "YES");
	}
	PC(-1);
    }

    /**
     * Atoms print their name and references print "_" plus their address, such as _1003. "[|]/2"
     * cells print as [head|tail], and other structures print as name(arg, ..., arg).
     */
    private String resultFor(int ref) {
	int i;
	String result = "";
	String t = memory.getValue(ref);
	String l;
	if (t.equals("A")) {
	    l = memory.getValue(ref+1);
	    result += l;
	} else if (t.equals("R")) {
	    result += "_" + ref;
	} else {
	    l = memory.getValue(ref+1);
	    if (l.equals("[|]/2")) {
		result += "[" + resultFor(deref(memory.getIntValue(ref+2))) 
		    + "|" + resultFor(deref(memory.getIntValue(ref+3))) + "]";
	    } else {
		StringTokenizer st = new StringTokenizer(l,"/");
		String pred = st.nextToken();
		int arity = parseInt(st.nextToken());
		result += pred + "(";
		for (i=1; i<arity; i++) {
		    result += resultFor(deref(memory.getIntValue(ref+1+i))) + ", ";
		}
		result += resultFor(deref(memory.getIntValue(ref+1+arity))) + ")";
	    }
	}
	return result;
    }
}
