/*
 * Puts main through its three licence states by writing the stored end date and starting main
 * again, then reads the start message, the tables button, the printing flag and the stored
 * settings. licenceEnds only changes the setting, and the new state shows once restart has closed
 * the previous message and launched a fresh main. Each restart needs a positive answer queued
 * first, so the new start's message is answered.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The licence states main finds at its start: demo (no licence key), expiring, expired. They stay in force. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

	/** The licence end date as main stores it (setting PortES, Base64 of the date), days from today. */
	static void licenceEnds(int days) throws Exception {
		// The end date is today shifted by the given number of days, written as dd/MM/yyyy, the
		// same form the demo check compares with _portes. For days = -3 it is three days back,
		// which gives the expired message with 3.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		general._setsetting(null, "PortES", Base64.getEncoder().encodeToString(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()).getBytes("UTF8")));
	}

	/** main started again, as the app itself restarts it (the last message closed first). */
	static void restart(Host h) {
		// The previous start's licence message is still open, so it is closed before the activity
		// finishes, and drain lets both settle before the new launch.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
		h.top().finish();
		h.drain();
		h.launch(new Intent(h.app, main.class));
		h.drain();
	}

	@Test
	public void licenceStates() throws Exception {
		Host h = new Host();
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		h.answer("positive");
		h.start(true);
		// demo: 30 days from the first start, told at each start; no printing, one waiter, the licence item in the menu
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 30);
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()), starter._portes);
		assertTrue(MainMenuTest.message(), MainMenuTest.message().startsWith("Η εφαρμογή είναι Demo ἐως τις " + starter._portes));
		assertTrue(starter._islocalprinter);
		assertEquals(1, starter._nexoflpass);
		assertTrue(h.view("btnTables").isEnabled());
		// the licence item asks before it activates; its buttons are hidden strings, so it can only be cancelled
		h.answer("cancel");
		h.menu("Αδεια χρήσης");
		assertEquals("Επιθυμείτε ενεργοποίησης άδειας χρήσης ;", MainMenuTest.message());

		// expiring: told how many days are left
		licenceEnds(5);
		h.answer("positive");
		restart(h);
		assertEquals("Η άδεια της εφαρμογής θα λήξει σε 5 ημέρες", MainMenuTest.message());
		assertTrue(h.view("btnTables").isEnabled());
		assertTrue(starter._islocalprinter);

		// expired: told, tables and printing off, the stored state cleared; the licence item then does nothing
		licenceEnds(-3);
		h.answer("positive");
		restart(h);
		assertEquals("Η άδεια της εφαρμογής έχει λήξει εδώ και 3 ημέρες", MainMenuTest.message());
		assertFalse(h.view("btnTables").isEnabled());
		// The flag stays true here, as in demo, and PrintingTest sets it false so that printing
		// happens, so expiry leaves printing off.
		assertTrue(starter._islocalprinter);
		assertEquals("", starter._portes);
		assertEquals("", general._getsetting(null, "IDDev"));
		h.menu("Αδεια χρήσης");
		assertEquals("Η άδεια της εφαρμογής έχει λήξει εδώ και 3 ημέρες", MainMenuTest.message());
	}
}
