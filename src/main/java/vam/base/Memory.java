/*
 * Memory maps integer addresses to Cell objects and animates every change through the ViewMachine
 * it is given. Values are written with setValue, moved or copied in blocks with store, or produced
 * by unaryOperation and binaryOperation, which animate a result computed by the caller; new cells
 * at an address go in through setCell, which frees the cell previously there. Where a cell is
 * drawn depends on its address range (0–500, 501–1000, above 1000), as computed in
 * calculateLocation. Heap objects are allocated upward from addressForNewHeapObjects, with
 * newHeapObjectLocation tracking where the next heap cell is drawn. The layout depends on
 * vm.view's height, which is read when calculating locations and when the heap position is set or
 * reset.
 */
package vam.base;

import java.awt.Color;
import java.awt.Point;
import java.util.HashMap;

public class Memory {
	/**
	 * Keys are Integer addresses and values are Cell objects; an address counts as used exactly
	 * when it is a key here, which is what exists checks.
	 */
	HashMap memory = new HashMap();
	ViewMachine vm;
	
 /**
  * Next free heap address, starting at 1001; alloc advances it and dealloc moves it back only when
  * the freed block ends exactly at it.
  */
 public int addressForNewHeapObjects;
 /**
  * Consumed by calculateLocation for addresses above 1000, which moves it up by stdHeight+13
  * before each use, so a start at the view's bottom edge puts the first heap cell one step above
  * it.
  */
 public Point newHeapObjectLocation;
 /**
  * Named values for the boolean arguments of store (copy, ascending) and for the visibility flag
  * of alloc.
  */
 public static final boolean COPY = true;
 public static final boolean NOCOPY = false;
 public static final boolean ASCENDING = true;
 public static final boolean DESCENDING = false;
 public static final boolean VISIBLE = true;
 public static final boolean INVISIBLE = false;

 public Memory(ViewMachine vm){
  // constructor of memory
  this.vm = vm;
  addressForNewHeapObjects = 1001;
  newHeapObjectLocation = new Point(440,vm.view.getHeight());
 }

 // Basic operations on cells

 public void setValue(int address, String value){
  setValue(address,value,null);
 }
 
 /**
  * A missing cell is created at its computed location and handed to setCell. An existing cell
  * keeps its identity and gets the new value, and its type only when type is non-null. In both
  * cases the highlight is switched on and then off around the change.
  */
 public void setValue(int address, String value,String type){
  // fading in the cell
  Cell theCell = getCell(address);
  if (theCell == null){
			theCell = new Cell(value,type,calculateLocation(address),false);
			theCell.highlight(true);
			setCell(address, theCell);
  } else {
   // the cell is already there
   theCell.highlight(true);
   // spread type
   if (type != null)
   	theCell.setType(type);
   theCell.setValue(value);
  }
  // fading out the cell
  theCell.highlight(false);
 }
 
 public void setValue(int address, int value){
  setValue(address,Integer.toString(value));
 }
 
 public void setValue(int address, int value, String type){
  setValue(address,Integer.toString(value),type);
 }

 /**
  * Same effect as setValue(int,int).
  */
 public void setIntValue(int address, int value){
  setValue(address,Integer.toString(value));
 }
 
 public void setIntValue(int address, int value, String type){
  setValue(address,Integer.toString(value),type);
 }

 /**
  * An unused address yields the empty string, not null.
  */
 public String getValue(int address){
  if (exists(address))
   return ((Cell) memory.get(new Integer(address))).getValue();
  else
   return("");
 }

 /**
  * Both an unused address and unparseable contents yield 0; for example a cell holding "abc" logs
  * an error through ViewMachine.output and returns 0, so callers cannot tell these cases from a
  * stored 0.
  */
 public int getIntValue(int address){
  if (exists(address)){
   String cellValue = ((Cell) memory.get(new Integer(address))).getValue();
   int value = 0;
   try {
    value = Integer.parseInt(cellValue);
   } catch (NumberFormatException ex){
    ViewMachine.output("Error: bad argument: "+cellValue+" address: "+address);
   }
   return value;
  } else
   return(0);
 }

