/*
 * Starts main on a database in the run folder and checks what starter prepared. It then runs
 * backup without and with the shared folder, restore first cancelled and then from the backup
 * file, and speech with an unsupported language. One Sales row proves that the backup copy
 * replaced the database: it is inserted before the backup, deleted after it and found again after
 * restore. All state is read straight from starter's static fields.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Backup and restore from the main menu, and what the starter service sets up for them (data folder, file provider, key, speech). */
@RunWith(RobolectricTestRunner.class)
public class MainMenuBackupTest {

	@Test
	public void backupAndRestore() throws Exception {
		Host h = new Host();
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		h.answer("positive");
		h.start(true);

		// the starter's set-up: a device key, the tables map, the shared folder of the file provider
		assertTrue(starter._uniquekey, starter._uniquekey.length() >= 8);
		assertTrue(starter._tablemap.IsInitialized());
		assertTrue(new File(starter._fileprovider._directory).isDirectory());

		// the database file name the hidden name leaves empty is the test's (Host gives it with the folder)
		assertEquals(h.dbFile, starter._databasefile);
		MainMenuTest.sql("insert into Sales (code, name, Active) values (?, ?, 1)", "1", "Nikos");

		// no room: the shared folder is gone
		File shared = new File(starter._fileprovider._directory);
		// delete succeeds on a directory only when it is empty, so this also shows the folder held
		// nothing yet. mkdirs afterwards gives the next backup its room back.
		assertTrue(shared.delete());
		h.menu("Backup");
		assertEquals("Δεν ἐχετε ορίσει χώρο για backup!", MainMenuTest.message());
		assertTrue(shared.mkdirs());

		// backup: the copy is offered to other apps by its content Uri, with the read grant
		h.menu("Backup");
		Intent send = h.lastIntent;
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/zip", send.getType());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		// Equal lengths of the live database and the shared copy are taken as the sign that the
		// copy is complete.
		assertEquals(new File(starter._datafolder, h.dbFile).length(), new File(shared, h.dbFile).length());

		// restore: the chooser closed without a file changes nothing; the chosen backup replaces the database
		MainMenuTest.sql("delete from Sales");
		h.menu("Restore");
		h.choose("");
		// Still zero rows means the deleted state survived, so the empty choice restored nothing.
		assertEquals("0", starter._database._getscalar("select count(*) from Sales"));
		h.menu("Restore");
		assertEquals(Intent.ACTION_CHOOSER, h.lastIntent.getAction());
		// (the backup by its file Uri: reading a content Uri under Robolectric needs java.io opened to it)
		h.choose(new File(shared, h.dbFile).getPath());
		assertTrue(starter._database._isopen());
		assertEquals("Nikos", starter._database._getscalar("select name from Sales"));

		// speech: TTS ready, but the language (a hidden string) is not on the device: told, and nothing is spoken
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// onInit is called by hand with SUCCESS, and drain lets the app's language check post its
		// toast.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		h.drain();
		assertTrue(h.toasts().toString(), h.toasts().contains("Δεν υποστηρίζονται ελληνικά στη συσκευή σας!"));
		starter._speech("Τραπέζι 1");
		assertEquals(null, tts.getLastSpokenText());
	}
}
