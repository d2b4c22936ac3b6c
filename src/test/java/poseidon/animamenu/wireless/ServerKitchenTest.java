/*
 * Drives the server through the kitchen side of an order. After startWithData and one order from
 * NIKOS, each step is an HTTP request through ServerOrdersTest.get. Each step is checked by the
 * answer text, or by a scalar query on the table it should change. The steps build on each other,
 * so their order matters: the line ids (1 coffee, 2 water, then 3 for the next coffee) and the
 * stock count depend on the steps before.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static poseidon.animamenu.wireless.ServerOrdersTest.chr;
import static poseidon.animamenu.wireless.ServerOrdersTest.get;
import static poseidon.animamenu.wireless.ServerOrdersTest.order;
import static poseidon.animamenu.wireless.ServerOrdersTest.scalar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The waiters' server over HTTP: the kitchen list and delivery, messages, portions, cancelling, deleting and GetData. */
@RunWith(RobolectricTestRunner.class)
public class ServerKitchenTest {

	@Test
	public void kitchenMessagesCancellingAndData() throws Exception {
		ServerOrdersTest.startWithData();
		get("Sendparag", "", order("NIKOS"));
		// e separates the fields of a kitchen line and chr(15) ends each line. A line is name, an
		// empty field, quantity, table description, waiter, 0, an empty field and the line id. So
		// the coffee is id 1 with quantity 2, and the water is id 2 with quantity 1.
		String e = chr(5);
		// the kitchen's pending list (its command name is hidden, so the empty one) for all waiters and for one
		assertEquals("Coffee" + e + e + "2" + e + "T5" + e + "NIKOS" + e + "0" + e + e + "1" + chr(15) + "Water" + e + e + "1" + e + "T5" + e + "NIKOS" + e + "0" + e + e + "2" + chr(15),
				get("", "", ""));
		// Asked for one waiter, the waiter field of each line comes back empty; every other field
		// matches the list for all waiters.
		assertEquals("Coffee" + e + e + "2" + e + "T5" + e + e + "0" + e + e + "1" + chr(15) + "Water" + e + e + "1" + e + "T5" + e + e + "0" + e + e + "2" + chr(15),
				get("", "", "NIKOS"));
		// the coffee is delivered: the list shrinks and the waiter gets a message, read once
		assertEquals("Water" + e + e + "1" + e + "T5" + e + "NIKOS" + e + "0" + e + e + "2" + chr(15), get("ExecParag", "", "1" + e + "0" + e + "NIKOS"));
		// ExecParag takes the line id 1, then 0 and the waiter, and answers with the lines still
		// pending. The delivery text goes to the waiter of the line, and the second GetMessage is
		// empty because reading it removes it.
		assertEquals("ΕΚΤΕΛΕΣΗ ΠΑΡΑΓΓΕΛΙΑΣ ΣΤΟ ΤΡΑΠΕΖΙ: T5", get("GetMessage", "", "NIKOS"));
		assertEquals("", get("GetMessage", "", "NIKOS"));
		// SendMsg carries the text and the addressee split by e and answers empty; the text then
		// waits for MARIA until she asks for it.
		assertEquals("", get("SendMsg", "", "hello" + e + "MARIA"));
		assertEquals("hello", get("GetMessage", "", "MARIA"));
		// CheckMerides joins code and count with chr(14) and is sent with no parameter at all.
		// Only P2, the product inserted with checkeidos 1, is listed, with its ppc_apografi of 10.
		assertEquals("P2" + chr(14) + "10", get("CheckMerides", null, null));
		// cancel the water: its kitchen line goes, its order line is marked cancelled
		get("cancelids", "", "2|1" + chr(15) + "0" + chr(15) + "NIKOS" + chr(15) + "1");
		assertEquals("0", scalar("select count(*) from FoodParag where TgUniqueField=2"));
		assertEquals("1", scalar("select cancelled from ParagDetails where TgUniqueField=2"));
		// delete what is left on the table
		assertEquals("5/1|6/1", get("delete2", "", "NIKOS" + chr(15) + "5" + chr(15) + "1" + chr(15) + "1"));
		// delete2 answers table code/status pairs: table 5 is back to 1 now that it holds nothing,
		// and no FoodParag row is left.
		assertEquals("0", scalar("select count(*) from FoodParag"));
		// deleting again, licensed: nothing is left to list, so no (empty) deletion ticket goes to the printer
		starter._islocalprinter = false;
		get("delete2", "", "NIKOS" + chr(15) + "5" + chr(15) + "1" + chr(15) + "1");
		// The toast list is the failure text, so a failing run shows every message that was shown.
		assertFalse(ServerOrdersTest.h.toasts().toString(), ServerOrdersTest.h.toasts().contains("Δεν είναι ενεργοποιημένος ο κεντρικός εκτυπωτής!"));
		// GetData answers the data.xml kept in the data folder (the folder the starter gets for the given database)
		assertEquals("", get("GetData", null, null));
		// With no data folder set, GetData answers empty. Pointing the folder at the database
		// directory makes the data.xml written on the next line the answer.
		starter._datafolder = starter._database._databasedir;
		anywheresoftware.b4a.objects.streams.File.WriteString(starter._datafolder, "data.xml", "<DATA/>");
		assertEquals("<DATA/>", get("GetData", null, null));
		// stock kept for the coffee (the setting, then what the start does with it): a cancelled part of a line goes back
		general._setsetting(starter.processBA, "DisUpdSynthYpol", "1");
		starter._animastore._initialize(starter.processBA);
		// P1 is made stock-checked with 5 in stock.
		ServerOrdersTest.sql("update Products set checkeidos=1, ppc_apografi=5 where code='P1'");
		get("Sendparag", "", order("NIKOS"));
		get("cancelids", "", "3|1" + chr(15) + "0" + chr(15) + "NIKOS" + chr(15) + "1");
		assertEquals("4", scalar("select ppc_apografi from Products where code='P1'"));
	}
}
