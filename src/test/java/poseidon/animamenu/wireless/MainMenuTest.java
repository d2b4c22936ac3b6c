/*
 * Works main's buttons and menu items in an order where each step's data is inserted through sql
 * just before the click that needs it. This way every refusal message is seen before the success
 * that follows. Messages are read from the latest alert dialog, opened activities are named and
 * then closed by opened, and Host's queued answers are used up by the next dialogs in order.
 * Settings and static flags set along the way (Password, withpass, _showwaitdialog,
 * communicate._status) stay in force for the later steps, so the steps cannot be reordered freely.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main menu as a user works it: user choice, tables, configuration, portions, documents, about, result message, resume, back key. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Values bind to the ? placeholders in order through a B4A List. Checked failures are rethrown
	 * unchecked so that the onDb lambda can call this method.
	 */
	static void sql(String s, Object... args) {
		List l = new List();
		l.Initialize();
		for (Object a : args)
			l.Add(a);
		try {
			starter._database._getsql().ExecNonQuery2(s, l);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String message() {
		// The CharSequence message is turned into a String so that assertEquals against string
		// literals can match.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The activity now on top; closed again as the user's back would. */
	static String opened(Host h) {
		// The name is read before back closes the activity.
		String name = h.top().getClass().getSimpleName();
		h.back();
		return name;
	}

	@Test
	public void mainMenuJobs() throws Exception {
		Host h = new Host();
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		// the portions button is on when the stock control setting is on at the start
		h.onDb = () -> sql("insert into TgInSysGenObjects (Name, Object) values (?, ?)", "TgInDisUpdSynthYpol", "1");
		h.answer("positive");
		h.start(true);

		// Tables: each missing piece of data is told; without waiters no user can be chosen
		h.click("btnTables");
		assertEquals("Δεν υπάρχουν τραπέζια. Κάντε λήψη δεδομένων!", message());
		sql("insert into FoodTrapezi (Code, Description, Position) values (?, ?, ?)", 1, "T1", 1);
		h.click("btnTables");
		assertEquals("Δεν υπάρχουν προιόντα. Κάντε λήψη δεδομένων!", message());
		sql("insert into Categories (name) values (?)", "ΚΑΦΕΔΕΣ");
		sql("insert into Products (code, name, Category, Active, checkeidos) values (?, ?, ?, 1, 0)", "1", "Frappe", "ΚΑΦΕΔΕΣ");
		h.click("btnTables");
		// Tables and a product with its category now exist, so the only check left is the user.
		assertEquals("Δεν έχετε επιλέξει χρήστη!", message());
		assertEquals("main", h.top().getClass().getSimpleName());

		// the user: chosen from the active waiters, kept and told
		sql("insert into Sales (code, name, Active) values (?, ?, 1)", "1", "Nikos");
		// Item 0 is the only active waiter, the one just inserted.
		h.answer("item", "0");
		h.click("Χρήστης");
		assertEquals("Nikos", starter._username);
		assertTrue(h.toasts().toString(), h.toasts().contains("Ο χρήστης είναι ο 'Nikos'"));
		h.click("btnTables");
		assertEquals("acttables", opened(h));

		// Configuration: with a password only its dialog (its buttons are hidden strings: it can only be cancelled), else the settings
		h.click("btnConfig");
		assertEquals("actsettings", opened(h));
		// Setting the password after the first visit makes the second click show the password
		// dialog. 999 is typed there and then cancelled, so main stays on top.
		general._setsetting(null, "Password", "1234");
		h.answer("type", "999");
		h.answer("cancel");
		h.click("btnConfig");
		assertEquals("main", h.top().getClass().getSimpleName());

		// Portions: only with products under portion control
		h.click("btnMerides");
		assertEquals("Δε βρέθηκαν προιόντα με έλεγχο μερίδων!", message());
		sql("update Products set checkeidos = 1");
		h.click("btnMerides");
		assertEquals("actmerides", opened(h));

		// Documents: only when there are today's documents
		h.click("Παραστατικά");
		assertEquals("Δεν υπάρχουν σημερινές κινήσεις παραστατικών!", message());
		// DateSt takes the business date, so the order counts as today's.
		sql("insert into Orders (DateSt) values (?)", starter._animastore._getbusinessdate());
		h.click("Παραστατικά");
		assertEquals(7, starter._statuscode);
		assertEquals("actstat", opened(h));

		// About (the menu item's title is a hidden string; it is the first of the two empty ones)
		h.menu("");
		assertEquals("actabout", opened(h));

		// the result of a download: buttons on again and the message
		main._setmenubuttonsenabled(false);
		h.answer("positive");
		// An empty argument to the Message sub gives the download success text, and drain runs the
		// delayed call.
		Common.CallSubDelayed2(main.processBA, main.getObject(), "Message", "");
		h.drain();
		assertEquals("Tα δεδομένα ελήφθησαν με επιτυχία!", message());
		assertTrue(h.view("btnTables").isEnabled());

		// Resume: the foreground notification, and the wait dialog while one is asked for
		main._showwaitdialog = true;
		// Opening and closing About makes main resume with the wait flag set.
		h.menu("");
		opened(h);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(starter._appname, shadowOf(shadowOf(h.services.get(communicate.class).get()).getLastForegroundNotification()).getContentTitle());
		// The dialog and the flag are reset so that later steps see no wait dialog.
		Common.ProgressDialogHide();
		main._showwaitdialog = false;

		// with login codes: the code's dialog (buttons hidden strings: only cancel), an empty code leaves no user
		general._setsetting(null, "withpass", "1");
		h.answer("type", "");
		h.answer("cancel");
		h.click("Χρήστης");
		assertEquals("Πληκτρολογείστε τον κωδικό εισόδου", message());
		assertEquals("", starter._username);

		// while communicating the back key is ignored
		communicate._status = communicate._status_working;
		h.back();
		// The latest message is still the code dialog's, so the back key opened nothing new.
		assertEquals("Πληκτρολογείστε τον κωδικό εισόδου", message());
		communicate._status = communicate._status_done;

		// the back key asks first; its buttons are hidden strings, so it can only be cancelled: the app stays
		h.answer("cancel");
		h.back();
		assertEquals("Επιθυμείτε έξοδο από την εφαρμογή;", message());
		assertFalse(h.top().isFinishing());
	}
}
