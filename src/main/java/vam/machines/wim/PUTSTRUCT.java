/*
 * Builds a structure term on the heap from a name/arity string, fills its argument fields from the
 * stack and leaves the structure's address on top.
 */
package vam.machines.wim;

import java.util.StringTokenizer;

public class PUTSTRUCT extends MainCommand {
    
    String struct;
    /**
     * Arity is taken from the text after "/"; a non-numeric arity becomes 0 through parseInt.
     */
    int size;

    public PUTSTRUCT(String struct) {
        super("PUTSTRUCT " + struct);
        this.struct = struct;
        StringTokenizer tokenizer = 
               new StringTokenizer(struct, "/");
        tokenizer.nextToken();
        size = MainCommand.parseInt(tokenizer.nextToken());
    }
    
    public void execute() {
        // The heap layout is tag, functor text, then one heap-pointer cell per argument, so f/2
        // takes 4 cells.
        String varTypes[] = new String[size + 2];
        varTypes[0] = "Tag";
        varTypes[1] = "Atom";
        for (int i = 2; i < size + 2; i++) {
            varTypes[i] = "Heap Pointer";
        }            
        int ptr = memory.alloc(varTypes);
        // ptr = &HEAP[HP]
        memory.setValue(ptr, "S");
        // HEAP[ptr].TAG <- struct
        memory.setValue(ptr + 1, struct); // = struct.
        // HEAP[ptr+1].VAL <- struct
        HP(HP() + size + 2);                    // HP updated
        // Arguments are popped last to first, so the topmost stack cell fills the last field; for
        // f/2 it goes to ptr+3, then the next one to ptr+2.
        for (int i = size + 1; i > 1; i--) {
            stack.popToAddress(ptr + i);
        }
        stack.push(ptr, "Pointer");
    }
}
