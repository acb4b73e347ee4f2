/*
 * Base class for the MiniJVM instructions: each subclass passes its display text to the
 * constructor and implements execute against the machine state held in static fields. initialize
 * must run before any execute call, because it binds the view machine and its memory, builds a new
 * stack over that memory and registers the stack with the machine.
 */
package vam.machines.minijvm;

import java.awt.Color;

import vam.base.Cell;
import vam.base.Command;
import vam.base.Memory;
import vam.base.ViewMachine;
import vam.util.Stack;

public class MainCommand extends Command { 
    static ViewMachine viewMachine;
    static Memory memory;
    static Stack stack;
    
    public MainCommand(String c) {
	super(c);
    }

    public MainCommand() {
	super("MainCommand MiniJVM");
    }

    /**
     * Every instance shares the static fields, so calling this again replaces the memory and stack
     * for all instructions.
     */
    public void initialize(ViewMachine vm) {
	ViewMachine.output("Initializing MiniJVM");
	viewMachine = vm;
	memory = viewMachine.memory;
	stack = new Stack(memory);
	Cell.defineType("undefined", new Color(200,200,255));
	vm.stack = stack;
    }

    int PC() {
	return viewMachine.PC.get();
    }

    void PC(int n) {
	viewMachine.PC.set(n);
    }

    /**
     * Returns the address of the topmost stack cell, which the arithmetic instructions read from
     * memory directly.
     */
    int SP() {
	return stack.top();
    }

    /**
     * Sets the stack size rather than a pointer value.
     */
    void SP(int n) {
	stack.setSize(n);
    }

    void miniJVMError(String msg) {
	viewMachine.error("MiniJVM: "+msg);
    }

    int parseInt(String s) { 
	return ViewMachine.parseInt(s);
    }
}
