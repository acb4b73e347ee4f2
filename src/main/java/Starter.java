/*
 * Reads the command-line options into a history flag, a stack bound (25 by default) and an
 * optional file name. It then creates a ViewMachine, applies those settings and runs it. Any
 * unknown option, non-numeric bound or option missing its value prints the usage text, which ends
 * the program.
 */
import vam.base.ViewMachine;

public class Starter {

	private static void printUsage() {

		System.out.println("Usage : java Starter <options>");
		System.out.println("options : ");
		System.out.println("  -load < file>\t\tProgramm einladen");
		System.out.println("  -nohistory\t\tHistory-Funktion ausschalten");
		System.out
				.println("  -stackbound n\t\tGibt max. Anzahl der sichtbaren Stack-Zellen an");
		System.out.println("\t\t\t(Maximum : 30; n = 0 : unbegrenzt)");
		System.out.println("  -usage\t\tGibt diesen Text aus");
		// The JVM exits here, so a call from main's loop never returns and the remaining arguments
		// are ignored.
		System.exit(0);

	}

	public static void main(String args[]) {

		int n;
		int noHistory = 0;
		int stackBound = 25;
		String loadName = null;
		// The usage text is printed here only when "-usage" is the single argument; combined with
		// others it reaches the invalid branch, which also prints usage.
		if (args.length == 1 && args[0].equals("-usage"))
			printUsage();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-nohistory")) {
				noHistory = 1;
				System.out.println("Starter : History-Funktion ausgeschaltet");
			} else if (args[i].equals("-load") && args.length >= i + 2) {
				loadName = args[i + 1];
				// Skips the file name just consumed, so it is not read as an option.
				i++;
			} else if (args[i].equals("-stackbound") && args.length >= i + 2) {

				try {
					n = Integer.parseInt(args[i + 1]);
					stackBound = n;
				} catch (NumberFormatException e) {
					System.out.println("<<< Parameter ungueltig >>>");
					printUsage();
				}
				// Runs after a successful parse, skipping the consumed number.
				i++;
			} else {
				System.out.println("<<< Parameter ungueltig >>>");
				printUsage();
			}
		}

		ViewMachine vm = new ViewMachine();
		if (noHistory == 1)
			vm.nohistory();
		vm.setStackBound(stackBound);
		if (loadName != null)
			vm.setFile(loadName);

		vm.run();

		System.exit(0);

	}
}
