/*
 * Runs an animated interpreter for abstract machine programs in a Swing window. run() loops
 * forever, and each pass is one restart: it resets registers and pointers, builds new memory and
 * history, and can load and parse a program file into Command objects found by reflection in a
 * machine package chosen from the file extension. It then executes one instruction per cycle and
 * waits in sync() until every queued VisualizationAction has finished. A Swing Timer advances
 * those actions on the event thread through visualizationList, which both threads share under the
 * list's own lock. Buttons and menus reach the loop only by setting flags such as reset, frozen,
 * stepByStep, loadCode and compactHeap, which the loop polls.
 */
package vam.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vam.util.Stack;

public class ViewMachine implements ActionListener {

  /**
   * Shown in the window title and in the About dialog.
   */
  static final String version = "VAM - Version 2.0";
  
  // Die Standard-TYPEN der Cellen sind im Cell deklariert
  
  // GUI-Komponenten
  public JFrame        frame;
  JLayeredPane         view;
  JButton              runButton, stepButton, backButton, compactButton;
  /**
   * Animation speed settings, which the slider always sets as a group of three. These defaults
   * match slider position 2, except for the fade step, which is 60 here and 52 at that position.
   */
  int           optionMoveStep=8,
                optionFadeStep=60,
                optionStdPause=400;
  JTextField           textMoveStep, textFadeStep, textStdPause;
  
  // static
  // Layer für die graphischen Komponenten
  // höhere Zahlen liegen weiter vorne.
  static final int stdLayer = 5;
  static final int pointerLayer = 6;
  static final int highlightedLayer = 7;
  static final int textLayer = 8;
  // ein extra Output Fenster
  static boolean output = false;
  static JTextArea textArea;
  static JScrollBar scrollOutput;

  // Fenster 1
  JPanel               codePane;
  /**
   * Holds one JLabel per command, rebuilt by displayCode, so a list index equals a program counter
   * value.
   */
  ArrayList            codeLabels;
  /**
   * The label that highlightCodeLine(int) last turned green; the next call turns it black again.
   */
  JLabel               activeLabel;
  JScrollBar           scrollCode;
  // Datei mit deren Hilfe das letzte Programm geöffnet wurde (als Default)
  String           prefsFile = ".vam_prefs";
  String       codeFile = "code.vam";
  /**
   * Replaced by loadPrefs at start and again after each successful load or setFile.
   */
  String           codeDir  = "D:\\Java\\VAM\\Vam"; 
  /**
   * Package prefix for command classes. loadCode replaces it from the file extension, and the
   * Select Machine menu can set it; parseCode reads it once when it starts.
   */
  String       machineBase = "vam.machines.wim"; 
  
  // Weitere Objekte
  ArrayList    visualizationList;
  Timer        timer;

  /**
   * These flags are written by Swing handlers and read by the run loop. frozen is true while the
   * timer is stopped; reset asks the loop to restart; loadCode asks the restart to read a new
   * file; executing is true while an instruction runs with history on; goBackFromEnd asks the
   * end-of-program wait to step back.
   */
  boolean frozen, running, reset, stepByStep, loadCode, 
          executing, useHistory, useGC, compactHeap, goBackFromEnd;
  
  // Any Components
  public History       history;
  public Register      PC;  
  public Memory        memory;
  ArrayList codeMem;
  public Stack stack;
  
  /**
   * labels maps a label name to a command index. comments maps a command index to comment text, or
   * to the marker "__REMOVE__".
   */
  public HashMap labels, comments;  
  /**
   * The keys are Integer command indexes; only the keys are checked during execution.
   */
  public HashMap breakPoints;

  /**
   * The comment box in the top right corner, created on first use by showComment and reused after
   * that.
   */
  private Cell comment;

  /**
   * A value of 0 makes run build a Memory, and any other value builds a Memory2. setStackBound
   * keeps it within 0..30.
   */
  private int stackBound;
  private Cell dotsCell;
  /**
   * Counts the stack cells that are out of view. While it is positive, showDotsCell draws a ". .
   * ." cell at the position of cell 0.
   */
  public int hiddenStackCells;
  
  
  // --- CONSTRUCTOR ---
  // -------------------
  
  public ViewMachine () {
    
    // The static flag starts as false, so by default all output goes to standard output until the
    // menu opens a window.
    if (output) createOutput();

    visualizationList = new ArrayList();
    breakPoints = new HashMap();

    frozen = true;
    reset = false;
    stepByStep = false;
    executing = false;
    useHistory = true;
    useGC = false;
    comment = null;
    compactHeap=false;
    stackBound=25;
    hiddenStackCells=0;

    // 25 frames per second gives a timer delay of 1000/25 = 40 ms.
    initTimer(25);
    createWindow();      // Windows + Panels (+Button-Panel)
    Cell.init(this);     // needs View + VisualList

    // A click on the view pauses or resumes the animation, but only while a program is running.
    view.addMouseListener(
      new MouseAdapter() { 
        public void mousePressed(MouseEvent e) { 
          if (running) {
            if (frozen) { runAnimation(); } else { stopAnimation(); }
          }
        } }
    );

    // COMMENT cells (250 by 100) are used by showComment, and DOTS cells by showDotsCell.
    Cell.defineType("COMMENT", Color.lightGray, Color.black, 250, 100, true);
    Cell.defineType("DOTS", Color.black, Color.white, Cell.stdWidth, Cell.stdHeight, true);
  }

  // --- ADD/REMOVE ---
  // ------------------
  
  // Bei mehrfachem Hinzufuegen wirds nicht dreist doppelt dazugetan.
  void addVisualization(JComponent c, int l) {
    // Index 0 puts the component at the front of its layer.
    if (c!=null && c.getParent()!=view) {
      view.add(c, new Integer(l), 0);
    }
  }

  // Zuordnung zu den Layern
  void addVisualization(JComponent c) {
    int l=stdLayer;
    if (c instanceof Pointer) l=pointerLayer;
    else if (c instanceof Text) l=textLayer;
    addVisualization(c, l);
  }

