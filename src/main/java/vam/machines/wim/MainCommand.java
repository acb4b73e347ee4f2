package vam.machines.wim;

import java.awt.Color;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.JComponent;

import vam.base.Cell;
import vam.base.CellGroup;
import vam.base.Command;
import vam.base.Memory;
import vam.base.Register;
import vam.base.ViewMachine;
import vam.util.Stack;

/**
 * Base of every WiM instruction. All state is static, so every command instance shares one
 * machine, memory, stack, trail and set of registers.
 */
public class MainCommand extends Command {

    protected static ViewMachine viewMachine;  /* WiM machine object */

    static Memory memory;                      /* static memory shared by 
                                                  commands */
    static Stack stack;                        /* the stack; a part of memory */
    /**
     * Holds trailed variable addresses. TP is the index of the top entry (-1 when empty), so reset
     * can pop exactly top-downTo entries.
     */
    static java.util.Stack trail;              /* trail stack (pointers only) */
    static HashMap indexMap;                   /* index map for clauses */
    static Register FP;                        /* frame pointer */
    static Register BP;                        /* base pointer */
    static Register TP;                        /* trail pointer */
    static Register HP;                        /* heap pointer */
    static CellGroup heapGroup;                /* group display for heap */
    private static GarbageCollector gc;

    public MainCommand(String text) {
        super(text);
    }

    public MainCommand() {
        super("MainCommand WiM");
    }
    
    /* The initialization defines cell types for WiM */

   public void initialize(ViewMachine viewMachine) {
        ViewMachine.output("Initializing WiM");
        MainCommand.viewMachine = viewMachine;
        memory = MainCommand.viewMachine.memory;
        stack = new Stack(memory);
        trail = new java.util.Stack();
        viewMachine.history.registerTrail(trail);
        viewMachine.stack = stack;
        indexMap = new HashMap();
        gc = new GarbageCollector(viewMachine);
        // language: WiM
        FP = new Register("FP"); FP.set(-1); FP.isPointer(true);
        BP = new Register("BP"); BP.set(-1); BP.isPointer(true);
        TP = new Register("TP"); TP.set(-1); TP.isPointer(false);
        HP = new Register("HP"); HP.set(1001); HP.isPointer(false);
        heapGroup = new CellGroup("Heap");
		Cell.defineType("Tag", Color.white, Color.black, 
				20, Cell.stdHeight, false, 7, 7); 
        Cell.defineType("Atom", Color.lightGray, Color.black, 
				30, Cell.stdHeight, true, 3, 3); 
        Cell.defineType("Heap Pointer", Color.yellow, Color.yellow, 
				15, Cell.stdHeight, true, 3, 3); 
        Cell.defineType("Stack Pointer", Color.blue, 
				Cell.stdWidth, Cell.stdHeight, true);
        Cell.defineType("Big Heap Pointer", Color.yellow, 
				Cell.stdWidth, Cell.stdHeight); 
        Cell.defineType("Big Label", Color.orange, 
				Cell.stdWidth, Cell.stdHeight, false); 
        Cell.defineType("Trail Pointer", Color.yellow, 
				Cell.stdWidth, Cell.stdHeight); 
        Cell.defineType("Code Pointer", Color.gray, 
				Cell.stdWidth, Cell.stdHeight); 
        Cell.defineType("BACKTRACK_MESSAGE", Color.red, 
				Color.black, 200, 100, true);
        Cell.defineType("DUMMY", Color.black, Color.black, 0, 0, true);
    }
    
    /* Some convenience methods for abbreviation of common calls */
    
    int PC() { return viewMachine.PC.get(); } 
    void PC(int value) { viewMachine.PC.set(value); } 
    /**
     * SP is the stack's top address; setting it resizes the stack rather than writing a cell.
     */
    int SP() { return stack.top(); } 
    void SP(int value) { stack.setSize(value); }
    int FP() { return FP.get(); } 
    void FP(int value) { FP.set(value); } 
    int BP() { return BP.get(); } 
    void BP(int value) { BP.set(value); } 
    int TP() { return TP.get(); } 
    void TP(int value) { TP.set(value); } 
    int HP() { return HP.get(); } 
    void HP(int value) { HP.set(value); } 
    
    void wimError(String message) {
        viewMachine.error("WiM: " + message);
    }

