/*
 * Starts the app with the permission answer false, then checks that the first toast is the
 * permission message and that no activity remains.
 */
package poseidon.animamenu.wireless;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The storage permission gate at the start: refused, the app says so and ends. */
@RunWith(RobolectricTestRunner.class)
public class StartPermissionTest {

	@Test
	public void refusedStoragePermissionEndsTheApp() throws Exception {
		Host h = new Host();
		h.start(false);
		assertTrue(h.toasts().toString(), h.toasts().get(0).startsWith("Ελέγξτε τα δικαιώματα"));
		assertTrue(h.activities.isEmpty());
	}
}
