/*
 * Checks the guards around the server's commands in one run on startWithData's data. It opens the
 * tables screen first, then sends requests that must be refused or answered empty, and checks with
 * queries that nothing was saved. NIKOS orders before MARIA, so he is the one waiter the demo
 * limit admits. The tables screen stays open to the end, so the last step can see it rebuilt.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static poseidon.animamenu.wireless.ServerOrdersTest.chr;
import static poseidon.animamenu.wireless.ServerOrdersTest.get;
import static poseidon.animamenu.wireless.ServerOrdersTest.h;
import static poseidon.animamenu.wireless.ServerOrdersTest.order;
import static poseidon.animamenu.wireless.ServerOrdersTest.scalar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the server's commands rest on: the demo's waiter limit, who holds a table, unknown waiters, empty and bad requests, and the tables screen refreshed. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {

	@Test
	public void waiterLimitHeldTableUnknownWaiterAndBadRequests() throws Exception {
		ServerOrdersTest.startWithData();
		// the tables screen is open: begins where main's btnTables opens it (here no user can be picked while communicate is busy)
		anywheresoftware.b4a.keywords.Common.StartActivity(main.processBA, "actTables");
		h.drain();
		// The dump of the screen is the failure text.
		assertTrue(h.dump(), h.top() instanceof acttables);
		// buttons gathers every button text on the screen, so [T5] shows table 5's button is
		// there.
		assertTrue(buttons(h.top().getWindow().getDecorView()).contains("[T5]"));
		// an empty request and an unknown command are answered empty and save nothing
		assertEquals("", get("Sendparag", "", null));
		assertEquals("", get("Nothing", null, null));
		// Neither request left a Parag row.
		assertEquals("0", scalar("select count(*) from Parag"));
		// NIKOS holds table 5; another waiter asking gets his name
		get("Sendparag", "", order("NIKOS"));
		assertEquals("NIKOS", get("CheckForServP", "trapezi", "5"));
		// Table 6 has no order, so nobody holds it.
		assertEquals("", get("CheckForServP", "trapezi", "6"));
		// the demo allows one waiter: MARIA's order and settlement are refused with a message, nothing saved
		get("Sendparag", "", order("MARIA"));
		assertTrue(h.toasts().contains("Υπέρβαση του ορίου των 1 σερβιτόρων!"));
		// MARIA is Sales code 2, so any line of hers would carry Service '2'.
		assertEquals("0", scalar("select count(*) from FoodParag where Service='2'"));
		get("exoflisi2", "", "5" + chr(15) + "MARIA" + chr(15) + "1" + chr(15) + "1" + chr(15) + "0" + chr(15));
		assertEquals("0", scalar("select count(*) from Orders"));
		// an unknown waiter gets empty answers
		assertEquals("", get("ShowTamServ", "", "NOBODY"));
		// The empty command, the kitchen list, is answered empty for a waiter not in Sales.
		assertEquals("", get("", "", "NOBODY"));
		// movetable2 answers -1 for an unknown waiter rather than empty.
		assertEquals("-1", get("movetable2", "", "NOBODY" + chr(15) + "5" + chr(15) + "6" + chr(15) + chr(15) + "1=1" + chr(15) + "0"));
		// a request that fails is answered empty with a message
		assertEquals("", get("ExecParag", "", "x"));
		// The last toast is checked because earlier ones stay in the list; it starts with the
		// command name, and the failure follows.
		assertTrue(h.toasts().toString(), h.toasts().get(h.toasts().size() - 1).startsWith("Πρόβλημα στο ExecParag : "));
		// a change reaches the open tables screen: a table added to the data shows after the next command
		ServerOrdersTest.sql("insert into FoodTrapezi(code,description,position,service,tguniquefield) values(7,'T7','',0,7)");
		get("Close", "", "6" + chr(15) + "NIKOS" + chr(15) + "1");
		// Gives the open screen time to rebuild after Close before its buttons are read.
		h.waitFor(200);
		assertTrue(h.top() instanceof acttables);
		assertTrue(buttons(h.top().getWindow().getDecorView()).contains("[T7]"));
	}

	/** The texts of the buttons on the screen, each in []. */
	static String buttons(android.view.View v) {
		// A Button contributes its text in brackets; any other view contributes only what its
		// children give.
		String n = v instanceof android.widget.Button ? "[" + ((android.widget.Button) v).getText() + "]" : "";
		// Children are visited depth first in child order, so the texts come in layout order.
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				n += buttons(((android.view.ViewGroup) v).getChildAt(i));
		return n;
	}
}
