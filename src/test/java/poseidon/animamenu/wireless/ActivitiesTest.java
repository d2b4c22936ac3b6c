/*
 * Opens each screen through Common.StartActivity on main's process BA after Host has launched main
 * with a database, then checks where each screen's views sit against fractions of the root's width
 * w and height ht. The screen size comes from the landscape 640x400 dp qualifier at mdpi. open
 * sets w and ht as a side effect, so each assertion reads the sizes of the screen just opened. The
 * last part inserts two tables into FoodTrapezi, asks serverservice to refresh, and reads the
 * grid's visible buttons through shown.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screens main starts open with their layouts placed by their designer scripts; the tables screen shows the database's tables. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h400dp-land-mdpi")
public class ActivitiesTest {
	/**
	 * One Host per test instance; it keeps the launched activities, whose top is the screen just
	 * opened.
	 */
	Host h = new Host();
	int w, ht;

	/** Starts the module as the program does and returns its layout root; w and ht are its size. */
	ViewGroup open(String module) {
		Common.StartActivity(main.processBA, module);
		// Draining the looper launches the activity that was started, so top returns the new
		// screen.
		h.drain();
		Activity a = h.top();
		// Activity classes carry the module name in lower case, e.g. "actAbout" opens actabout.
		assertEquals(module.toLowerCase(), a.getClass().getSimpleName());
		// The first child of the content frame is the root the module's layout was loaded into.
		ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		w = root.getWidth();
		ht = root.getHeight();
		return root;
	}

	@Test
	public void screensOpenWithTheirLayoutsAndTablesShowTheDatabase() throws Exception {
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		// Queues the answer for the first dialog shown during main's start.
		h.answer("positive");
		h.start(true);

		ViewGroup r = open("actAbout");
		assertEquals(ht, r.getChildAt(0).getHeight()); // panel1 fills the screen
		// With w = 640, label1's left edge is expected at 640 * 0.5 - 150 = 170.
		assertEquals((int) (w * 0.5 - 150), ((ViewGroup) r.getChildAt(0)).getChildAt(1).getLeft()); // label1 centred
		r = open("actAddCat");
		// Views are found by their text; with ht = 400 the button's top is expected at 300.
		assertEquals((int) (ht * 0.75), Host.viewShowing(r, "Καταχώρηση").getTop());
		// With w = 640 the expected width is (640 - 416) / 2 = 112.
		assertEquals((int) ((w - (int) (w * 0.65)) / 2.0), Host.viewShowing(r, "Καταχώρηση").getWidth());
		r = open("actAddProd");
		assertEquals((int) (ht * 0.92), Host.viewShowing(r, "Άκυρο").getTop());
		assertEquals(w - (int) (w * 0.2), Host.viewShowing(r, "Άκυρο").getLeft());
		r = open("actAddSales");
		assertEquals((int) (ht * 0.85), Host.viewShowing(r, "Αποθήκευση").getTop());
		assertEquals((int) (w / 2.0 + 50), Host.viewShowing(r, "Άκυρο").getLeft());
		for (String m : new String[] {"actAddTrapezia", "actMassTrapezia"}) {
			r = open(m);
			assertEquals((int) (ht * 0.85), Host.viewShowing(r, "Άκυρο").getTop());
			assertEquals((int) (w / 2.0 + 50), Host.viewShowing(r, "Άκυρο").getLeft());
		}
		r = open("actWizard");
		// Each fraction is truncated before adding; with ht = 400 that is 40 + 80 + 140 = 260.
		assertEquals((int) (ht * 0.1) + (int) (ht * 0.2) + (int) (ht * 0.35), Host.viewShowing(r, "Ιδιότητες").getTop());
		assertEquals((int) (w * 0.3), Host.viewShowing(r, "Ιδιότητες").getWidth());
		// the grids are made by grid._designercreateview with the layout's Columns x Rows buttons
		ViewGroup prods = (ViewGroup) actwizard.mostCurrent._prodsgrid._container.getObject();
		assertEquals(r.getChildAt(2), prods.getParent());
		// The grid in the third child of the root holds 12 buttons.
		assertEquals(12, prods.getChildCount());
		r = open("actPliromi");
		// The button's parent, the footer panel, is expected 130 px above the bottom.
		assertEquals(ht - 130, ((View) Host.viewShowing(r, "Πληρωμή").getParent()).getTop()); // pnlfooter at the bottom
		assertEquals((int) (w * 0.11), Host.viewShowing(r, "Πληρωμή").getLeft());
		r = open("actPrinter");
		assertEquals(w / 2, Host.viewShowing(r, "Αποθήκευση").getWidth());
		assertEquals(w / 2, Host.viewShowing(r, "Άκυρο").getLeft());
		open("actSettingsPrinter");
		for (String m : new String[] {"serviceBox", "actStat"}) {
			r = open(m);
			assertEquals(w, r.getChildAt(0).getWidth()); // label1 / listview1 fill the screen
			assertEquals(ht, r.getChildAt(0).getHeight());
		}

		// the tables screen: serverservice refreshes it after a table change, one button per table
		open("actTables");
		// The starter records that the tables screen is open.
		assertTrue(starter._tablesopen);
		// Code, Description and position per row; the assertion below expects Three before Seven,
		// the order of position rather than of insertion or of Code.
		for (Object[] t : new Object[][] {{7, "Seven", "2"}, {3, "Three", "1"}}) {
			List args = new List();
			args.Initialize();
			for (Object o : t)
				args.Add(o);
			starter._database._getsql().ExecNonQuery2("INSERT INTO FoodTrapezi (Code, Description, position) VALUES (?, ?, ?)", args);
		}
		// Drained afterwards so the refresh posted to the looper runs before the grid is read.
		serverservice._refreshtables();
		h.drain();
		assertEquals("[Three, Seven]", shown());
		// the grid filled again with fewer options shows only those
		List one = new List();
		one.Initialize();
		one.Add("Nine");
		// Filling with one name leaves the other buttons in place but not visible, so only "Nine"
		// is counted.
		acttables.mostCurrent._tablesgrid._fillbuttons(one);
		assertEquals("[Nine]", shown());
	}

	/** The texts of the tables grid's visible buttons. */
	static String shown() {
		// Only visible children are counted, so buttons hidden by a later fill are left out.
		ArrayList<String> shown = new ArrayList<>();
		ViewGroup tables = (ViewGroup) acttables.mostCurrent._tablesgrid._container.getObject();
		for (int i = 0; i < tables.getChildCount(); i++)
			if (tables.getChildAt(i).getVisibility() == View.VISIBLE)
				shown.add(String.valueOf(((TextView) tables.getChildAt(i)).getText()));
		return shown.toString();
	}
}
