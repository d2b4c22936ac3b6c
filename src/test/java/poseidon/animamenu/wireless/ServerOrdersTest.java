/*
 * Holds the setup and request helpers that the other server tests import, plus one test that takes
 * a table through its whole life. startWithData makes a fresh Host in h and fills the tables, so
 * it must run before any get, sql or scalar. Each request is an HTTP GET to the app's server on
 * local port 5555, and its answer text is compared exactly. The test's steps share one database in
 * order, so table statuses, day counters and line ids depend on the steps before them.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The waiters' server over HTTP: tables, an order from a handheld, settling, paying and closing the table, moving an order to another table and back. */
@RunWith(RobolectricTestRunner.class)
public class ServerOrdersTest {
	/**
	 * Shared with the tests that import these helpers; each startWithData replaces it.
	 */
	static Host h;

	/** Starts the app with two waiters, tables 5 (waiter NIKOS) and 6, two products and today's table statuses. */
	static void startWithData() throws Exception {
		h = new Host();
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		// Set before start(true); StartTest checks that, with the same answer, no dialog is left
		// once the start is done.
		h.answer("positive");
		h.start(true);
		// Sales codes 1 and 2 are the values FoodParag.Service holds for each waiter's lines,
		// which the Service='1' and Service='2' queries rely on.
		sql("insert into Sales(code,name,password,active,curpdaip,tguniquefield) values('1','NIKOS','',1,'',1),('2','MARIA','',1,'',2)");
		// Table 5 is held by service 1, which is NIKOS's code; table 6 has service 0.
		sql("insert into FoodTrapezi(code,description,position,service,tguniquefield) values(5,'T5','',1,5),(6,'T6','',0,6)");
		// P1 is not stock-checked (checkeidos 0). P2 is, with 10 in stock, which is what
		// CheckMerides lists.
		sql("insert into Products(category,subcategory,code,name,unitprice1,fpa,active,checkeidos,ppc_apografi,timerdelay,tguniquefield)"
				+ " values('C','S','P1','Coffee',2.5,24,1,0,0,0,1),('C','S','P2','Water',1,13,1,1,10,0,2)");
		// Both status rows get the store's business date, one for each ? placeholder, so the
		// server finds them as today's.
		String today = starter._animastore._getbusinessdate();
		sql("insert into TableDayStatus(code,name,status,service,datest,opentime,paragposo,apodposo,payposo) values(5,'',0,0,?,'',0,0,0),(6,'',0,0,?,'',0,0,0)", today, today);
	}

	/**
	 * Binds args in order to the ? placeholders through a B4A List.
	 */
	static void sql(String s, Object... args) throws Exception {
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.Initialize();
		for (Object a : args)
			l.Add(a);
		starter._database._getsql().ExecNonQuery2(s, l);
	}

	/**
	 * The single value the query gives, as text; the tests compare it as a string, e.g. "0" for an
	 * empty count.
	 */
	static String scalar(String s) throws Exception {
		return starter._database._getscalar(s);
	}

	/**
	 * Turns a code into a one-character string; the tests use chr(5), chr(14), chr(15) and chr(20)
	 * as separators.
	 */
	static String chr(int n) {
		return String.valueOf((char) n);
	}

	/** An order of waiter on table 5 as a handheld sends it: client id 77, then one line per item (Chr20), fields Chr10. */
	static String order(String waiter) {
		// Each item has 13 fields: table, waiter, code, name, five empty fields, unit price,
		// quantity and two zeros. The coffee is 2 × 2.5 and the water 1 × 1.
		String a = "5\n" + waiter + "\nP1\nCoffee\n\n\n\n\n\n2.5\n2\n0\n0", b = "5\n" + waiter + "\nP2\nWater\n\n\n\n\n\n1\n1\n0\n0";
		// The leading 77 is what Sendparag echoes back as "(77)".
		return "77" + chr(20) + a + chr(20) + b + chr(20);
	}