 public void setType(int address, String type){
  if (exists(address)){
   Cell cell = getCell(address);
   cell.setType(type);
  }
 }

 /**
  * "undefined" is also the type alloc(int) gives untyped heap cells.
  */
 public String getType(int address){
  if (exists(address))
   return(getCell(address).getType());
  else
   return("undefined");
 }
 
 /**
  * Same fallback as getIntValue: a bad string is reported and 0 returned.
  */
 static int parseInt(String s){
  int result = 0;
  try{
   result = Integer.parseInt(s);
  } catch (NumberFormatException e){
   ViewMachine.output("Error: bad argument: "+s);
  }
  return(result);
 }
 
 /**
  * The short overloads default to size 1, copy, ascending order and no type.
  */
 public void store(int source, int dest){
  store(source,dest,1,true,true,null);
 }

 public void store(int source, int dest, String type){
  store(source,dest,1,true,true,type);
 }
 
 public void store(int source, int dest, int size){
  store(source,dest,size,true,true,null);
 }
 
 public void store(int source, int dest, int size, String type){
  store(source,dest,size,true,true,type);
 }
  
 public void store(int source, int dest, boolean copy){
  store(source,dest,1,copy,true,null);
 }

 public void store(int source, int dest, boolean copy, String type){
  store(source,dest,1,copy,true,type);
 }
 
 public void store(int source, int dest, int size,boolean copy){
  store(source,dest,size,copy,true,null);
 }

 public void store(int source, int dest, int size,boolean copy,boolean ascending){
  store(source,dest,size,copy,ascending,null);
 }
 
 /**
  * Moves or copies size cells from source to dest with an animation. Every source address must
  * exist, otherwise vm.error is called and nothing changes; size below 1 is a no-op. Destination
  * cells need not exist.
  */
 public void store(int source, int dest, int size,boolean copy,boolean ascending,String type){
  if (size < 1)
   return;
  // checking whether area is complety in memory
  for (int i=0; i<size; i++){
   if (! exists(source+i)){
			vm.error("Address Error: Memory.store() #"+(source+i));
			return;
	}
  }  
  // start of visualisation
 
  // step 1: fading out used cells
  Cell[] source_cells = new Cell[size];
  Point[] dest_locations = new Point[size];
  for (int i=0; i<size; i++){
   highlight(source+i,true);
   // cells are moved instead of copied if not copying and the source cell lies outside the destination area
   if (!copy && !(dest <= source+i && source+i < dest+size)){
    source_cells[i] = getCell(source+i);
    memory.remove(new Integer(source+i));
   } else {
    source_cells[i] = getCell(source+i).copy();
   }
   // Descending order reverses the block: with dest 20 and size 3, source+0 goes to 22 and
   // source+2 to 20.
   int dest_addr = ascending ? dest+i:dest+size-1-i;
   dest_locations[i] = getLocation(dest_addr);
   highlight(dest_addr,true);
   source_cells[i].setVisible(true);
   source_cells[i].highlight(true);
  }    
  // step 2: move area aside (if dest is on the way of the cells)
  for (int i=0; i<size; i++)
   if (dest_locations[i].x >= source_cells[i].getX())
    source_cells[i].moveBy(Cell.stdWidth+10,0);
  // Every cell is synced after each phase of moves, keeping the phases of the animation apart.
  for (int i=0; i<size; i++)
   source_cells[i].sync();
  // step 3: move copies of the area to the destination
  for (int i=0; i<size; i++){
   // A cell already right of its target goes to a point stdWidth+10 further right, so step 4
   // slides it left into place.
   if (dest_locations[i].x > source_cells[i].getX()){
    source_cells[i].moveTo(dest_locations[i]);
   } else {
    source_cells[i].moveTo(dest_locations[i].x+Cell.stdWidth+10,dest_locations[i].y);
   }
  }
  for (int i=0; i<size; i++)
   source_cells[i].sync();
  // step 4: move copies back to the destination
  for (int i=0; i<size; i++)
   source_cells[i].moveTo(dest_locations[i]);
  for (int i=0; i<size; i++)
   source_cells[i].sync();
  // fading in the dest cells.
  for (int i=0; i<size; i++){
   source_cells[i].highlight(false);
   highlight(source+i,false);
  }
  vm.sync();

  // Insert source cells in the memory resp. replacing the cells that were there.
  // end of visualisation

  for (int i=0; i<size; i++){
   // Same address mapping as in the animation loop.
   int dest_addr = ascending ? dest+i:dest+size-1-i;
   // the address is already used -> we must replace the cell
   if (exists(dest_addr)){
			// only the value is set on the existing cell,
			// in order to keep pointers to the cells
			setValue(dest_addr,source_cells[i].getValue(),type);
			// The moving cell only carried the value; once it has been written into the existing
			// cell, the moving cell is dropped from the view.
			vm.removeVisualization(source_cells[i]);
   } else {
			// normal storing
			setCell(dest_addr,source_cells[i],type);
   }
  }
 }
 
