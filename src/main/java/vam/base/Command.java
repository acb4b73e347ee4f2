/*
 * Holds a command's text. execute reports the text as unknown unless it is "HALT", and initialize
 * only outputs a message.
 */
package vam.base;

public class Command {

    protected String command;
    
    public Command(String command) {
        this.command = command;
    }

    public void initialize(ViewMachine vm) {
      ViewMachine.output("initializing");
    }

    public void execute() {
        if(!command.equals("HALT"))
            ViewMachine.output("unkown command: " + command);
    }

    public String toString() {
        return command;
    }

}