	/** GET /$cmd()?name=value (value Base64, iso-8859-7) from another thread while the main looper runs; null value sends no parameter. */
	static String get(String cmd, String name, String value) throws Exception {
		// The value goes to ISO-8859-7 bytes, so Greek text takes one byte per character, then to
		// Base64. The result is URL-encoded because Base64 can hold +, / and =. With an empty
		// name, "5" gives ?=NQ%3D%3D.
		String query = value == null ? "" : "?" + name + "=" + URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(value.getBytes("ISO-8859-7")), "UTF-8");
		// The connection runs on a worker thread because the answer needs the main looper, which
		// turns only while this thread calls h.waitFor. A blocking read here would stop it.
		Future<String> f = Executors.newSingleThreadExecutor().submit(() -> {
			// The command goes in the path as /$name(), e.g. /$Sendparag().
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:5555/$" + cmd + "()" + query).openConnection();
			return new String(con.getInputStream().readAllBytes(), "UTF-8");
		});
		// Polls in 20 ms steps until the answer has been read.
		while (!f.isDone())
			h.waitFor(20);
		// An exception thrown in the request comes out here wrapped in an ExecutionException.
		return f.get();
	}

	@Test
	public void tablesOrdersAndPayments() throws Exception {
		startWithData();
		general._setsetting(starter.processBA, "DatStat", "01/01/2020"); // the last document was on an earlier day
		// Both tables show status 1 before any order.
		assertEquals("5/1|6/1", get("CheckNewTable", "Service", "NIKOS"));
		assertEquals("(77)", get("Sendparag", "", order("NIKOS")));
		// Both items are stored for table 5 under waiter code 1.
		assertEquals("2", scalar("select count(*) from FoodParag where CodeTrapezi=5 and Service='1'"));
		// Table 5 now shows status 2 because it holds an order.
		assertEquals("5/2|6/1", get("Refresh", "Service", "NIKOS"));
		// CheckForServ and GetService both name the waiter who holds table 5.
		assertEquals("NIKOS", get("CheckForServ", "trapezi", "5"));
		assertEquals("NIKOS", get("GetService", "", "5"));
		// GetPliromi2 gives name, price and quantity split by tabs, with lines split by \r.
		String lines = get("GetPliromi2", "trapezi", "5");
		assertTrue(lines, lines.startsWith("Coffee\t2.5\t2\t") && lines.contains("\rWater\t1\t1\t"));
		// settle the table (all items, no discount, no card): one order of 6.00 for NIKOS
		assertEquals("5/2|6/1", get("exoflisi2", "", "5" + chr(15) + "NIKOS" + chr(15) + "1" + chr(15) + "1" + chr(15) + "0" + chr(15)));
		// Coffee 2 × 2.5 = 5 plus water 1 × 1 = 1 gives 6 as net plus VAT, and settling leaves no
		// FoodParag row.
		assertEquals("6", scalar("select poso+fpa from Orders where trapezi=5 and numofsale=1"));
		assertEquals("0", scalar("select count(*) from FoodParag"));
		// Pay keeps the table at status 2; Close frees it to 1 and sets fscanner on its order.
		assertEquals("5/2|6/1", get("Pay", "", "5" + chr(15) + "NIKOS" + chr(15) + "1" + chr(15)));
		assertEquals("5/1|6/1", get("Close", "", "5" + chr(15) + "NIKOS" + chr(15) + "1"));
		assertEquals("1", scalar("select fscanner from Orders where trapezi=5"));
		// The settled 6 appears as 6,00 in the first amount and 0,00 in the second, with comma
		// decimals.
		assertEquals("NIKOS' σε μετρητά είναι 6,00 και σε κάρτα είναι 0,00", get("ShowTamServ", "", "NIKOS"));
		// the day's second order gets the next day and period numbers; its items (id=quantity) move to table 6, then its
		// settled lines (order\line=quantity) all go back: the order goes whole
		get("Sendparag", "", order("NIKOS"));
		// The first order has day and period counters 1/1 and this one 2/2.
		assertEquals("1/1,2/2", scalar("select group_concat(day_counter||'/'||period_counter) from Parag"));
		assertEquals("5/1|6/2", get("movetable2", "", "NIKOS" + chr(15) + "5" + chr(15) + "6" + chr(15) + chr(15) + "3=2|4=1" + chr(15) + "0"));
		get("exoflisi2", "", "6" + chr(15) + "NIKOS" + chr(15) + "1" + chr(15) + "1" + chr(15) + "0" + chr(15));
		get("movetable2", "", "NIKOS" + chr(15) + "6" + chr(15) + "5" + chr(15) + "2\\3=2|2\\4=1" + chr(15) + chr(15) + "0");
		// The settled lines come back as order\line=quantity, e.g. 2\3=2 (one backslash once the
		// Java escape is read), and both Parag rows end on table 5.
		assertEquals("5,5", scalar("select group_concat(trapezi) from Parag"));
		// a part payment of a new order with counter field -1 and star 0: saved, answered with the tables and its tail
		get("Sendparag", "", order("NIKOS"));
		// The new order's line ids, joined with commas, start the list of items paid, followed by
		// |2/1.
		String ids = scalar("select group_concat(tguniquefield) from FoodParag");
		// The answer is the table statuses followed by a single chr(15).
		assertEquals("5/2|6/1" + chr(15), get("merexofl", "", "5" + chr(15) + "NIKOS" + chr(15) + "-1" + chr(15) + "1" + chr(15) + "0" + chr(15) + ids + "|2/1" + chr(15) + "0" + chr(15)));
		// The two earlier settlements and this part payment make three Orders rows for table 5.
		assertEquals("3", scalar("select count(*) from Orders where trapezi=5"));
	}
}