 public void highlight(int addr, boolean darker){
 	highlight(addr,darker,1);
 }
 
 /**
  * Addresses without a cell are skipped, so ranges may contain gaps.
  */
 public void highlight(int addr, boolean darker, int size){
  for (int i=0; i<size; i++)
   if (exists(addr+i))
    getCell(addr+i).highlight(darker);
 }
 
 public void highlight(int addr,Color color){
 	highlight(addr,color,1);
 }
  
 /**
  * Recolours every existing cell in the range, skipping addresses that have no cell.
  */
 public void highlight(int addr,Color color,int size){
  for (int i=0; i<size; i++)
   if (exists(addr+i))
    getCell(addr+i).setColor(color);
 }

 /**
  * Flags the cell as a pointer; an unused address is ignored.
  */
 public void pointer(int addr){
  if (exists(addr)){
   Cell cell = getCell(addr);
   cell.isPointer(true);
  }
 }
 
 public void removePointer(int addr){
  if (exists(addr)){
   Cell cell = getCell(addr);
   cell.isPointer(false);
  }
 }
 
 public boolean isPointer(int addr){
  if (exists(addr)){
   Cell cell = getCell(addr);
   return(cell.isPointer());
  } else
   return(false);
 }
 
 // Some operations on cells
 
 public void unaryOperation(String symbol, int addr, String res){
  // In-place form: destination equals source and no copy is made.
  unaryOperation(symbol,addr,false,addr,res);
 }
 
 /**
  * res is the already computed result; this method only shows symbol next to the cell, writes res
  * into it and stores it at dest_addr. A missing source triggers vm.error and nothing else
  * happens.
  */
 public void unaryOperation(String symbol, int source_addr, boolean copy, int dest_addr, String res){
  // checking whether area is complety in memory
  if (!exists(source_addr)){
   vm.error("Address Error: Memory.unaryOperation()");
   return;
  }

  Cell source_cell;
  // With copy set or an in-place operation, the stored cell itself is animated; with copy set it
  // leaves the source address for the destination. Otherwise a duplicate is used and the source
  // stays untouched.
  if (copy || source_addr == dest_addr){
   source_cell = getCell(source_addr);
   if (source_addr != dest_addr)
    memory.remove(new Integer(source_addr));
  } else {
   source_cell = getCell(source_addr).copy();
  }
  source_cell.highlight(true);
  // Only an out-of-place operation first shifts the cell aside by its width plus 20.
  if (source_addr != dest_addr){
   source_cell.moveBy(source_cell.getWidth()+20,0);
   source_cell.sync();
  }
  // step 2: move cell back
  Point dest_location = getLocation(dest_addr);
  // The cell waits stdWidth+30 to the right of the destination; the operator text is drawn 27
  // pixels left of it, in that gap.
  source_cell.moveTo(dest_location.x+Cell.stdWidth+30,dest_location.y);
  source_cell.sync();
  Text source_op = new Text(symbol,source_cell.getX()-27, source_cell.getY()+15, Color.blue);
  vm.addVisualization(source_op);
  vm.sleep(vm.optionStdPause);
  source_cell.setValue(res);
  vm.sleep(vm.optionStdPause);
  vm.removeVisualization(source_op);
  // step 3: fold back
  source_cell.moveTo(dest_location);
  source_cell.sync();
  // step 4: copy the result to the old static address
  setCell(dest_addr,source_cell);
  source_cell.highlight(false);
 }

