/*
 * Reports query failure: cuts the stack back to FP, repaints the view, shows a "NO" dialog and
 * halts the machine by setting PC to -1.
 */
package vam.machines.wim;

import javax.swing.JOptionPane;

public class NO extends MainCommand {
    
    public NO() {
        super("NO");
    }
    
    public void execute () {
        SP(FP());
        FP.isPointer(true);
        BP.isPointer(true);
        viewMachine.getView().repaint();
        JOptionPane.showMessageDialog(null, "NO");  
        PC(-1);                  // stop the program
    }
}
