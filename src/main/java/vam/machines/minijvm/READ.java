/*
 * Asks the user for a number in a dialog and pushes it. A cancelled dialog gives null, so the trim
 * call throws; that case and non-numeric text both show an error and set the program counter to
 * -1.
 */
package vam.machines.minijvm;

import javax.swing.JOptionPane;

public class READ extends MainCommand {
    public READ() {
	super("READ");
    }

    public void execute() {
	try {
	    String s = JOptionPane.showInputDialog(null, "READ").trim();
	    stack.push(Integer.parseInt(s));
	} catch (Exception e) {
	    JOptionPane.showMessageDialog(null, "Input Error (not a number)");	
	    PC(-1);
	}
    }
}
