package poseidon.animamenu.wireless;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: main as Android launches it shows its main menu, the demo message and starts its services. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsMainMenuWithDemoMessage() throws Exception {
		Host h = new Host();
		h.dbFile = "anima.db";
		h.dbFolder = "run";
		h.answer("positive");
		h.start(true);
		String screen = h.dump();
		for (String v : new String[] {"btntables", "btnmerides", "btnconfig", "img1"})
			assertTrue(screen, screen.contains("view " + v + " "));
		assertTrue(h.services.containsKey(communicate.class));
		assertTrue(h.services.containsKey(serverservice.class));
		// the demo message was answered: the licence check stays in force, printing stays off
		assertTrue(starter._islocalprinter);
		assertFalse(screen.contains("dialog"));
	}
}
