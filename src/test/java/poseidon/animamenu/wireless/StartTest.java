/*
 * Builds a database file with two tables in the app's cache folder, hands it to Host as dbCopy and
 * starts with the permission granted. It then checks the main screen views, the two services, the
 * printer flag and the day's table statuses. The rows made here are what the last assertion
 * counts: two FoodTrapezi rows give two TableDayStatus rows for the business date.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: main as Android launches it on the database the device holds shows its main menu, the demo message and starts its services. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsMainMenuWithDemoMessage() throws Exception {
		// the database the device already holds (two tables), put in place before the start
		File held = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "shop.db");
		// No cursor factory, so the default one is used; the file is closed before the start so it
		// is complete when Host takes it.
		SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(held, null);
		d.execSQL("create table FoodTrapezi (tguniquefield integer primary key, code integer, description text)");
		d.execSQL("insert into FoodTrapezi values (5, 5, 'T5'), (6, 6, 'T6')");
		d.close();
		Host h = new Host();
		h.dbFile = "shop.db";
		h.dbFolder = "run";
		h.dbCopy = held;
		h.answer("positive");
		h.start(true);
		String screen = h.dump();
		// The dump lists each view as "view <name> ", so the spaces around the name keep one name
		// from matching inside a longer one.
		for (String v : new String[] {"btntables", "btnmerides", "btnconfig", "img1"})
			assertTrue(screen, screen.contains("view " + v + " "));
		assertTrue(h.services.containsKey(communicate.class));
		assertTrue(h.services.containsKey(serverservice.class));
		// the demo message was answered: the licence check stays in force, printing stays off
		assertTrue(starter._islocalprinter);
		assertFalse(screen.contains("dialog"));
		// the start synced today's table statuses with the tables it holds
		assertEquals("2", starter._database._getscalar("select count(*) from TableDayStatus where DateSt = '" + starter._animastore._getbusinessdate() + "'"));
	}
}
