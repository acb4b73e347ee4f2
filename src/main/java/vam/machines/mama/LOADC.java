package vam.machines.mama;

/**
 *  Pushes the given constant onto the stack.
 */
public class LOADC extends MainCommand {
  

    String argument;
    public LOADC(String argument) {
	super("LOADC "+argument);
	this.argument=argument;
    }
   public void execute() {
      // The argument string is pushed as type int without being parsed here.
      stack.push(argument, "int");
    }
}
