package vam.machines.wim;

public class PUTANON extends MainCommand {
    
    public PUTANON() {
        super("PUTANON");
    }
    
    /**
     * Anonymous variable: an unbound heap cell pointing at itself. Unlike PUTVAR, it is pushed but
     * never stored in the frame.
     */
    public void execute() {
        String varTypes[] = {"Tag", "Heap Pointer"};
        int ptr = memory.alloc(varTypes);
        // ptr = &HEAP[HP]
        memory.setValue(ptr, "R");
        // HEAP[ptr].TAG <- var
        memory.setValue(ptr + 1, ptr);    // = ptr
        // HEAP[ptr+1].VAL <- ptr
        HP(HP() + 2);
        // store ptr on TOP of stack
        stack.push(ptr, "Pointer");
    }
}
