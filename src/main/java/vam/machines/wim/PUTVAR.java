package vam.machines.wim;

public class PUTVAR extends MainCommand {
    
    int var;
    
    public PUTVAR(int var) {
        super("PUTVAR " + var);
        this.var = var;
    }
    
    /**
     * Fresh unbound variable: the value cell points at itself, and its address is pushed.
     */
    public void execute() {
        String varTypes[] = {"Tag", "Heap Pointer"};
        int ptr = memory.alloc(varTypes);
        // ptr = &HEAP[HP]
        memory.setValue(ptr, "R");
        // HEAP[ptr].TAG <- VAR;  HEAP[ptr].VAL <- ptr
        memory.setValue(ptr + 1, ptr);
        // HEAP[ptr+1].VAL <- ptr;
        HP(HP() + 2);
        // store(ptr) ON Top of Stack
        stack.push(ptr, "Pointer");
        // Frame slot FP()+var also receives the variable and is shown as a pointer cell.
        stack.store(FP() + var);
        memory.getCell(FP() + var).setType("Pointer");
    }
}
