package vam.machines.cmm;

/**
 * Replaces the address on top of the stack by the N cells stored from that address on. 
 */
public class MOVE extends MainCommand {

  int number;

  public MOVE (int number) {
    super ("MOVE "+number);
    this.number = number;
  }

  public void execute () {
    stack.highlight (1, true);
    
    memory.pointer (SP());
    
    // MOVE 0 copies nothing and just drops the address.
    if (number > 0) {
	    int address = memory.getIntValue (SP());
	    memory.store (address, SP(), number);
	    
	    if (!memory.isPointer (address)) memory.removePointer (SP());
	    // The address cell is reused, so SP rises by number-1: MOVE 3 nets two.
	    SP (SP()+number-1);
    }
    else stack.pop();
    
    
  }

}
