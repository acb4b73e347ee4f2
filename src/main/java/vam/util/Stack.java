package vam.util;

import java.awt.Color;

import vam.base.CellGroup;
import vam.base.Memory;
import vam.base.Register;
import vam.base.ViewMachine;

public class Stack {
    // Implementation of a stack backed by a register for tracking
    // the top of the stack.
    // -----------------------------------------------------------------------

    // The memory system used to hold the stack cells.
    Memory
        memory;

    // Stack pointer contains the address of the top element of the stack.
    Register
        SP;

    // Group containing all of the cells currently in use by the stack.
    CellGroup
        stackGroup;

    // -----------------------------------------------------------------------


    // -----------------------------------------------------------------------
    public Stack(Memory memory) {
        this.memory = memory;
        SP = new Register("SP");
        // -1 marks an empty stack, so the first push lands at address 0 and getSize() gives SP + 1
        // = 0.
        SP.set(-1);  // SP register is on empty stack.
        stackGroup = new CellGroup("Stack");
    }



    // Push / Pop Operations
    // -----------------------------------------------------------------------
    // Add another item to the top of the stack.
    public void push (String value, String sourceName) {
        // increment stack pointer
        int address = SP.get() + 1;
        // The cell is written and joined to the group before SP moves, so SP only ever names a
        // cell the stack already holds.
        memory.setValue(address, value, sourceName);
        stackGroup.add(memory.getCell(address));
        SP.set(address);
    }
    public void push (int value, String sourceName) {
        push (Integer.toString(value), sourceName);
    }
    public void push (String value) {
        push (value, "undefined");
    }
    public void push (int value) {
        push (Integer.toString(value), "undefined");
    }
    public void push() {
        push ("", "undefined");
    }

    // Push a value from an address onto the stack
    public void pushFromAddress (int address) {
        pushFromAddress(address, null);
    }

    // Push a value from an address onto the stack
    public void pushFromAddress (int address, String idName) {
        if (memory.exists(address)) {
            // The value is copied into the cell just above the top, and increase(1) then adds that
            // cell to the group and moves SP onto it.
            memory.store(address, SP.get() + 1, idName);
            increase(1);
        } else {
            ViewMachine.output ("Address Error: #" + address + " " +
                                "does not exist.");
        }
    }

    // Remove an item from the stack.  Reduce the stack size by one address.
    public String pop() {
        if(isEmpty()) {
            ViewMachine.output("Address Error: Stack empty in Stack.pop()");
            // An empty stack is reported and returns null with SP left at -1, so callers such as
            // popInt() receive null.
            return null;
        }
        int sp = SP.get();
        // The old top cell is taken out of memory, and its value is returned.
        SP.set(sp - 1);
        return memory.remove(sp);
    }

    // remove an item from the stack, and return the int value
    public int popInt() {
        return ViewMachine.parseInt(pop());
    }

    // Pop an item off the stack, and store in a stack addressed cell.
    public void popToAddress(int address) {
        popToAddress(address, null);
    }

    // Pop an item off the stack, and store in a stack addressed cell.
    // Over-write the sourceName with a new one
    public void popToAddress(int address, String idName) {
        // grab the address on the top of the stack (SP value)
        int sp = SP.get();

        // get the value on the top of the stack, and store it into the
        // other cell
        memory.store(sp, address, false, idName);

        // Addresses within the stack are added to the stack group.
        if ((0 <= address) && (address <= sp)) {
            // Only addresses from 0 up to the current top are added to the group, so a target
            // outside the stack is written but not tracked.
            stackGroup.add(memory.getCell(address));
        }

        // Decrement the stack pointer
        SP.set(sp - 1);
    }


    // Stack State Information
    // -----------------------------------------------------------------------
    // Get the index of the top of the stack.
    public int top() {
        return SP.get();
    }

    // Check if the stack is empty (SP < 0).
    public boolean isEmpty() {
        return (SP.get() < 0);
    }