 /**
  * Like unaryOperation but with two operands placed side by side right of the destination cell,
  * which is created empty when missing. Both sources must exist or vm.error is called.
  */
 public void binaryOperation(String symbol, int source_addr1, int source_addr2, boolean copy, int dest_addr, String res){
  // checking whether area is complety in memory
  if (!(exists(source_addr1) && exists(source_addr2))){
   vm.error("Address Error: Memory.binaryOperation(): NULL");
   return;
  }

  Cell cell1;
  if (copy || source_addr1 == dest_addr)
   cell1=getCell(source_addr1);
  else
   cell1 = getCell(source_addr1).copy();
    
  Cell cell2;
  // When both operands are the same address, cell2 is always a duplicate, so two separate cells
  // are animated.
  if (!(copy || source_addr2 == dest_addr) || source_addr1 == source_addr2)
   cell2 = getCell(source_addr2).copy();
  else
   cell2 = getCell(source_addr2);
   
  if (!exists(dest_addr))
   setValue(dest_addr,"");

  // The result is always the cell at dest_addr; its position is saved so it can return there at
  // the end.
  Cell result = getCell(dest_addr);
  Point origin = result.getLocation();
  
  cell1.highlight(true);
  cell2.highlight(true);
  result.highlight(true);
  
  if (source_addr1 != dest_addr)
   cell1.moveBy(cell1.getWidth()+20,0);
  if (source_addr2 != dest_addr)
   cell2.moveBy(cell2.getWidth()+20,0);
  cell1.sync();
  cell2.sync();
  // step 2: move cell1 and cell2 right to result
  cell1.moveTo(result.getX()+result.getWidth()+20,result.getY());
  // cell2 sits 30 pixels after cell1, leaving room for the operator text drawn 27 pixels left of
  // cell2.
  cell2.moveTo(result.getX()+result.getWidth()+20+cell1.getWidth()+30,result.getY());
  cell1.sync();
  cell2.sync();
  Text source_op = new Text(symbol,cell2.getX()-27, cell1.getY()+15, Color.blue);
  vm.addVisualization(source_op);
  vm.sleep(vm.optionStdPause);
  // step 3: set the new result on the destination cell
  result.setValue(res);
  vm.sleep(vm.optionStdPause);
  vm.removeVisualization(source_op);
  // An operand that is itself the destination cell stays visible; the others fade out.
  if (cell1 != result)
   cell1.fadeOut();
  if (cell2 != result)
   cell2.fadeOut();
  cell1.sync();
  cell2.sync();
  // With copy set, an operand address other than the result is also removed from memory; otherwise
  // only its animated cell leaves the view.
  if (cell1 != result){
   if (copy)
    remove(source_addr1);
   vm.removeVisualization(cell1);
  }
  if (cell2 != result){
   if (copy)
    remove(source_addr2);
   vm.removeVisualization(cell2);
  }
  // step 4: fold back
  result.moveTo(origin);
  result.sync();
  result.highlight(false);
  cell1.highlight(false);
  cell2.highlight(false);
 }
 
