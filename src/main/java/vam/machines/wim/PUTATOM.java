package vam.machines.wim;

public class PUTATOM extends MainCommand {
    
    String atom;
    
    public PUTATOM(String atom) {
        super("PUTATOM " + atom);
        this.atom = atom;
    }
    
    /**
     * Atom layout: tag "A", then the atom text. HP must grow by exactly the two allocated cells.
     */
    public void execute() {
        String varTypes[] = {"Tag", "Atom"};
        int ptr = memory.alloc(varTypes);
        // ptr = &HEAP[HP]
        memory.setValue(ptr, "A");
        // HEAP[ptr].TAG <- atom
        memory.setValue(ptr + 1, atom);    // = atom.
        // HEAP[ptr+1].VAL <- atom
        HP(HP() + 2);
        // store ptr on TOP of stack
        stack.push(ptr, "Pointer");
    }
}
