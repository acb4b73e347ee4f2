package vam.machines.cmm;

/** Pops a number of values off the stack.
 */
public class POP extends MainCommand {
  
  private int number = 1;

  public POP () {
    super ("POP");
  }
  
  public POP (int number) {
    super ("POP "+number);
    this.number = number;
  }
  
  
  public void execute () {
    // The default pops one; POP 0 leaves the stack unchanged.
    for (int i = 0; i < number;i++)
      stack.pop ();
  }

}
