package vam.machines.wim;

public class UP extends MainCommand {
    
    int address;

    public UP(int address) {
        super("UP " + address);
        this.address = address;
    }
    
    public void execute() {
        stack.pop(); // pop address of arg to be matched
        // The matched argument is dropped before jumping to address.
        PC(address);
        runGC();
    }
}
