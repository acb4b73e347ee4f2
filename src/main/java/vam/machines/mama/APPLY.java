package vam.machines.mama;

/**
 *  Jumps to the code of the function.
 */
public class APPLY extends MainCommand {
    public APPLY() { super("APPLY"); }
    public void execute() {
    int id = memory.getIntValue(SP());
    String tag = memory.getValue(id);
    
    if (!tag.equals("F"))
        mamaError("no fun ! ["+tag+"]");
    else {
	    // Function value layout: id+1 code pointer, id+2 argument vector, id+3 global vector.
	    GP(memory.getIntValue(id+3));
	    PC(memory.getIntValue(id+1));
	      
	    id = memory.getIntValue(id+2);
	    int ari = memory.getIntValue(id+1);
    /* bei einer fun liegt die Anzahl der erwarteten argumente
       auf der Adresse id+1 des Heaps für Funktionswerte*/
	    if (ari>0) {
	        // The ari stored arguments are copied upward from the current top, overwriting the
	        // function pointer, so the stack grows by ari-1.
	        id = memory.getIntValue(id+2);
	        //id verweist nun auf den Vektor mit Parametern
	        memory.store(id, SP(), ari, "Pointer");
	        stack.increase(ari-1);
	    }
	    else
	          stack.pop();
      }
      runGC();
    }
}