  public void addVisualization(VisualizationAction va) {
    // The timer works through the list on the event thread, so it is only touched under its lock.
    synchronized (visualizationList) {
      // zaehlt die anwesenden Triebwerke
      va.cell.actionCounter++;
      visualizationList.add(va);
    }
  }

  /**
   * Decrements the cell's pending-action count without letting it go below zero. At zero it clears
   * waitingForSync, the mark that sync() sets.
   */
  void removeVisualization(VisualizationAction va) {
    synchronized (visualizationList) {
      if (va.cell.actionCounter>0) {
        va.cell.actionCounter--;
      }
      if (va.cell.actionCounter==0) {
        va.cell.waitingForSync=false;
      }
      visualizationList.remove(va);
    }
  }

  
  /**
   * A Cell first loses its pointer, so the pointer does not stay behind in the view.
   */
  void removeVisualization(JComponent c) {
    if (c instanceof Cell) ((Cell) c).removePointer();
    if (c!=null) view.remove(c);
  }

  // wartet, bis alle laufenden Visualisierungen beendet sind
  public void sync() {
    // Each pass marks the cell of every pending action as waited on, then sleeps 10 ms. A reset
    // ends the wait even if actions remain, so a restart is not blocked. Actions only advance when
    // the timer fires, which is why the paused branches of run start the timer before calling
    // sync.
    while(!visualizationList.isEmpty() && !reset) {
      synchronized (visualizationList) {
        for (int i = 0; i < visualizationList.size(); i++) {
          ((VisualizationAction)visualizationList.get(i)).cell.waitingForSync
            = true;
        }
      }
      sleep(10);
    }
  }
  
  // --- UTILITIES ---
  // -----------------

  public static void sleep(int ms) {
    // Interruptions are ignored, so the sleep may end early.
    try { Thread.sleep(ms); } catch (InterruptedException e) { }
  }
  

  /**
   * Bad input is logged and gives 0. For example, "x" returns 0, the same as "0".
   */
  public static int parseInt(String s) {
    int result = 0;
    try {
      result = Integer.parseInt(s);
    }
    catch (NumberFormatException e) {
      output("(bad argument) no integer: " + s);
    }
    return result;
  }

    
  // --- TIMER ---
  // -------------

  void initTimer(int fps) {
    // A non-positive fps falls back to 100 ms, which avoids dividing by zero.
    int delay = (fps > 0) ? (1000/fps) : 100;
    timer = new Timer(delay, this);
    // The first frame fires at once, and coalescing merges ticks that pile up while the event
    // thread is busy.
    timer.setInitialDelay(0);
    timer.setCoalesce(true);
  }

  /**
   * This locks on the object itself, not on the list lock. It also relabels the run button, which
   * the end of a program sets to "Restart".
   */
  public synchronized void runAnimation() {
    if (!timer.isRunning()) timer.start();
    frozen = false;
    view.setToolTipText("Running.");
    runButton.setText("Pause");
  }

  public synchronized void stopAnimation() {
    if (timer.isRunning()) timer.stop();
    frozen = true;
    view.setToolTipText("Stopped.");
    runButton.setText("Run");
  }

  /**
   * Each tick advances every pending action by one frame under the list lock. Adds and removes
   * from the run thread therefore wait for the tick to finish. Java monitors are reentrant, so
   * code reached from nextFrame on this thread can take the lock again.
   */
  public void actionPerformed(ActionEvent e) {
    synchronized (visualizationList) {
      for(int i = 0; i < visualizationList.size(); i++) {
          ((VisualizationAction) visualizationList.get(i)).nextFrame();
        }
    }
  }

  // --- GUI ---
  // -----------

