/*
 * Starts main with a database and walks the data download menu: the messages for missing settings,
 * a confirmation that can only be cancelled, the data.xml export ending in a DOM exception, the
 * download through send ending in a file error, a parse failure on the in-memory path, an
 * unreachable port, and the licence path. Every dialog the steps open needs a queued answer, since
 * Host fails the test on an unanswered modal one. send queues a positive answer and calls the
 * communicate sub directly, delayed, on main's process BA, so the confirmed branch runs without
 * its confirmation.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Data download from the shop's server (this app's own, 127.0.0.1:5555), the data.xml export and the licence download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	static final String TAKE = "\u039b\u03ae\u03c8\u03b7 \u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd", NO_SERVER = "\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2 \u03bc\u03b5 \u03c4\u03bf Server!";

	/**
	 * Describes the latest dialog, so the assertions match on its title, message and visible
	 * buttons.
	 */
	static String shown() {
		return Host.describe(ShadowDialog.getLatestDialog());
	}

	/** Calls what main calls once its confirmation is answered; returns the message the user then sees. */
	static String send(Host h, String sub, String arg) throws Exception {
		h.answer("positive");
		Common.CallSubDelayed2(main.processBA, communicate.getObject(), sub, arg);
		// Waits in 100 ms steps, at most 100 of them (about 10 s), until the queued answers have
		// been used.
		for (int i = 0; i < 100 && !h.answers.isEmpty(); i++)
			h.waitFor(100);
		return shown();
	}

	@Test
	public void downloadExportAndLicence() throws Exception {
		Host h = new Host();
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		h.answer("positive");
		h.start(true);
		// ServerIP, then the port, unset: the code's message and nothing sent
		String check = "K\u03b1\u03b8\u03bf\u03c1\u03af\u03c3\u03c4\u03b5 \u03c4\u03b7\u03bd IP";
		// Each attempt shows a message, closed by this queued answer.
		h.answer("positive");
		h.menu(TAKE);
		assertTrue(shown(), shown().contains(check));
		general._setsetting(main.processBA, "ServerIP", "127.0.0.1");
		h.answer("positive");
		h.menu(TAKE);
		assertTrue(shown(), shown().contains(check));
		general._setsetting(main.processBA, "port", "5555");
		// the confirmation's buttons are hidden (empty texts): it can only be cancelled, and then nothing starts
		h.answer("cancel");
		h.menu(TAKE);
		assertTrue(shown(), shown().endsWith("message=\"\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bb\u03ae\u03c8\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd;\""));
		// The status is still done: cancelling started nothing.
		assertEquals(communicate._status_done, communicate._status);

		// the export: the real XMLBuilder refuses the hidden (empty) attribute names; _createxml has no handling of its own
		List l = new List();
		l.Initialize();
		l.Add("\u039d\u0399\u039a\u039f\u03a3");
		starter._database._getsql().ExecNonQuery2("insert into Sales (code, name, password, active) values ('1', ?, '1', 1)", l);
		try {
			starter._createxml();
			// Reached only if the export returns normally, which fails the test.
			throw new AssertionError("export passed");
		} catch (org.w3c.dom.DOMException e) {
			assertEquals(org.w3c.dom.DOMException.INVALID_CHARACTER_ERR, e.code);
		}
		// The failed export leaves no data.xml behind.
		assertFalse(anywheresoftware.b4a.objects.streams.File.Exists(starter._datafolder, "data.xml"));

		// behind the confirmation: GetData from this app's own server; the answer is stored under the hidden
		// (empty) temporary file name, which names the folder itself: _jobdone ends in that exception (no handling)
		try {
			send(h, "SendwbCommand", "GetData");
			throw new AssertionError("download passed");
		} catch (RuntimeException e) {
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof java.io.FileNotFoundException);
		}
		// The call threw before its queued answers were used; they are dropped so later dialogs
		// don't take them.
		h.answers.clear();
		assertTrue(h.toasts().contains("\u039b\u03ae\u03c8\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd!"));
		// unreadable data (the in-memory path, no file): the code's message
		h.answer("positive");
		// The flag is set before _buildxml is given the truncated text "<MAIN".
		communicate._xmlinmemory = true;
		communicate._buildxml("<MAIN");
		h.waitFor(300);
		assertTrue(shown(), shown().contains("\u0392\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03c3\u03c4\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03bb\u03ae\u03c8\u03b7\u03c2!"));
		// no answer (nothing listens on the port)
		general._setsetting(main.processBA, "port", "1");
		assertTrue(send(h, "SendwbCommand", "GetData").contains(NO_SERVER));

		// licence: its confirmation too can only be cancelled; behind it the outside server refuses, nothing changes
		String portes = general._getsetting(main.processBA, "PortES");
		h.answer("cancel");
		h.menu("\u0391\u03b4\u03b5\u03b9\u03b1 \u03c7\u03c1\u03ae\u03c3\u03b7\u03c2");
		assertTrue(shown(), shown().endsWith("\u03c7\u03c1\u03ae\u03c3\u03b7\u03c2 ;\""));
		assertEquals(communicate._status_done, communicate._status);
		assertTrue(send(h, "SendWb2Command", "command=getdata").contains(NO_SERVER));
		assertEquals(portes, general._getsetting(main.processBA, "PortES"));
		assertEquals("", general._getsetting(main.processBA, "IDDev"));
		// The printer setting is still local after the licence attempt.
		assertTrue(starter._islocalprinter);
	}
}
