package vam.base;

import java.util.LinkedList;
import java.util.Stack;

/* Der Ablauf der History-Funktion verlaeuft zyklisch, wobei ein Zyklus immer
 * am Ende eines Befehls abgeschlossen wird. Die History-Funktion ermoeglicht
 * es, den aktuellen Zustand des Programms auf den Zustand am Ende des vorherigen
 * Zyklus zurueckzusetzen. Dazu werden in diesem Auschnitt des Programms die
 * existierenden Register und der Stack abgefragt und ueberwacht. Zum Restaurieren
 * eines alten Zustandes werden diese wieder gesetzt und alle zwischenzeitlichen
 * veraenderten Daten ueberschrieben */

public class History {

	// Referenz auf den Viewer
	
	public ViewMachine vm;
	
	// Liste aller Register
	
	public LinkedList regs;

	// Referenz auf den Stack der Virtuellen Maschine
	
	public Stack trail;

	// Stack zum Speichern der einzelnen Zustaende

	private Stack history; 

	public History(ViewMachine vm) {

		this.vm = vm;
		history = new Stack();
		regs = new LinkedList();
		// Stays null until registerTrail is called.
		trail = null;

	}

	// Erstellt einen neuen Eintrag in der History, also einen Zustand; es wird also
	// ein Zustand gespeichert

	public void save() {

		State tmp = new State(this);
		// Each save pushes one snapshot and restore pops the newest, so repeated restores step
		// back in reverse order.
		history.push(tmp);

	}

	// stellt den letzten Zustand wieder her

	public void restore() {

		// With an empty history only a message is printed; nothing changes.
		if (history.size() > 0) //gibt es ueberhaupt einen alten Datensatz ?
			((State) history.pop()).restore();
		else
			System.out.println("History : history is empty");

	}

	// trägt ein neues Register in die History ein

	public void register(Register r) {

		regs.add(r);

	}

	// Erstellt den Eintrag des Stacks in der History

	public void registerTrail(Stack trail) {

		this.trail = trail;

	}

}