    // Increase the size of the stack
    public void increase(int n) {
        int sp;
        while (n-- > 0) {
            sp = SP.get();
            // A cell that already exists above the top is reused with its value kept, and only a
            // missing cell is created by push() with an empty value.
            if (memory.exists(sp + 1)) {
                stackGroup.add(memory.getCell(sp + 1));
                SP.set(sp + 1);
            } else {
                // extend memory, then part of the stack
                push();
            }
        }
    }

    // Reduce the size of the stack
    public void decrease(int n) {
        // This stops once the stack is empty, so an n larger than the size, or an n of zero or
        // less, is harmless.
        while (! isEmpty() && n-- > 0)
            pop();
    }

    // Set the StackPointer to a new value, either by pushing (increasing)
    // or popping (decreasing) elements off the stack.
    public void setSize(int n) {
        // n is the target top index, not a count. With SP = 2, n = 5 calls increase(3), and any
        // negative n becomes -1 and empties the stack.
        if (n < 0) n = -1;
        int d = n - SP.get();
        if (d > 0)
            increase(d);
        else
            decrease(-d);
    }


    // Element Assignment (store a value from the stack into memory)
    // -----------------------------------------------------------------------
    // assign a stack memory address.
    public void store(int address) {
        // This copies the top value without popping it, so SP is unchanged.
        int sp = SP.get();
                        
        // copy into memory address from the top of the stack
        memory.store(sp, address);
        
        // make sure the address we are accessing exists.
        // (positive address, and within the currently defined space)
        if ((0 <= address) && (address <= sp)) {
            stackGroup.add(memory.getCell(address));
        }   
    }


    // Unary Operators
    // -----------------------------------------------------------------------
    public void unaryOperation(String op, int value) {
        unaryOperation(op, Integer.toString(value));
    }
    public void unaryOperation(String op, String value) {
        // The operation acts on the top cell in place, and SP does not move.
        memory.unaryOperation(op, SP.get(), value);
    }


    // Binary Operators
    // -----------------------------------------------------------------------
    // Assumes two memory cells are on top of the stack, and binary operation
    // is to be performed on them.  Then they are popped off, leaving the
    // results on the top of the stack.
    // Stack containing:
    // (SP) (B) -> ..
    //      (A) -> ..
    // op (A, B)
    // where B is second inserted (SP) and A is first (SP - 1)
    public void binaryOperation(String op, int value) {
        binaryOperation(op, Integer.toString(value));
    }
    public void binaryOperation(String op, String value) {
        // This needs at least two elements. With SP = 4, A is at 3 and B at 4, the result is
        // stored at 3, and SP becomes 3.
        int sp = SP.get();
        memory.binaryOperation(op,
                               sp - 1,     // address of operand A
                               sp,         // address of operand B
                               true,       // pop B off stack
                               sp - 1,     // store result at address of A
                               value);

        // effectively pop second operand off the stack
        SP.set(sp - 1);
    }


    // Highlighting
    // -----------------------------------------------------------------------
    // highlight cells on the top n positions of the stack
    public void highlight (int n, boolean highlight) {
        // The range covers the top n cells. With SP = 5 and n = 2, cells 4 and 5 are highlighted,
        // and an n of zero or less does nothing.
        if (n > 0)
            memory.highlight(SP.get() - n + 1, highlight, n);
    }
    public void highlight (int n, Color color) {
        if (n > 0)
            memory.highlight(SP.get() - n + 1, color, n);
    }



    // Accessor Methods
    // -----------------------------------------------------------------------
    // Get the size of the stack.  Returns the actual number of cells, starting
    // at 1.
    public int getSize() {
        // stack size is one more than top().
        return SP.get() + 1;
    }

    // Get the SP register cell.
    public Register getSP() {
        return SP;
    }
    // -----------------------------------------------------------------------
}
// -----------------------------------------------------------------------------
