/*
 * Runs Starter as a separate Java process with the test's own class path and a chosen working
 * directory, and checks what it prints and what it writes. start builds the command line, and
 * output collects the process text and requires exit status 0. The load test writes a preferences
 * file into a temporary directory and starts Starter there. It then polls that file until its
 * second line names the loaded file, and kills the process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Starter runs in a child JVM, since it ends with System.exit. */
public class StarterTest {

  static Process start(File dir, String[] args) throws Exception {
    ArrayList cmd = new ArrayList(Arrays.asList(new String[] {
        System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "Starter"}));
    cmd.addAll(Arrays.asList(args));
    // Error output is merged into standard output, so error messages become part of the text that
    // output returns.
    return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
  }

  static String output(String[] args) throws Exception {
    Process p = start(new File("."), args);
    BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
    String s = "", line;
    while ((line = r.readLine()) != null) s += line + "\n";
    // The exit status is checked only after the stream has been read to its end.
    assertEquals(0, p.waitFor());
    return s;
  }

  @Test public void usageAndInvalidParameters() throws Exception {
    String usage = output(new String[] {"-usage"});
    assertTrue(usage, usage.startsWith("Usage : java Starter <options>\n"));
    assertTrue(usage, usage.contains("-load < file>"));
    // An unknown option, or -load without a file name, prints the error line followed by the full
    // usage text, and still exits with 0.
    assertEquals("<<< Parameter ungueltig >>>\n" + usage, output(new String[] {"-bogus"}));
    assertEquals("<<< Parameter ungueltig >>>\n" + usage, output(new String[] {"-load"}));
  }

  @Test public void loadHandsTheFileToTheProgramDialog() throws Exception {
    File dir = Files.createTempDirectory("vam").toFile().getCanonicalFile();
    File prefsFile = new File(dir, ".vam_prefs"), one = new File(dir, "one.cma");
    dir.deleteOnExit();
    prefsFile.deleteOnExit();
    one.deleteOnExit();
    FileWriter w = new FileWriter(prefsFile);
    w.write("/elsewhere\nother.cma\n");
    w.close();
    one.createNewFile();
    Process p = start(dir, new String[] {"-load", "one.cma"});
    String[] prefs = null;
    // Polls up to 300 times at 100 ms, about 30 seconds, and stops early once one.cma appears as
    // the second line.
    for (int i = 0; i < 300; i++) {
      Thread.sleep(100);
      BufferedReader r = new BufferedReader(new FileReader(prefsFile));
      prefs = new String[] {r.readLine(), r.readLine()};
      r.close();
      if ("one.cma".equals(prefs[1])) break;
    }
    p.destroy();
    // The first line must become the temporary directory, replacing /elsewhere, which is why the
    // directory was made canonical.
    assertEquals(dir.getPath(), prefs[0]);
    assertEquals("one.cma", prefs[1]);
  }
}
