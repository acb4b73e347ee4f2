package vam.machines.mama;

/**
 *  Pushes the contents of the GP in the register on the top of the stack.
 */
public class COPYGLOB extends MainCommand {
    public COPYGLOB() { super("COPYGLOB"); }
    public void execute() {
        // Only a copy of the global vector pointer is pushed; GP itself is unchanged.
        stack.push(GP(),"Pointer");
    }
}
