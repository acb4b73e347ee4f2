package vam.machines.cmm;

/**
 * <pre>
 * -->PC, EP, SP
 * <--
 *	fix new pointer: PC <- memory[FP]
 *	fix new EP: EP <- memory[FP - 2]
 *	if EP >= NP then cmaError 'Stack Overflow'
 *	prepare for frame pointer restoring: storeFP <- memory[FP - 1]
 *	next fix new stack pointer: SP <- FP - 3
 *	fix new FP: FP <- storeFP
 * </pre>
 */
public class RETURN extends MainCommand {

public RETURN () {
  super ("RETURN");
  }
  
public void execute () {
  PC (memory.getIntValue (FP()));
  EP (memory.getIntValue (FP()-2));
  if (EP() >= NP()) cmaError ("Stack Overflow");
  
  // The saved FP is read before SP and FP change, since FP is needed to locate it.
  int storeFP = memory.getIntValue (FP()-1);
  // This drops the return address, saved FP and saved EP: FP 30 gives SP 27.
  SP (FP()-3);
  FP (storeFP);
 
  }
  }
