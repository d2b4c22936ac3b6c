package poseidon.animamenu.wireless;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.printer.StandInPrinter;

/**
 * Printing: orders sent to the server print their kitchen slip on the kitchen printer of the product
 * and their ticket, and a table's bill prints on the receipt printer (both printers are the stand-in
 * on 127.0.0.1, the port from the settings); a printer that does not answer gives the code's
 * messages and is reconnected by the keep-alive once it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {
	static final char T = 20, F = 10;

	static void sql(String q, Object... args) throws Exception {
		List l = new List();
		l.Initialize();
		for (Object a : args)
			l.Add(a);
		starter._database._getsql().ExecNonQuery2(q, l);
	}

	/** A handheld's request to the app's server: the hidden-name parameter holds the Base64 text. */
	static String http(Host h, String command, String param) throws Exception {
		Future<String> f = Executors.newSingleThreadExecutor().submit(() -> {
			String enc = URLEncoder.encode(Base64.getEncoder().encodeToString(param.getBytes("ISO-8859-7")), "UTF-8");
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:5555/$" + command + "()?=" + enc).openConnection();
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		});
		while (!f.isDone())
			h.waitFor(50);
		h.waitFor(1500);
		return f.get();
	}

	/** Order of one waiter for a table: id, header (table, waiter, kind 1 = print kitchen), one line. */
	static String order(int table) {
		String header = table + "" + F + "NIKOS" + F + F + F + F + F + F + F + F + F + F + F + "1";
		String line = "" + F + F + "P1" + F + "SOUVLAKI" + F + F + F + F + F + F + "3.5" + F + "2" + F + "0";
		return "77" + T + header + T + line + T;
	}

	static String printed(StandInPrinter p, int from) throws Exception {
		byte[] b = p.getReceived();
		return new String(b, from, b.length - from, "windows-1253");
	}

	/** The app's time passes (e.g. its 3 s waits, one keep-alive interval of 60 s). */
	static void pass(Host h, int seconds) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		h.waitFor(500);
	}

	@Test
	public void ordersPrintKitchenSlipTicketAndBill() throws Exception {
		Host h = new Host();
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		h.answer("positive");
		h.start(true);
		// a free port below the ephemeral range: the keep-alive's connects to a port in that range that
		// nobody listens on can connect to themselves and hold it
		int port = 20000;
		for (;; port++)
			try (ServerSocket s = new ServerSocket(port)) {
				break;
			} catch (java.io.IOException busy) {
			}
		// behind the licence check (demo prints nothing): the test sets the licensed state itself
		starter._islocalprinter = false;
		String[][] settings = {{"printlocal", "1"}, {"DefaultPrinter", "cloud"}, {"PrinterPort", "" + port},
				{"PrinterCodePage", "7"}, {"PrinterBeeps", "2"}, {"PrinterCut", "1"}, {"EnblParask", "1"}, {"ChPrinter", "00:11:22:33:44:55"}};
		for (String[] s : settings)
			general._setsetting(starter.processBA, s[0], s[1]);
		sql("insert into ParaskPrinters (name, PrinterIP) values (?, ?)", "KOUZINA", "127.0.0.1");
		sql("insert into Sales (code, name, Active) values (?, ?, ?)", "1", "NIKOS", 1);
		sql("insert into Products (code, name, Category, UnitPrice1, ParaskPrinter) values (?, ?, ?, ?, ?)", "P1", "SOUVLAKI", "GRILL", 3.5, "KOUZINA");
		// what the start does (communicate's create, tganima's initialize), now that the settings are there
		communicate._initializeprinters();
		starter._animastore.loadParaskPrinters();
		h.waitFor(500);
		pass(h, 4);

		// no printer answers yet (nor has the receipt printer an IP): the code's messages, for connecting and for printing an order
		assertTrue(h.toasts().toString(), h.toasts().contains("Δεν βρέθηκε η IP!"));
		assertTrue(h.toasts().toString(), h.toasts().contains("Δεν συνδέθηκε ο εκτυπωτής 127.0.0.1"));
		http(h, "Sendparag", order(4));
		assertTrue(h.toasts().toString(), h.toasts().contains("Δεν είναι ενεργοποιημένος ο κεντρικός εκτυπωτής!"));
		assertTrue(h.toasts().toString(), h.toasts().contains("Προέκυψε σφάλμα με την σύνδεση του εκτυπωτή παρασκευαστηρίου"));

		// the keep-alive keeps retrying: a failed retry, then the printer answers (the IP is set) and both printers reconnect
		pass(h, 61);
		StandInPrinter printer = new StandInPrinter();
		printer.start(port);
		general._setsetting(starter.processBA, "PrinterIP", "127.0.0.1");
		pass(h, 61);
		// each printer's init bytes, then the keep-alive's probe
		assertTrue(printed(printer, 0), printed(printer, 0).replace("\u0010\u0004\u0002", "").equals("\u001b@\u001b@"));

		int from = printer.getReceived().length;
		http(h, "Sendparag", order(5));
		String out = printed(printer, from);
		String job = "\u001b@\u001bt\u0007\u001c.\u001b<";
		String end = "\u001bd\n\u001b@\u001dV\u0000\u001bB\u0002\u0005";
		String head = "Τραπέζι : 5\nΏρα :\nΣερβιτόρος : NIKOS\n\n2 x SOUVLAKI\n";
		// kitchen slip: the order's lines, no values; ticket: with value and total
		assertTrue(out, out.contains(head + end));
		assertTrue(out, out.contains(head + "Αξία     : 7,00\n\nΣύνολο   : 7,00\n" + end));
		assertTrue(out, out.startsWith(job));

		from = printer.getReceived().length;
		http(h, "PrintSimple", "5");
		out = printed(printer, from);
		assertTrue(out, out.contains("Λογαριασμός τραπεζιού 5"));
		assertTrue(out, out.contains(String.format("%-30s %7s %6s\n", "SOUVLAKI", "3,50", "2")));
		assertTrue(out, out.contains("Πληρωμή  : 7,00\n\nΜΗ ΝΟΜΙΜΗ ΑΠΟΔΕΙΞΗ\n" + end));

		// a dropped printer is reconnected by the keep-alive
		printer.stop();
		StandInPrinter again = new StandInPrinter();
		again.start(port);
		String init = "";
		for (int i = 0; i < 5 && !init.equals("\u001b@\u001b@"); i++) {
			pass(h, 61);
			init = printed(again, 0).replace("\u0010\u0004\u0002", "");
		}
		assertTrue(init, init.equals("\u001b@\u001b@"));

		// Bluetooth route (the program's own mode literal is hidden): text and the QR line reach the device
		StandInPrinter bt = StandInPrinter.startBluetooth("00:11:22:33:44:55");
		communicate._printer._setmode("bt");
		h.waitFor(300);
		communicate._printsubx("BT" + T + "https://www1.aade.gr/tameiakes/myweb/q1.php?SIG=X1");
		out = printed(bt, 0);
		for (int i = 0; i < 50 && !out.endsWith("\u001ba0\n\n\n\n"); i++) {
			h.waitFor(100);
			out = printed(bt, 0);
		}
		assertTrue(out, out.contains("BT\r") && out.contains("\u001d(k") && out.contains("SIG=X1"));
		// in the order printed: the centered QR line, then the line feeds
		assertTrue(out, out.endsWith("\u001ba0\n\n\n\n"));
	}
}
