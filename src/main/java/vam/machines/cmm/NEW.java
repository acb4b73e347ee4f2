package vam.machines.cmm;

/** 
 *  ->   s		tells how many cells to allocate
 * <-  r		the address of the first allocated cell
 *  if NP - s <= EP then r <- -1
 *  else NP <- NP - s, r <- NP
 */
public class NEW extends MainCommand {

public NEW () {
  super ("NEW");
  }
  
public void execute () {
	memory.highlight (SP(), true);

	// Allocation fails with -1 if lowering NP would reach EP.
	if (NP()-memory.getIntValue(SP()) <= EP()) memory.setIntValue (SP(), -1);
	else {
		NP (NP()-memory.getIntValue(SP()));
		
		int number =  memory.getIntValue(SP());
		
		// Each new cell is cleared and joins the heap group; with NP 1000 and size 3, NP becomes
		// 997.
		for (int i = 0; i < number; i++) {
			memory.setValue (NP()+i, "");
			heapGroup.add (memory.getCell (NP()+i));
			}
		
		memory.setIntValue (SP(), NP());
		memory.pointer (SP());
		}
		
	memory.highlight (SP(), false);
  }

}
