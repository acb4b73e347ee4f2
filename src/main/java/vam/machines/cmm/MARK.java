package vam.machines.cmm;

import java.awt.Color;

/**
 * <pre>
* a. 	Save EP into the stack: Push EP.
* b. 	Push the FP onto the stack.
 * </pre>
 */
public class MARK extends MainCommand {

public MARK () {
  super ("MARK");
  }
  
public void execute () {
	// RETURN later reads these back as memory[FP-2] and memory[FP-1].
	stack.push (EP());
	stack.highlight(1, Color.magenta);

	stack.push (FP());
	stack.highlight(1, Color.magenta);
  }
}