 /**
  * Addresses 0–500 form columns of colcount cells growing upward from cell 0, or from (100,
  * height-30) if there is none: with colcount 30, address 65 lands in column 2, row 5, i.e.
  * shifted 2*(stdWidth+30) right and 5*stdHeight up. Negative addresses match no branch and get
  * (0,0).
  */
 Point calculateLocation(int addr) {
  // Adjusting position relative to other cells
  Point position = new Point(0,0);
  if (0<=addr && addr <= 500){
   int colcount = (vm.view.getHeight()-30)/Cell.stdHeight;
   if (exists(0)){
    Point origin = getCell(0).getLocation();
    position.setLocation(origin.x,origin.y);
   } else
    position.setLocation(100,vm.view.getHeight()-30);
   position.translate(addr/colcount*(Cell.stdWidth+30),-(addr%colcount)*Cell.stdHeight);
  } else if (500 < addr && addr <= 1000){
   if (exists(1000)){
    Point origin = getCell(1000).getLocation();
    position.setLocation(origin.x,origin.y);
   }
   int colcount = (vm.view.getHeight()-30)/Cell.stdHeight;
   // The 501–1000 range uses the same grid from (100, height-30), shifted 2500 pixels left.
   position.setLocation(100,vm.view.getHeight()-30);
   position.translate(addr/colcount*(Cell.stdWidth+30),-(addr%colcount)*Cell.stdHeight);
   position.translate(-2500,0);
  } else if (1000 < addr){
   // Every call for a heap address advances the shared heap position; below y 10 it wraps to a new
   // column 160 pixels right at y 600.
   newHeapObjectLocation.translate(0,-(Cell.stdHeight+13));
   if (newHeapObjectLocation.y < 10)
    newHeapObjectLocation.setLocation(newHeapObjectLocation.x+160,600);
   position.setLocation(newHeapObjectLocation);
  }
	 return(position);	
 }
 
 /**
  * For an unused address above 1000 this also advances newHeapObjectLocation, because
  * calculateLocation moves it.
  */
 public Point getLocation(int addr){
  if (exists(addr))
   return(getCell(addr).getLocation());
  else
   return(calculateLocation(addr));
 }
 
 public boolean exists(int addr){
  return(memory.containsKey(new Integer(addr)));
 }
 
 /**
  * Removes the cell without animation; removeToPointers and remove are then called on it. An
  * unused address is a no-op.
  */
 void free(int addr){
  Cell oldcell = (Cell) memory.remove(new Integer(addr));
  if (oldcell != null){
   oldcell.removeToPointers();
   oldcell.remove();
  }
 }
 
 /**
  * Fades a visible cell out before freeing it and returns its old value, or the empty string if
  * the address is unused.
  */
 public String remove(int addr){
  if (!exists(addr))
   return "";
  Cell cell = (Cell)memory.get(new Integer(addr));
  String result = cell.getValue();
  if (cell.isVisible()){
			cell.highlight(true);
			cell.removePointer();
			vm.view.repaint();
			cell.fadeOut();
			cell.sync();
			cell.highlight(false);
  }
  free(addr);
  return(result);
 }
 
 public void setCell(int addr, Cell cell){
  setCell(addr,cell,true,null);
 }

 public void setCell(int addr, Cell cell, String type){
  setCell(addr,cell,true,type);
 }

 public void setCell(int addr, Cell cell, boolean go){
  setCell(addr,cell,go,null);
 }

 /**
  * If a different cell occupies addr, it is freed first; passing the cell already there leaves the
  * map unchanged. The address is always set; the type only when non-null. A cell that is not yet
  * visible is faded in only when go is true.
  */
 public void setCell(int addr, Cell cell, boolean go, String type){
  if (getCell(addr) != cell){
   // free address before use
   free(addr);
   // Put this new cell in memory at address
   memory.put(new Integer(addr),cell);
  }
  cell.setAddress(addr);
  if (type != null)
   cell.setType(type);
  if (!cell.isVisible() & go){
   cell.highlight(true);
   cell.fadeIn();
   cell.sync();
   cell.highlight(false);
  }
 }
  