    /**
     * A malformed argument is reported and read as 0, so a bad arity yields a structure with no
     * fields.
     */
    static int parseInt(String arg) {
        int n = 0;
        try {
            n = Integer.parseInt(arg); 
        } catch (NumberFormatException exception) {
            ViewMachine.output("Error: bad argument: " + arg);
        }
        return n;
    }

    /**
     * A bound "R" cell holds its target in the next cell; an unbound one points at itself, which
     * ends the chain. Returns the first address that is not a reference to another cell.
     */
    static int deref(int address) {
        memory.highlight(address, true, 2);
        dummySleep();
        memory.highlight(address, false, 2);
        if (memory.getValue(address).equals("R")) {
            int newAddress = memory.getIntValue(address+1);
            if (address != newAddress) return deref(newAddress);
        }
        return address;
    }

    /**
     * Both addresses should already be dereferenced. On any mismatch this calls backtrack() itself
     * before returning false, so callers must not backtrack again.
     */
    static boolean unify(int e1address, int e2address) {
        highlightForUnify(e1address, e2address);
        if (e1address == e2address) { // same location
            return true;
        }
        String e1tag = memory.getValue(e1address); // tag
        String e2tag = memory.getValue(e2address); // tag
        if (e1tag.equals("R")) { // e1 is an unbound variable
            if (e2tag.equals("R")) { // both are unbound VAR (variables)
                // The higher address is bound to the lower one, so a variable-to-variable binding
                // always points downward in memory.
                if (e1address > e2address) {
                    memory.setValue(e1address+1, e2address); // bind e1
                    trail(e1address);
                    return true;
                } else {
                    memory.setValue(e2address+1, e1address); // bind e2
                    trail(e2address);
                    return true;
                }
            } else { // e2 is non-variable
                // Occur check first: binding a variable into a term that contains it would make an
                // endless chain.
                if (check(e1address, e2address)) { // try to bind e1
                    memory.setValue(e1address+1, e2address); // bind e1
                    trail(e1address); // and trail
                    return true; // unified
                } else {
                    backtrack();
                    return false;
                }
            }
        } else if (e2tag.equals("R")) { // e1 is non-variable; try to bind e2
            if (check(e2address, e1address)) {
                memory.setValue(e2address+1, e1address); // bind e2
                trail(e2address); // and trail
                return true; // unified
            } else {
                backtrack();
                return false;
            }
        } else { // e1 and e2 are non-variables
            String e1value = memory.getValue(e1address + 1);
            String e2value = memory.getValue(e2address + 1);
            if (e1tag.equals("A") && e2tag.equals("A") &&
                    e1value.equals(e2value)) { // same atom
                return true;
            } else if (e1tag.equals("S") && e2tag.equals("S") &&
                    e1value.equals(e2value)) { // same structure
                // Field i of a structure lies at offset i+1; for "f/2" the fields are at address+2
                // and address+3.
                StringTokenizer tokenizer = new StringTokenizer(e1value, "/");
                // e1value is <functor_name>/arity
                tokenizer.nextToken();
                int arity = parseInt(tokenizer.nextToken());
                int e1field, e2field;
                for (int i = 2; i < arity+2; i++) {
                    e1field = memory.getIntValue(e1address + i);
                    e2field = memory.getIntValue(e2address + i);
                    e1field = MainCommand.deref(e1field);
                    e2field = MainCommand.deref(e2field);
                    // A failed inner unify has already backtracked, so only the result is passed
                    // up.
                    if (!unify(e1field, e2field)) {
                        return false;
                    }
                }
                return true; // structures unified correctly
            } else {
                backtrack();
                return false;
            }
        }
    }

    /**
     * Returns false if address occurs anywhere in the term at structAddress. Atoms and other
     * variables always pass.
     */
    static boolean check(int address, int structAddress) {
        // unify uses check only when address is an unbound variable;
        // this is the occur check
        if (address == structAddress) {
            return false;
        } else if (memory.getValue(structAddress).equals("S")) {
            // structAddress is an STRUCT
            // its value is <functor_name>/arity
            StringTokenizer tokenizer = 
               new StringTokenizer(memory.getValue(structAddress + 1), "/");
            tokenizer.nextToken();
            int arity = parseInt(tokenizer.nextToken());
            for (int i = 2; i < arity+2; i++) {
                // check subterms
                if (!check(address, 
                   MainCommand.deref(memory.getIntValue(structAddress + i)))) {
                    return false;
                }
            }
        }
        return true; // structAddress passed all occur-checks
    }

