/*
 * Replaces a vector pointer on top of the stack with the pointer held in its i-th element, after
 * checking the V tag and the index.
 */
package vam.machines.mama;

/**
 *  Copies the i-th component of the vector on top of the stack.
 */
public class GET extends MainCommand {
    int i;
    public GET(int i) {
	super("GET "+i);
	this.i=i;
    }
    public void execute() {
      int id = memory.getIntValue(SP());
      String tag = memory.getValue(id);
      if (!tag.equals("V"))
        mamaError("Vector expected ! ["+tag+"] found");
      else
      {
        int size = memory.getIntValue(id+1);
        if ((i<0) || (i>=size))
          mamaError("Index out of range: "+i+" not in [0,"+size+"]");
        else {
          // Element i lies at the block address stored in id+2 plus i; for example, a block at
          // 2000 with i=1 reads 2001.
          id = memory.getIntValue(id+2)+i;
          memory.store(id,SP());

        }
      }
      runGC();
    }
}