 public Cell getCell(int addr){
  return (Cell) memory.get(new Integer(addr));
 }
 
 /**
  * Null when the address holds no cell.
  */
 public CellGroup getCellGroup(int addr){
  Cell cell = getCell(addr);
  if (cell == null){
   return(null);
  }
  return(cell.getCellGroup());
 }  
  
 public int alloc(String typeDescription[]){
  return(alloc(typeDescription,true));
 }
 
 /**
  * All cells of the object are laid out in one row from the location of the first free heap
  * address and become consecutive addresses in a new CellGroup. The first and last cells get their
  * own pointer modes; a single-cell object gets only the first-cell mode. E.g. three cells from
  * 1001 occupy 1001–1003, leave the counter at 1004, and 1001 is returned. With no cells, the
  * current counter is returned and nothing is created.
  */
 public int alloc(String typeDescription[], boolean newCellsAreVisible){
  int cellnb = typeDescription.length;
  Cell[] newHeapObjectCells = new Cell[cellnb];
  Point pos = getLocation(addressForNewHeapObjects);
  CellGroup theCellGroup = new CellGroup("Heap #"+addressForNewHeapObjects);
  // first pass: creating empty cells 
  for (int i=0;i<cellnb;i++){
   newHeapObjectCells[i] = new Cell("",typeDescription[i],pos,false);
   pos.translate(newHeapObjectCells[i].getWidth(),0);
   theCellGroup.add(newHeapObjectCells[i]);
   newHeapObjectCells[i].setPointerMode(3,3);
  }
  // first and last cell of the object get their own pointer modes
  if (cellnb > 0)
   newHeapObjectCells[0].setPointerMode(7,7);
  if (cellnb > 1)
   newHeapObjectCells[cellnb-1].setPointerMode(11,11);
  // second pass: setting the cells in memory
  for (int i=0;i<cellnb;i++){
   // The visibility flag is passed as setCell's go argument, so invisible cells are stored without
   // fading in.
   setCell(addressForNewHeapObjects++,newHeapObjectCells[i],newCellsAreVisible);
  }
  // return the address of the first cell.
  return(addressForNewHeapObjects - cellnb);
 }
 
 public int alloc(int cellnb){
  return(alloc(cellnb,true));
 }

 /**
  * Every cell of the new object gets the type "undefined".
  */
 public int alloc(int cellnb, boolean newCellsAreVisible){
  String[] typeDescription = new String[cellnb];
  for (int i=0;i<cellnb;i++)
   typeDescription[i] = "undefined";
  return(alloc(typeDescription,newCellsAreVisible));
 }  
 
 /**
  * The heap counter is rolled back only when this block is the most recent one: after allocating
  * three cells at 1001, dealloc(1001,3) returns it to 1001 and moves the drawing position just
  * below cell 1001, so the next calculateLocation lands there again. Other blocks are freed
  * without their addresses being reused.
  */
 public void dealloc(int addr, int size){
  if (size <= 0)
   // No void deallocations
   return;
  if (addressForNewHeapObjects==addr+size){
   // Update heap object bar address
   newHeapObjectLocation = getCell(addr).getLocation();
   newHeapObjectLocation.translate(0,Cell.stdHeight+13);
   if (newHeapObjectLocation.y > 600)
    newHeapObjectLocation.setLocation(newHeapObjectLocation.x-160,Cell.stdHeight+13);    
   addressForNewHeapObjects -= size;
  } 
  // The cells turn black and stay for one pause before being freed without a fade.
  highlight(addr,Color.black,size);
  vm.sleep(vm.optionStdPause);
  for(int i=0; i<size; i++){
   free(addr+i);
  }
  vm.sync();
  vm.view.repaint();
 }
 
 /**
  * Restores the constructor's starting position from the current view height;
  * addressForNewHeapObjects is not reset.
  */
 public void resetHeapObjectLocation(){
 	newHeapObjectLocation = new Point(440,vm.view.getHeight());
 }
}