    static void backtrack() {
        /* When backtracking, FP is set to BP; the heap space allocated after
           the HP saved in the failed environment is dealloced; the trail is 
           reset to the TP which is stored in the failed environment, undoing any 
           bindings since this TP was stored. Finally, the failed
           call is restarted by setting the program counter, PC, to the stored PC
           of the failed environment. Note that we cannot do the reset any sooner 
           as we need HP and TP of the failed environment!
        */
        showBacktrackMessage();  // for animation
        // Every later read is relative to FP, so FP must reach the choice point frame first. Slots
        // used: FP-2 saved HP, FP-3 saved TP, FP-5 restart PC.
        FP.set(BP.get());  // revert to the BP of the failed env
        // Example: HP 1030 with a saved HP of 1010 frees the 20 cells from 1010 upward.
        int dealloced = HP.get() - memory.getIntValue(FP.get() - 2);
        int lowerBound = memory.getIntValue(FP.get() - 2);
        memory.dealloc(lowerBound, dealloced); // dealloc the space from the saved
        // HP value of the failed env
        HP.set(memory.getIntValue(FP.get() - 2)); // revert to the HP in the failed env
        reset(memory.getIntValue(FP.get() - 3), TP.get()); // undo bindings
        TP.set(memory.getIntValue(FP.get() - 3)); // revert to the TP in the failed env
        viewMachine.PC.set(memory.getIntValue(FP.get() - 5)); // revert to PC in failed env
    }
    
    static void trail(int address) { // push the "address" if it lies below the HP
        // saved at the last choice point; executed after a binding has been made
        if (address < memory.getIntValue(BP.get() - 2)) {
            TP.set(TP.get() + 1);
            trail.push(new Integer(address)); 
        }
    }
    
    static void reset(int downTo, int top) { // at fail, reset all trailed bindings 
        // from top down to downTo + 1
        for (int i = top; i > downTo; i--) {
            // Pops top-downTo entries; for example, top 7 and downTo 4 pops three. Each address is
            // made to point at itself again, which marks it unbound.
            int address = ((Integer )(trail.pop())).intValue();
            int saveValue = memory.getIntValue(address+1);
            memory.highlight(address, true, 2);
            memory.highlight(saveValue, true, 2);
            // for animation
            memory.setValue(address+1, address, "Heap Pointer"); // perform the reset
            dummySleep();
            memory.highlight(address, false, 2);
            memory.highlight(saveValue, false, 2); 
        }
    }
    
    static void showBacktrackMessage() {
        // Animation only: shows a message cell at the top right for one pause.
        JComponent view = viewMachine.getView();
        viewMachine.hideComment();
        view.repaint();
        Cell messageCell = 
           new Cell("Backtracking...", "BACKTRACK_MESSAGE", 
        view.getSize().width-200, 0, true);
        dummySleep();
        messageCell.remove();
        view.repaint();
    }
    
    static void highlightForUnify(int e1address, int e2address) {
        // for animation only
        Color eColor1 = memory.getCell(e1address).getColor();
        // Both cells of each term keep their colors so the green highlight can be undone.
        Color eColor2 = memory.getCell(e1address + 1).getColor();
        Color fColor1 = memory.getCell(e2address).getColor();
        Color fColor2 = memory.getCell(e2address + 1).getColor();
        memory.highlight(e1address, Color.green);
        memory.highlight(e1address+1, Color.green);
        memory.highlight(e2address, Color.green);
        memory.highlight(e2address+1, Color.green);
        dummySleep();
        memory.highlight(e1address, eColor1);
        memory.highlight(e1address+1, eColor2);
        memory.highlight(e2address, fColor1);
        memory.highlight(e2address+1, fColor2);
    }
    
    /**
     * Used as a pause: a zero-size cell is moved and synced, then removed.
     */
    static void dummySleep() {
        // for animation only
        Cell dummy = new Cell("", "DUMMY", 0, 0, true);
        dummy.moveTo(75,0);
        dummy.sync(); dummy.remove();
    }

    /**
     * The collector runs only when the machine has it switched on.
     */
    static void runGC() {
        if (viewMachine.useGC()) gc.run();
    }
}
