package vam.machines.cmm;

import java.awt.Color;
import java.awt.Point;

import vam.base.Cell;

/**
 * Jumps to the address on top of the stack, storing the current PC
 * in its place and pointing FP at it.
 */
public class CALL extends MainCommand {

	int number;
	
	public CALL () {
	 super ("CALL");
	}

	public void execute () {
		// The target is read first, since the top cell is overwritten with the return address
		// below.
		int newPC = memory.getIntValue(SP()) ;        	// the new PC
		
	 	Cell oldPC = viewMachine.PC.copy();
	 	oldPC.setVisible(true);
	 	oldPC.highlight(true);
		
	 	Cell newPCCell = memory.getCell(SP()).copy();
		newPCCell.setVisible(true);
	 	newPCCell.highlight(true);
	 	
	 	// hide the top cell while the copies are moved
	 	
	 	memory.getCell(SP()).setVisible(false);
	 	

// swap the copies of the PC and the top of the stack
	 	Point oldPos = oldPC.getLocation();
	 	// The copies exist only for the animation; the real top cell stays hidden until fadeIn.
	 	oldPC.moveTo(memory.getCell(SP()));

	 	newPCCell.moveTo(oldPos);

// sync now, then do the "store" with new color	 
 	 	Cell.syncAll();
 	 		
		memory.setValue(SP(), PC());               		// store next command address on the stack AT SP
		stack.highlight(1, Color.magenta);
		
		// FP now marks the return address cell, and RETURN reads PC back from memory[FP].
		FP(SP());                                 		// hand over link
		PC(newPC);                               	 	// jump to new procedure

		memory.getCell(SP()).fadeIn();
		newPCCell.fadeOut();
		oldPC.fadeOut();

		Cell.syncAll();
// finally remove invisible cells
		newPCCell.remove();
		oldPC.remove();
      }

}
