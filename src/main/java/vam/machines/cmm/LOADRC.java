package vam.machines.cmm;

/** Pushes FP plus a fixed offset.
 */
public class LOADRC extends MainCommand {
		int address;

	public LOADRC (int address) {
		super ("LOADRC "+address);
		this.address = address;
      }
  
	public void execute () {
		// Pushes the address itself: FP 20 with offset 3 pushes 23.
		int result = FP()+address;
		stack.push (result);
	}

}
