/*
 * Tests whether the term addressed by the stack top is the given structure, leaving the stack as
 * it is; an equal structure falls through to the next command.
 */
package vam.machines.wim;

public class USTRUCT extends MainCommand {
    
    String struct;
    int label;

    public USTRUCT(String struct, int label) {
        super("USTRUCT " + struct + " " + label);
        this.struct = struct;
        this.label = label;
    }
        
    public void execute() {
        int address = memory.getIntValue(SP());
        String tag = memory.getValue(address);
        if (!(tag.equals("S") && 
                memory.getValue(address+1).equals(struct))) { 
            //  not the same structure
            if (tag.equals("R")) {
                // An unbound variable jumps to label instead of matching fields; any other
                // mismatch backtracks.
                PC(label);
            } else
                backtrack();
        }
        runGC();
    }
}
