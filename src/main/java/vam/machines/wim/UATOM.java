/*
 * Matches the popped heap term against an atom: an equal atom passes, an unbound variable is bound
 * to a new atom cell, and anything else backtracks.
 */
package vam.machines.wim;

public class UATOM extends MainCommand {
    
    String atom;

    public UATOM(String atom) {
        super("UATOM " + atom);
        this.atom = atom;
    }
    
    public void execute() {
        int address = stack.popInt();
        String tag = memory.getValue(address);
        if (!(tag.equals("A") && memory.getValue(address+1).equals(atom))) { 
            //  not the same atom
            if (tag.equals("R")) {
                String varTypes[] = {"Tag", "Atom"};
                int ptr = memory.alloc(varTypes);
                memory.setValue(ptr, "A");
                memory.setValue(ptr + 1, atom);
                HP(HP() + 2);
                // The variable's value cell now points at the new atom; trailing it lets
                // backtracking reset this binding.
                memory.setValue(address + 1, ptr, "Heap Pointer");
                trail(address);
            } else
            backtrack();
        }
        runGC();
    }
}
