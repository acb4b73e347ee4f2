/*
 * Highlights the top cell and shows its value in a blocking dialog. The cell is popped only after
 * the dialog is dismissed.
 */
package vam.machines.minijvm;

import javax.swing.JOptionPane;

public class WRITE extends MainCommand {
    public WRITE() {
	super("WRITE");
    }

    public void execute() {
	memory.highlight(SP(), true);
	JOptionPane.showMessageDialog(null, memory.getValue(SP()));	
	stack.pop();
    }
}
