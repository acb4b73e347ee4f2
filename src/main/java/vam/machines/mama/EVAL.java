/*
 * If the top of the stack points to a closure (tag C), pushes GP, FP and PC as a frame and sets FP
 * to it. It then enters the closure's code with its global vector as GP; any other object is left
 * as it is.
 */
package vam.machines.mama;

import java.awt.Color;

public class EVAL extends MainCommand {
    public EVAL() { super("EVAL"); 	}
    public void execute() {
        /* Berechne den Wert der TOS-Variablen (oder Funktion) */
    int id = memory.getIntValue(SP());
    if ( memory.getValue(id).equals("C") ) {
        stack.push(GP(),"Pointer");
        stack.push(FP(),"Pointer");
        stack.push(PC(),"int");
        stack.highlight(3, Color.magenta);

        FP(SP());
        /* id wird kopiert  */
        stack.pushFromAddress(SP()-3, memory.getType(SP()-3));	
    
        // The copy pushed just before is popped here, so the original closure pointer stays below
        // the saved GP, FP and PC.
        id = stack.popInt();
	    GP(memory.getIntValue(id+2));
	    PC(memory.getIntValue(id+1));
    }
    runGC();
  }
}
