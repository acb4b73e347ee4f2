package vam.machines.mama;

import java.awt.Color;

import vam.base.Cell;
import vam.base.Command;
import vam.base.Memory;
import vam.base.Register;
import vam.base.ViewMachine;
import vam.util.Stack;

/**
 * The main class for the MaMa-Machine, The class saves all useful 
 * variables for the further usage. 
 */
public class MainCommand extends Command {
    /**
     * These are shared by all commands; initialize must run before any execute, since they start
     * out null.
     */
    static ViewMachine viewMachine;
    static Memory memory;
    static Stack stack;
    static Register FP;
    static Register GP;
    private static GarbageCollector gc;

    /** Default constructor for all generated subclasses */
    public MainCommand(String pname) {
	super(pname);
    }
    
    /** Constructor with a default name */
    public MainCommand() {
	super("MainCommand MaMa");
    }

    /** initializes MaMa with stack, memory and registers */
    public void initialize(ViewMachine vM) {
        ViewMachine.output("Initializing MaMa");
        viewMachine=vM;
    	memory = viewMachine.memory;

        // The stack is built over the shared memory, so stack and heap cells share one address
        // space.
        stack = new Stack(memory);

        // The collector reads its roots through vm.stack, assigned just below; both must be set
        // before any runGC.
        gc = new GarbageCollector(vM);

	// ich brauche den stack in der struktur zugriff
        vM.stack=stack;
        
        FP = new Register("FP");
        // FP and GP stay at -1 until MARK, EVAL or APPLY set them.
        FP.set(-1);
        FP.isPointer(true);

        GP = new Register("GP");
        GP.set(-1);
        GP.isPointer(true);
          
        Cell.defineType("Tag", Color.white, Color.black, 20,
			Cell.stdHeight, false, 7, 7);
        Cell.defineType("List Tag", Color.white, 35, Cell.stdHeight);
        Cell.defineType("Counter", Color.white, 30, Cell.stdHeight);
        Cell.defineType("Basic", Color.cyan);
        Cell.defineType("Code Pointer", Color.gray, 30, Cell.stdHeight);
        // This zero-size type is for cells that must exist but stay invisible.
        Cell.defineType("Dummy", Color.white, 0, 0);
	Cell.defineType("Heap Pointer", Color.yellow, Color.yellow, 20,
			Cell.stdHeight, true, 3, 3); 
 
      /*  Cell type for cellgroups  */
        Cell.defineType("DUMMY", Color.black, Color.black, 0, 0, true); 
    }

  
    /** Programmcounter */
    int PC() {
        return viewMachine.PC.get();
    }

    void PC(int i) {
        viewMachine.PC.set(i);
    }

    /** Stackpointer */
    int SP() {
        // SP is the stack's top index; setting it resizes the stack, dropping or exposing cells.
        return stack.top();
    }

    void SP(int i) {
        stack.setSize(i);
    }

    /** Framepointer */
    int FP() {
        return FP.get();
    }

    void FP(int i) {
        FP.set(i);
    }

    /** Globalpointer */
    int GP() {
        return GP.get();
    }

    void GP(int i) {
        GP.set(i);
    }

    /** Error-handling */
    void mamaError(String msg) {
	viewMachine.error("MaMa: "+msg);
    }
    
    /*************************************************************************/
    // Hilfsroutinen
    
    /** Aus String wird Integer-Wert
    Wenn Konvertierung nicht erfolgreich, wird 0 zurueckgegeben */
    static int parseInt(String arg) {
	// Bad input logs an error and yields 0, so "12a" gives 0, indistinguishable from a real 0.
	int i=0;
	
	try {
	    i=Integer.parseInt(arg);
	} catch (NumberFormatException e) {
	   ViewMachine.output("Error: bad argument: "+arg);
	}
	return i;
    }

  /** 
   * Dummy routine for the sleep between the highlighting of vector components
   */
  static void dummySleep() {
      // slow down marking of vector components (really ugly code)
      Cell cl=new Cell("", "DUMMY", 0, 0, true);
      // Moving a throwaway cell and syncing on it serves only as a visible delay.
      cl.moveTo(75,0);
      cl.sync();
      cl.remove();
  }

    /** starts an garbage collection */
    static void runGC() {
        // Collection runs only when the machine enables it; commands call this after steps that
        // can drop references.
        if (viewMachine.useGC())
            gc.run();
    }

}
