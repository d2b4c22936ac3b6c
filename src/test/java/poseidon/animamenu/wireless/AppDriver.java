/*
 * Runs as a program: main runs this class's single test through JUnit, and that test reads line
 * commands and hands each to a Host. The test first takes the leading db lines, starts the app,
 * then calls next until the input ends or says quit. A modal dialog that blocks meanwhile makes
 * Host call onStuck, which reads and runs further commands from inside the dialog's wait. The exit
 * status is 0 only if the test passed.
 */
package poseidon.animamenu.wireless;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, which stands for Android, and takes plain commands from standard
 * input or from the file named by -Ddriver.input (see README). It does only the host's part.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDriver {

	public static void main(String[] args) {
		// Set before JUnit starts Robolectric, which reads it when loading the Android classes.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(AppDriver.class);
		r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
		// Exits 1 when the run test failed, after printing each failure's trace.
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	BufferedReader in;
	Host host;

	@Test
	public void run() throws Exception {
		String file = System.getProperty("driver.input");
		in = new BufferedReader(file == null ? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
		host = new Host();
		// a modal dialog waits for the user: read and run commands from inside its loop until it is answered
		host.onStuck = () -> {
			try {
				// At the end of the input inside a dialog's wait, the process exits at once with
				// status 0.
				if (!next())
					System.exit(0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
		// leading "db <file> <folder>" lines give the database before the program starts; a file that exists on this
		// machine is put in place as the database (the data a device already holds)
		in.mark(1 << 16);
		// Each db line moves the mark past it, so reset returns to the first line that is not a db
		// line; that line must fit in the 64 KiB read-ahead limit of the mark.
		String first;
		while ((first = in.readLine()) != null && first.trim().startsWith("db ")) {
			String[] p = first.trim().split("\\s+");
			java.io.File held = new java.io.File(p[1]);
			// A path to an existing file is copied into place and only its name is kept; any other
			// text is used as the file name as given.
			host.dbCopy = held.isFile() ? held : null;
			host.dbFile = held.isFile() ? held.getName() : p[1];
			host.dbFolder = p.length > 2 ? p[2] : "";
			in.mark(1 << 16);
		}
		in.reset();
		// No db line: the default file and folder are used and announced.
		if (host.dbFile == null) {
			// without one the program opens no database (its names are hidden) and its start fails: give a default
			host.dbFile = "anima.db";
			host.dbFolder = "data";
			System.out.println("database: anima.db data (no db line given)");
		}
		// Storage is granted unless driver.grantStorage is exactly "false".
		host.start(!"false".equals(System.getProperty("driver.grantStorage")));
		System.out.println("started");
		while (next())
			;
	}

	/** Reads and runs one command; false at the end of the input or on quit. */
	boolean next() throws Exception {
		String line = in.readLine();
		if (line == null)
			return false;
		line = line.trim();
		if (line.isEmpty() || line.startsWith("#"))
			return true;
		// Splits off the first word only, e.g. "type two words" gives "type" and "two words".
		String[] w = line.split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		try {
			switch (w[0]) {
			case "db":
				String[] p = arg.split("\\s+");
				host.db(p[0], p.length > 1 ? p[1] : "");
				break;
			case "click":
				host.click(arg);
				break;
			case "menu":
				host.menu(arg);
				break;
			case "back":
				host.back();
				break;
			case "choose":
				host.choose(arg);
				break;
			case "answer":
				// The rest is split into words, e.g. "answer item 2" queues item 2.
				host.answer(arg.split("\\s+"));
				break;
			case "type":
				host.answer("type", arg);
				break;
			case "wait":
				// wait takes milliseconds, serve takes seconds.
				host.waitFor(Long.parseLong(arg));
				break;
			case "serve":
				System.out.println("serving on 127.0.0.1:5555 for " + arg + " s");
				host.waitFor(Long.parseLong(arg) * 1000);
				break;
			case "dump":
				System.out.print(host.dump());
				break;
			case "quit":
				return false;
			default:
				System.out.println("unknown command: " + w[0]);
			}
		} catch (Exception e) {
			// A failing command is reported and the run goes on; "ok" is printed after every
			// command, including failed and unknown ones.
			System.out.println("error: " + e);
		}
		System.out.println("ok " + line);
		return true;
	}
}