  void createWindow() {
    // loadCode later replaces this title with one that also names the file.
    frame = new JFrame(version 
         +"          Abstrakt Machine: "+machineBase);
    frame.addWindowListener(new WindowAdapter() {
        // Closing the window ends the whole program, including the run loop.
        public void windowClosing(WindowEvent e) {System.exit(0);}
    });
    JPanel contentPane = new JPanel();
    contentPane.setLayout(new BorderLayout());

    frame.setJMenuBar(createMenus());
    contentPane.add(createToolBar(), BorderLayout.NORTH);

    // Fenster 1 - Code
    CompoundBorder border = BorderFactory.createCompoundBorder(
                  BorderFactory.createRaisedBevelBorder(),
                  BorderFactory.createLoweredBevelBorder());
    codePane = new JPanel();
    codePane.setBackground(Color.white);
    codePane.setLayout(new BoxLayout(codePane, BoxLayout.Y_AXIS));
    JScrollPane scroll1 = new JScrollPane(codePane);
    scroll1.setPreferredSize(new Dimension(140,640));
    scroll1.setBorder(border);
    // Kept so that scrollToCodeLine can move the code list.
    scrollCode = scroll1.getVerticalScrollBar();
    // Fenster 2 - Visualisation
    view = new JLayeredPane();
    view.setOpaque(true);
    view.setBackground(Color.white);
    JScrollPane scroll2 = new JScrollPane(view);
    scroll2.setPreferredSize(new Dimension(860,640));
    scroll2.setBorder(border);

    contentPane.add(new JSplitPane
        (JSplitPane.HORIZONTAL_SPLIT, scroll1, scroll2), BorderLayout.CENTER);
    frame.setContentPane(contentPane);
    frame.pack();
    frame.setLocation(0,0);
    frame.setVisible(true);
  }

  
  JToolBar createToolBar() {
    JToolBar toolBar = new JToolBar();

    JButton progButton = new JButton("Program");
    progButton.setPreferredSize(new Dimension(85,30));
    progButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Setting reset and unfreezing lets the run loop leave its pause or end wait and restart.
        // Because loadCode is set, that restart reads a new file.
        loadCode = true;
        reset = true;
        runAnimation();
        System.out.println("<-- PROGRAM -->");
      }
    });
    toolBar.add(progButton);
    
    runButton = new JButton("Run/Pause");
    runButton.setPreferredSize(new Dimension(85,30));
    runButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // After a program has finished (running is false), this also requests a reset, so the
        // button acts as Restart.
        if (frozen) runAnimation(); else stopAnimation();
        if (!running) reset = true;
      }
    });
    toolBar.add(runButton);
    
    stepButton = new JButton("Step-By-Step");
    stepButton.setPreferredSize(new Dimension(85,30));
    stepButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stepByStep = !stepByStep;
        stepButton.setText(stepByStep ? "Nonstop" : "Step-By-Step");
        // Stepping back is only offered with history on, in step mode, and while no instruction is
        // executing.
        backButton.setEnabled(useHistory && stepByStep && !executing);
      }
    } );
    toolBar.add(stepButton);
    
    backButton = new JButton("Step back");
    backButton.setPreferredSize(new Dimension(85,30));
    backButton.setEnabled(false);
    backButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // While running, this repaints the current line black and restores the previous state
        // here. After the end, it only sets goBackFromEnd, and the end wait in run then calls
        // stepBack on its own thread.
        if (running) {
          highlightCodeLine(PC.get(), Color.black);
          scrollToCodeLine(PC.get());
          codePane.repaint();
          stepBack();
        } else goBackFromEnd = true;
      }
    } );
    backButton.setEnabled(false);
    toolBar.add(backButton);
    
    toolBar.add(new JToolBar.Separator());
    
    toolBar.add(createSlider());
    
    toolBar.add(new JToolBar.Separator());
    
    compactButton = new JButton("compact heap");
    compactButton.setPreferredSize(new Dimension(105,30));
    compactButton.setEnabled(true);
    compactButton.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This only sets a flag. run compacts at its next chance: in a pause, after an
        // instruction, or in the end wait.
        compactHeap=true;
      }
    } );
    toolBar.add(compactButton);
    
    toolBar.add(new JToolBar.Separator());
    
    return toolBar;
  }


  JMenuBar createMenus() {
    JMenuBar menu = new JMenuBar();
    
    JMenu m = new JMenu("VAM");
    m.add(new JMenuItem("Open Program ..."))
      .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Does the same as the Program button.
          loadCode = true;
          reset = true;
          runAnimation();
        }});
    m.add(new JMenuItem("Select Machine"))
      .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The choice only survives a later load if the file extension is not recognized, because
          // loadCode otherwise replaces machineBase. A restart without loading initializes
          // MainCommand from it directly.
          String answer = (String) JOptionPane.showInputDialog(
              null, "Select Abstract Machine package", "Select Abstract Machine",
              JOptionPane.QUESTION_MESSAGE, null, null, ViewMachine.this.machineBase);
          if (answer!=null && !ViewMachine.this.machineBase.equals(answer)) {
            ViewMachine.this.machineBase = answer;
            JOptionPane.showMessageDialog(null, "Abstrakt Machine will be changed if new code is loaded.");
          }
        }});
    m.add(new JMenuItem("Create Output Window"))
      .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          createOutput();
        }});
    m.add(new JMenuItem("Exit"))
      .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {System.exit(0);}});
    menu.add(m);
    
    m = new JMenu("Run");
    m.add(new JMenuItem("Run/Pause"))
      .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Does the same as the toolbar Run/Pause button.
          if (frozen) runAnimation(); else stopAnimation();
          if (!running) reset = true;
        }});
    m.add(new JMenuItem("Step-By-Step"))
      .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Unlike the toolbar button, this leaves the back button's state unchanged.
          stepByStep = !stepByStep;
          stepButton.setText(stepByStep ? "Nonstop" : "Step-By-Step");
        }});
    menu.add(m);
    
    m = new JMenu("Options");
    m.add(new JCheckBoxMenuItem("Garbage Collection"))
    .addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Mirrors the checkbox into useGC, which callers read through useGC().
        if (((JCheckBoxMenuItem) e.getSource()).getState()) useGC = true;
        else useGC = false;
      }});
    ((JCheckBoxMenuItem) m.getMenuComponent(0)).setState(false);
    menu.add(m);
    
    m = new JMenu("?");
    m.add(new JMenuItem("About VAM ..."))
      .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          JOptionPane.showMessageDialog(null,
              version+"\n" 
              +"\nVisualisierung Abstrakter Maschinen"
              +"\n"
              +"\n2000/01  Max Beispiel:   Diplomarbeit"
              +"\n2002/03  Erika Muster: Weiterentwicklung");
        }});
    menu.add(m);
    
    return menu;
  }


  JSlider createSlider() {
    // Positions run from 0 to 5 and start at 2; only the two ends carry labels.
    JSlider slider = new JSlider(0, 5, 2);
    slider.setMajorTickSpacing(1);
    slider.setMinorTickSpacing(1);
    slider.setPaintTicks(true);
    Hashtable labelTable = new Hashtable();
    labelTable.put( new Integer( 0 ), new JLabel("Slow") );
    labelTable.put( new Integer( 5 ), new JLabel("Fast") );
    slider.setLabelTable( labelTable );
    slider.setPaintLabels(true);
    slider.addChangeListener (new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider)e.getSource();
        // Applies the new values only once dragging has ended.
        if (!source.getValueIsAdjusting()) {
          // Positions further right raise the move and fade steps and cut the pause. For example,
          // 0 gives 1/10/700, 2 gives 8/52/400 and 5 gives 150/260/0.
          switch (source.getValue()) {
            case 0:
              optionMoveStep = 1;
              optionFadeStep = 10;
              optionStdPause = 700;
              break;
            case 1:
              optionMoveStep = 5;
              optionFadeStep = 30;
              optionStdPause = 500;
              break;
            case 2:
              optionMoveStep = 8;
              optionFadeStep = 52;
              optionStdPause = 400;
              break;
            case 3:
              optionMoveStep = 20;
              optionFadeStep = 65;
              optionStdPause = 200;
              break;
            case 4:
              optionMoveStep = 30;
              optionFadeStep = 88;
              optionStdPause = 100;
              break;
            case 5:
              optionMoveStep = 150;
              optionFadeStep = 260;
              optionStdPause = 0;
              break;
          }
        }
      }
    });
    return slider;
  }


  /**
   * Each call opens a new window and replaces textArea and scrollOutput, so output() writes to the
   * newest window. Closing any of these windows switches output back to standard output.
   */
  static void createOutput() {
    textArea = new JTextArea(40,60);
    JScrollPane s = new JScrollPane(textArea);
    scrollOutput = s.getVerticalScrollBar();
    JFrame f = new JFrame("Output");
    JPanel p = new JPanel();
    p.add(s, BorderLayout.CENTER);
    f.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {output = false;}
    });
    f.setContentPane(p);
    f.pack();
    f.setLocation(0,0);
    f.setVisible(true);
    output = true;
  }


  void displayCode(ArrayList code) {
    // On the first call there are no old labels to remove.
    if (codeLabels!=null) codePane.removeAll();
    codeLabels = new ArrayList();
    activeLabel = null;
    for(int i = 0; i < code.size(); i++) {
      JLabel l = new JLabel();
      l.setForeground(Color.gray);
      l.setBackground(Color.white);
      l.setOpaque(true);
      codePane.add(l);
      codeLabels.add(l);
      // The text is a space, the index padded to three digits, a colon and two spaces. For
      // example, index 7 gives " 007:  " followed by the command. The click handler below parses
      // characters 1 to 3 back into the index.
      l.setText(
          " " + (i<10?"0":"") + (i<100?"0":"") + i + ":  " + ((Command) code.get(i)).toString());
      // Breakpoints stay red across restarts, because run only replaces breakPoints after a fresh
      // load.
      if (breakPoints.containsKey(new Integer(i))) l.setBackground(Color.red);
      l.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          JLabel s = (JLabel) e.getSource();
          // VAM zeigt bis max 999 zeilen an ; also 1..3 Stellen, dann ":" und ein Space
          Integer i = new Integer(s.getText().substring(1,4));
          // Each click toggles the breakpoint of the line and its red background.
          if (!breakPoints.containsKey(i)) {
            breakPoints.put(i, s);
            s.setBackground(Color.red);
          } else {
            breakPoints.remove(i);
            s.setBackground(Color.white);
          }
          System.out.println();
        }});
    }
    codePane.repaint();
  }

  
  void highlightCodeLine(int l) {
    // An index out of range, such as -1 after the program ends, only clears the old highlight and
    // scrolls.
    if (activeLabel!=null) activeLabel.setForeground(Color.black);
    if (0<=l && l<codeLabels.size()) {
      activeLabel = (JLabel) codeLabels.get(l);
      activeLabel.setForeground(Color.green);
    }
    scrollToCodeLine(l);
  }

  /**
   * Scrolls so line l sits about 15 lines below the top. For example, 100 lines, maximum 2000 and
   * line 40 give (40-15)*2000/100 = 500. Negative values are clamped by the scroll bar. An empty
   * program has no lines to scroll to.
   */
  void scrollToCodeLine(int l) {
    if (codeLabels.size() > 0)
      scrollCode.setValue((l - 15)*scrollCode.getMaximum()/codeLabels.size());
  }

  /**
   * Colours one line without changing activeLabel. It is used for the blue pause mark, the orange
   * step-back mark and black.
   */
  void highlightCodeLine(int l, Color c) {
    if (0<=l && l<codeLabels.size())
        ((JLabel) codeLabels.get(l)).setForeground(c);
  }
  

  // --- LOAD CODE, PARSE ---
  // ------------------------
  
  public void setFile (String fileName) {
    // Names of files that do not exist are ignored. The canonical path is split at its last
    // separator; for example, "dir/sub/a.wim" gives codeFile "a.wim" and codeDir "dir/sub".
    File file = new File(fileName);
    if (file.exists()) {
      try {
        String path = file.getCanonicalPath();
        // dateiname und verzeichnis ermitteln
        codeFile = path.substring(path.lastIndexOf(File.separator)+1);
        codeDir  = path.substring(0, path.lastIndexOf(File.separator));
        // run() reads the preferences, so they must name this file too.
        writePrefs();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
  
  public ArrayList loadCode() {
    ArrayList list = new ArrayList();
    // The dialog opens on the last used directory and file.
    FileDialog fd = new FileDialog(frame,
                     "Select Program", FileDialog.LOAD);
    fd.setDirectory(codeDir);
    fd.setFile(codeFile);
    fd.show();
    try {
      // If the dialog is cancelled, its directory and file are null and the open normally fails.
      // The catch then yields the one-line program HALT.
      FileReader fr = new FileReader(fd.getDirectory()+fd.getFile());
      BufferedReader br = new BufferedReader(fr);
      String s;
      while ((s = br.readLine()) != null) list.add(s.trim());
      fr.close();
      // The machine is chosen from the extension before parseCode reads machineBase.
      machineBase = extensionToMachine(fd.getFile());
      frame.setTitle(version 
          +"          Abstrakt Machine: "+machineBase+"  File: "+fd.getFile());
      // globale Variablen besetzen
      codeDir = fd.getDirectory();
      codeFile = fd.getFile();
      // Saves the choice so that the next start opens the dialog on this file.
      writePrefs();
    } catch(IOException e) {
      output("Can't open file.");
      list.add("HALT");
    }
    return list;
  }

  
  public ArrayList parseCode(ArrayList input) {
    // The package is read once, so the whole program uses a single machine.
    String base = machineBase;
    ArrayList code = new ArrayList();
    // labels is rebuilt on every parse. comments is not cleared here; run clears it before
    // calling.
    labels = new HashMap();
    output("Parsing Code.");
    (createCommand(base, "MainCommand")).initialize(this);
    for(int i = 0; i < input.size(); i++) {
      String line = (String) input.get(i); // line from the file
      String s = new String(); // line softly parsed, comments removed
      output(line);
      
      // look for end comments //
      int n = line.indexOf("//");
      // A line that starts with "//" is skipped entirely; otherwise everything from "//" on is cut
      // off.
      if (n==0) continue;
      if (n>0) line = line.substring(0,n);
      // look for C comments
      n = 0;
      do {
        int oldn=(n<0?0:n);
        n = line.indexOf("/*", oldn);
        if (n<0) { s += line.substring(oldn);  break; }
        s += line.substring(oldn,n);
        n = line.indexOf("*/",oldn)+2;
      } while (n>1);
      
      // Comment blocks in "<!-- -->" form are keyed to the index of the next command, and
      // showComment shows them.
      if (s.startsWith("<!--")) { 
        // get new Line here, with all the comments removed
        if (!s.equals("<!-->") && !s.equals("<!--->")) {
          if (s.endsWith("-->")) {
            // A comment on one line, such as "<!--hi-->", becomes "hi".
            s = s.substring(4, s.length()-3);
          } else {

            // Following raw lines are consumed, without comment stripping, until one ends with
            // "-->". Advancing i here makes the outer loop resume after the block.
            boolean finished = false;
            s = s.substring(4, s.length());
            while (true) {
              i++;
              // If the input ends without a closing "-->", this appends "-- ERROR --" to the
              // caller's list and steps i back one. The outer loop then reads that appended line
              // as an ordinary command line.
              if (input.size()==i) {
                System.out.println("Error : Ein fehlerhaftes Kommentar gefunden");
                input.add("-- ERROR --");
                s = "--- ERROR ---";
                i--;
                break;                  
              }
              line = (String) input.get(i);
              if (line.endsWith("-->")) {
                if (line.length() > 3) {
                  s+="\n"+line.substring(0, line.length()-3);
                } else s+="";
                finished = true;
              } else {
                finished = false;
                s+="\n"+line;
              }
              if (finished) break;
            }
          }
          comments.put(new Integer(code.size()), s.trim());
        } else {
          comments.put(new Integer(code.size()), "__REMOVE__");
        }
      } else { 
        // search labels --> labels.add(HashMap), label_command.replace('LABEL','code.size());
        // format: 0: or LABEL:, label ==> is later associated with the NEXT command (ein offset)
        s = s.trim();
        // Text before the first colon becomes a label for the next command index. For example,
        // "loop: JUMP 3" with 4 commands so far stores loop=4 and keeps "JUMP 3". A line holding
        // only "end:" labels the command that follows. A line that starts with ":" is not a label.
        n = 0;
        int n2 = s.indexOf(":");
        if (n2>0) {
          // contains labels
          output("LABEL: "+s.substring(n, n2)+" = "+code.size());
          labels.put(s.substring(n, n2), new Integer(code.size()));
          s = (s.substring(0, n) + s.substring(n2+1)).trim();
        }
        // Empty lines are not stored, so indices count only commands.
        if (s.length()>0) code.add(s);
        output("-> "+s);
      }
      
    }

    // This second pass runs after every label is known, so forward references resolve.
    for(int i = 0; i < code.size(); i++) {
      // per label compare the label and replace it with the corrosponding code.size()
      String line = (String) code.get(i);
      output(i + ": " + line);
      StringTokenizer t = new StringTokenizer(line);
      // step through the tokens of this line
      boolean labelAllowedInThisLine = true;
      // On PUTSTRUCT and USTRUCT lines the first argument is never replaced, even if it matches a
      // label. The first argument always takes the else branch, which allows replacement again
      // from then on.
      if (line.toUpperCase().startsWith("PUTSTRUCT")
        ||line.toUpperCase().startsWith("USTRUCT"))
        labelAllowedInThisLine = false;
      
      boolean labelInList=false;
      String NewLine = "";
      // ich reduziere der einfachkeit halber Leerzeichen im code

      if (t.hasMoreTokens()) NewLine += t.nextToken()+" ";
      while (t.hasMoreTokens()) {
        String s = t.nextToken();
        // check for labels
        if (labels.containsKey(s) && labelAllowedInThisLine) {
          labelInList=true;
          int n3 = ((Integer)labels.get(s)).intValue();
          NewLine += n3+" ";
          output("LABEL: "+s+" = "+n3);
        } else {
          labelAllowedInThisLine=true;
          NewLine += s+" ";
        } 
      } //while end
      // Next, the string at each index is replaced in place by its Command, so the returned list
      // holds only Commands.
      NewLine = NewLine.trim();
      
      if(labelInList) output("changed: "+NewLine);
      
      // uebergebe den string den command
      code.set(i, createCommand(base, NewLine));
      
    } // for end

    output("");
    output("Labels:");
    output(""+labels);
    output("");
    System.out.println(comments);
    return code;
  }


  public Command createCommand(String packageName, String s) {
    output(s);
    // s, so as it is loaded from the code file, possibly after label substitution
    // syntax is: command parameters...
    StringTokenizer t = new StringTokenizer(s);
    String cmd = "";
    // An empty line leaves cmd empty; the class lookup then fails and the line becomes an unknown
    // command.
    if (t.hasMoreTokens()) cmd = t.nextToken();
    // Counts only the tokens after the opcode.
    Object[] param = new Object[t.countTokens()];
    int i = 0;
    while (t.hasMoreTokens()) param[i++] = t.nextToken(); // is a String
    Class cl;
    Command obj = null;
    try {
      if (cmd.equals("MainCommand")) {
        cl = Class.forName(packageName + "." + cmd);
      }   else { 
        // Opcodes are upper-cased, so "push 3" looks up class PUSH with the String argument "3".
        // MainCommand alone keeps its exact case.
        cl = Class.forName(packageName + "." + cmd.toUpperCase());
      }
      obj = createCommand(cl, param);
    } catch (ClassNotFoundException e) {
      output("command for VMA not found: "+packageName+"."+cmd);
    }
    // A failed lookup or construction still yields a Command, so the line stays visible in the
    // code list, marked "(unknown)".
    if (obj == null)
      // if the above did not match
      obj = new Command(s + " (unknown)"); // display line in list
    return obj;
  }
  

  /**
   * Prints the parameter types of each public constructor, for inspection.
   */
  void showConstructors(Class c) {
    Constructor[] cons = c.getConstructors();
    for(int i=0; i < cons.length; i++) {
      System.out.print("( ");
      Class[] pars = cons[i].getParameterTypes();
      for(int j=0; j < pars.length; j++) {
        String name = pars[j].getName();
        System.out.print(name + " ");
      }
      output(")");
    }
  }

  // try the main constructor of the class with the above data?
  Command createCommand (Class c, Object[] param) {
    // Arguments may be turned into Integers in place here. A null result means that no constructor
    // was accepted.
    param = parseArgumentToFitConstructor(c, param);
    Command obj = null;
    if (param != null) {
      Constructor con;
      Class[] classArray = new Class[param.length];
      for(int i = 0; i < classArray.length; i++) {
        classArray[i] = param[i].getClass();
        if (classArray[i] == Integer.class) // work around: can't call a function with a Integer
                                            // argument where constructor expects integers
          classArray[i] = Integer.TYPE;
      }
      try {
        con = c.getConstructor(classArray);
        output("Constructor: "+con);
        // Any reflection failure is logged and gives null, which the caller replaces with an
        // unknown command.
        obj = (Command) con.newInstance(param);
        output("Object: "+obj);
      } catch (InstantiationException e){
        output(e.toString());
      } catch (IllegalAccessException e){
        output(e.toString());
      } catch (IllegalArgumentException e){
        output(e.toString());
      } catch (InvocationTargetException e){
        output(e.toString());
      } catch (NoSuchMethodException e) {
        output(e.toString());  
        output("BUG: Sollte nicht vorkommen.");
      }

    } else {
      output("no constructor found");
    }
    return obj;
  }

  /**
   * Looks at the public constructors in order and takes the first with the same parameter count
   * for which fits ends up true. A zero-argument constructor fits an empty argument list at once.
   * The array is changed in place, so an Integer conversion made while testing one constructor
   * remains when the next one is tested.
   */
  Object[] parseArgumentToFitConstructor (Class c, Object[] param) {
    boolean fits=false;
    Constructor[] cons = c.getConstructors();
    for(int i=0; i < cons.length; i++) {
      Class[] pars = cons[i].getParameterTypes();   
      if (pars.length==param.length) {
        if (pars.length==0) {
            fits = true;
            break;
        } else {
          for(int j=0; j < pars.length; j++) {
            // typen stimmen aber ueberein ?
            if (pars[j] == param[j].getClass()) {
              fits = true;
            } else if (pars[j] == Integer.TYPE) { 
              // Argument: Integer - Parameter: int.
              try {
                  // For example, "12" becomes Integer 12. "abc" marks this constructor as not
                  // fitting and moves on to the next.
                  param[j] = new Integer((String) param[j]);
                  fits = true;
              } catch(NumberFormatException e){
                  fits = false;
                  break;
              }
            } else {
              break;
            }
          }
        }
      } else {
        // Die Laenge von Param und Par passt nicht
        fits = false;
      }
      if (fits) break;
    }
    // null tells createCommand that no constructor was found.
    if (!fits) param=null;
    return param;
  }


  /**
   * The reported line is PC-1 because run advances PC before executing. Answering yes (0)
   * continues; answering no sets PC to -1, which the run loop treats as the end of the program.
   */
  public void error(String s) {
    stopAnimation();
    output(s);
    if (JOptionPane.showConfirmDialog(frame, 
        s + "\nin line " + (PC.get()-1) + "\nContinue anyway ?",
        "Virtual Machine Error", JOptionPane.YES_NO_OPTION) == 0) {
      output("Continue (Beware: Follow-up errors may occour)");
    } else {
      output("Execution halted.");
      PC.set(-1);
    }
  }

  
  // --- PRINT ---
  // -------------

  public static void output(String s) {
    // In the window each line is indented by six spaces and the view scrolls to the bottom.
    if (output) {
      textArea.append("      " + s + "\n");
      scrollOutput.setValue(scrollOutput.getMaximum());
    } else System.out.println(s);
  }
  

  // --- MAIN LOOP ---
  // -----------------

  void loadPrefs() {
    // The preferences file holds two lines: the directory, then the file. If the file is missing,
    // the current defaults are written instead.
    try {
      FileReader fr = new FileReader(prefsFile);
      BufferedReader br = new BufferedReader(fr);
      codeDir = br.readLine();
      codeFile = br.readLine();
      fr.close();
    } catch (IOException e) {
      output("Can't open preferences. Creating new.");
      writePrefs();
    }
  }

  
  void writePrefs() {
    try {
      // The relative name resolves against the working directory, and the file is overwritten each
      // time.
      FileWriter fw = new FileWriter(prefsFile);
      BufferedWriter bw = new BufferedWriter(fw);
      bw.write(codeDir); bw.newLine();
      bw.write(codeFile); bw.newLine();
      bw.flush();
      fw.close();
    } catch (IOException e) {
      output("Can't create file for preferences.");
    }
  }

  
  public void run() {
    output(version);
    output("Let's go.");
    output("");
    loadPrefs();

    // Until a file is loaded, the program is the single command HALT, and each restart initializes
    // MainCommand from the current machineBase.
    codeMem = new ArrayList();
    codeMem.add(new Command("HALT"));
    comments = new HashMap();
    
    while(true) { 
      // main loop (reset)
      
      // Initialize and Start (or Restart Program execution)
      Register.reset();
      Pointer.reset();
      if (stackBound==0) {
        memory = new Memory(this);
      } else {
        memory = new Memory2(this);
      } 
      history = new History(this); 
      hiddenStackCells=0;
      
      // Program Counter
      PC = new Register("PC");
      PC.set(0);
      
      // Show Program on Screen, Break Points with mouse
      if (loadCode) {
        comments.clear();
        codeMem = parseCode(loadCode());
        loadCode = false;
        breakPoints = new HashMap(); 
      } else {
          (createCommand(machineBase, "MainCommand")).initialize(this);
      }
      displayCode(codeMem);
      
      // Forces a pause before the first instruction even in nonstop mode, so the program shows
      // before anything runs.
      boolean singleStepPossible = true;
      // Set when a breakpoint stops execution. If the user then switches to nonstop during the
      // pause, the same breakpoint is skipped once instead of stopping again.
      boolean breakValidated = false;

      while(true) { 
        // instruction cycle
        
        // Wenn nicht = 0 <= PC.get() < codeMem.size() ==> Programmende
        instruction_cycle:
        if (0<=PC.get() && PC.get()<codeMem.size()) {
          
          goBackFromEnd = false;
          running = true; 
          
          // Pause: Single Step, step back, look closer onto the memory image
          if (stepByStep || singleStepPossible) {
            if (singleStepPossible) backButton.setEnabled(false);
            singleStepPossible = false; 
            stopAnimation();
            showComment(PC.get());
            highlightCodeLine(PC.get(), Color.blue);
            codePane.repaint();        
            
            // Waits while frozen. In step mode each Run press executes one instruction, because
            // the next cycle stops the animation again. Compaction during a pause starts the timer
            // so the moves can animate, then stops it again to stay paused.
            while(frozen) { 
              sleep(50); // The sleep method gives other processes a chance to go on
              if (compactHeap) { // Heapgröße optimieren 
                  if (!timer.isRunning()) timer.start();
                  compactHeap();
                  sync();
                  if (timer.isRunning()) timer.stop();
                  compactHeap = false;
              }
            }
            
            // main Loop reset (by run/pause/restart Button)
            if (reset) { break instruction_cycle; }
            
          }
          // breakpoint
          if (!stepByStep && !breakValidated && breakPoints.containsKey(new Integer(PC.get()))) {
            // A breakpoint switches to step mode, and continue returns to the loop top, which
            // pauses on the same PC without executing it.
            stepByStep = true;
            stepButton.setText("Nonstop");
            backButton.setEnabled(useHistory);
            breakValidated = true;
            output("Break point erreicht (Zeile " + PC.get() + ")");
            continue;
          }
          breakValidated = false;
          
          // History is saved before executing, so stepBack returns to the state before this
          // instruction.
          if (useHistory) {
            backButton.setEnabled(false);
            executing = true;
            history.save();
          }
          
          highlightCodeLine(PC.get());
          codePane.repaint();        
          Command instruction = (Command) codeMem.get(PC.get());
          output(PC.get() + ": " + instruction.toString());
          // PC is advanced before execute, so jumps can set PC absolutely and error() reports
          // PC-1.
          PC.set(PC.get() + 1);
          // After this, sync waits until every animation started by the instruction has finished.
          instruction.execute(); 
          
          // Warte bis alle beteiligten Cellen ihre Aktion beendet haben
          sync(); 
          // Heapgröße optimieren 
          if (compactHeap) {
            compactHeap();
            compactHeap = false;
          }
          // Kommentare anzeigen
          showComment(PC.get());

          repaintView();
          
          if (useHistory) {
            executing = false;
            if (stepByStep) backButton.setEnabled(true);
          }

          // soft reset and HALT are equal !
          if (!(PC.get()<0 || reset)) continue; // damit 'Restart' reacht
        } // end of instruction cycle
        
        // Reached when PC leaves 0..size-1, for example a negative PC from error(), or when a
        // reset is requested during a pause or after an instruction.
        running = false;
        runButton.setText("Restart");
        highlightCodeLine(PC.get());
        codePane.repaint();  
        output("done.");
        view.setToolTipText("done.");
        output("");
        // The wait below leaves on reset, or on goBackFromEnd when history is on. After stepBack
        // the inner loop repeats, so execution resumes from the restored PC in the current step
        // mode.
        if (useHistory && !loadCode) backButton.setEnabled(true);

        // warte auf den reset Knopf
        while (!reset) {
          sleep(50);
          if (useHistory) {
            if (!backButton.isEnabled()) backButton.setEnabled(true);
            if (goBackFromEnd) break;
          }

          if (compactHeap) {
            if (!timer.isRunning()) timer.start();
            compactHeap();
            sync();       // may do NOTHING
            if (timer.isRunning()) timer.stop();
            compactHeap = false;
          }
        }
        // A reset clears the view, the registers and the pending actions, then breaks to the outer
        // loop, which rebuilds memory and history. The list is cleared under its lock because the
        // timer may be working through it.
        if (reset) {
            hideComment(); 
            comment = null; 
            view.removeAll();     // removes the vistools
            Register.reset();
            repaintView();
            synchronized (visualizationList) { visualizationList.clear(); }
            reset = false;
            break;
        } else {
            stepBack();
        }
      } // end of while loop
    } // of main while loop
  } // end of run()

  private void showComment (int pc) {
    String s = null;
    // Searches back to the nearest index that has a comment. For example, with comments at 2 and
    // 7, PC 5 shows the comment from 2, which stays until a later comment or a "__REMOVE__"
    // marker.
    for (int i=pc; i>=0; i--) {
      s = (String) comments.get(new Integer(i));
      if (s!=null) break;
    }
    if (s==null) return;
    if (s.equals("__REMOVE__")) {
      hideComment();
      return;
    }
    // The pre tag keeps the line breaks of multi-line comments.
    s = "<html><body><pre><font color=\"black\">"
      +s+"</font></pre></body></html>";
    if (comment==null) {    
      // The box is created once at the top right of the view, 250 wide.
      comment = new Cell(s, "COMMENT", view.getSize().width-250,0, true);
    } else {
      comment.setValue(s);  
      comment.setVisible(true);
    }            
  }

  public void hideComment() {
    if (comment==null) return;
    // Hides the box but keeps it for reuse by showComment.
    comment.setVisible(false);
  }
  
  public JLayeredPane getView() { return view; }

  /**
   * Nothing in this class turns history back on.
   */
  public void nohistory() { useHistory = false; }
  public boolean useGC() { return useGC; }
 
  // --- STACK BOUND ---
  // -------------------

  public void setStackBound(int sb) {
    // For example, -3 and 0 give 0, 45 gives 30, and 12 stays 12. The value takes effect at the
    // next restart, which picks Memory or Memory2.
    if (sb < 1) sb = 0;
    else if (sb > 30) sb = 30;
    stackBound = sb;
  }

  public int getStackBound() {
    return stackBound;
  }


  // --- DOTS and REPAINT ---
  // ------------------------

  void repaintView() {
    // Probleme, wenn geresettet wird, aber noch nicht alle 
    // Visualisierungs Actions beendet sind (Runtime-Errors oder Haken drin)
    try {
      view.repaint();
    } catch (Exception e) {}
  }
  
  
  /**
   * Moves the stackBound-1 cells at addresses endgroesse downward, at x 100. When hinzu is true,
   * each cell moves down by a cell heights, capped near the bottom of the view, and
   * hiddenStackCells grows by one. Otherwise the top cell moves up by a cell heights and each
   * lower address goes one cell height below the previous one, and hiddenStackCells shrinks by a.
   */
  void finalizeStackVisualization(boolean hinzu, int endgroesse, int a) {      
    Cell cell;
    Vector v = new Vector();
    Point newPosition=null;
    if (hinzu) {
      // HINZUFUEGEN
      for(int i = 0; i < stackBound-1; i++) {
        cell = memory.getCell(endgroesse-i);
        newPosition = new Point(100, (int)cell.getLocation().getY());
        newPosition.translate(0, Cell.stdHeight*a);
        if (newPosition.getY() > view.getHeight()-30) { // -30 als grobe aprox.
          newPosition = new Point(100, view.getHeight()-30);
        }
        v.add(new MoveAction(cell, newPosition));
      }
      hiddenStackCells++;
   
    } else {
      // ENTFERNEN
      for(int i = 0; i < stackBound-1; i++) {
        cell = memory.getCell(endgroesse-i);
        if (i==0) {
          // verwendet den alten Punkt, und nimmt weiterzaehlend
          // die nächsten Punkte
          newPosition = new Point(100, (int)cell.getLocation().getY());
          newPosition.translate(0, -Cell.stdHeight*a);
        } else newPosition.translate(0, Cell.stdHeight);
        v.add(new MoveAction(cell, new Point(newPosition)));
      }
      hiddenStackCells-=a;
    }
    for (int i=0; i<v.size(); i++) addVisualization((MoveAction) v.get(i));
    // Redraws the dots cell for the new hidden count.
    showDotsCell();
  }
 

  // --- HISTORY RESTORE ---
  // -----------------------  

  private void stepBack() {
    history.restore();
    // At PC 0 the back button is disabled.
    if (PC.get() == 0) backButton.setEnabled(false);
    showComment(PC.get());
    // Orange marks the restored line.
    highlightCodeLine(PC.get(), Color.orange);
    scrollToCodeLine(PC.get());
    codePane.repaint();        
    showDotsCell();
  }
  
  private void showDotsCell() {
    // Always removes the old dots cell first, so at most one is shown.
    if (dotsCell!=null) dotsCell.remove();
    if (hiddenStackCells>0) {
      Point p = memory.getCell(0).getLocation();
      dotsCell = new Cell(". . .", "DOTS", (int)p.getX(), (int)p.getY(), true);
    }
  }

  
  private String extensionToMachine (String s) {
    // The extension is the text after the last dot, in lower case; for example, "prog.CBV" selects
    // the mama package. A name without a dot uses the whole name as its extension. An unknown
    // extension keeps the current machine.
    String ext = s.substring(s.lastIndexOf(".")+1).toLowerCase();
    String result = machineBase;
    if (ext.equals("cma")) result="vam.machines.cma";
    else if (ext.equals("cmm")) result="vam.machines.cmm";
    else if (ext.equals("cbn") || ext.equals("cbv")) result="vam.machines.mama";
    else if (ext.equals("jvm")) result="vam.machines.minijvm";
    else if (ext.equals("wim")) result="vam.machines.wim";
    else System.out.println("loadCode : unknown extension; machine not changed");
    return result;
  }

  // --- COMPACT HEAP ---
  // --------------------
  
  private void compactHeap () {

    // Verschiebe alle Gruppen und Einzelzellen, die die Plaetze 1001 bis
    // addressForNewHeapObjects belegen, an ihre errechneten Zielplaetze.
    // Zellgruppen werden als Ganzes verschoben.

    memory.resetHeapObjectLocation();
    // Only existing addresses are visited. A group is handled at its first cell and the index
    // skips its other size-1 cells. Objects already at their target place do not move.
    for (int i = 1001; i < memory.addressForNewHeapObjects; i++) {
      if (!memory.exists(i)) continue;
      Cell currentCell = memory.getCell(i);
      CellGroup currentCellGroup = currentCell.getCellGroup();
      Point locationRequest = memory.calculateLocation(i);
      boolean moving = true;
      if (locationRequest.equals(currentCell.getLocation())) moving = false;
      if (currentCellGroup != null) {
        if (moving) currentCellGroup.moveToNoSync(locationRequest);
        i += currentCellGroup.size() - 1;
      } else {
        if (moving) currentCell.moveTo(locationRequest);
      }
    }
    // Waits until every queued move has finished before returning.
    sync();
  }


  public static void main(String[] args) {
    // The window is built in the constructor, and run() then loops on the main thread.
    new ViewMachine().run();
  }


}
