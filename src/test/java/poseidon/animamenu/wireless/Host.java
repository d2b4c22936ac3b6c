/*
 * Does Android's part for the app's components under Robolectric. start launches main; drain then
 * repeats rounds of running the main looper, starting and stopping the services the app asked for,
 * answering permission requests, launching started activities, handing a picked file back to a
 * chooser and destroying finished activities, until a round changes nothing. Dialog answers are
 * queued by answer and applied one per look by answerer, which is posted on the main looper both
 * by drain and by a daemon thread that watches Msgbox's open list, so a modal dialog blocking in
 * its own loop still gets answered. db and dbCopy put the database in place between the starter's
 * onCreate and its first start command.
 */
package poseidon.animamenu.wireless;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Does the host's part (what Android does) for the driver and the tests: starts the app's components, answers dialogs, finds views. */
public class Host {
	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A stack: the last controller is the top screen; controllers are kept so screens can later be
	 * paused, resumed and destroyed.
	 */
	public final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * One controller per service class; the linked map keeps start order for dump.
	 */
	public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	public final List<String> startedIntents = new ArrayList<>();
	/** The last intent the app started an activity with (e.g. a share or a chooser: no component). */
	public Intent lastIntent;
	/**
	 * Answers are used first in, first out, one per dialog look.
	 */
	final ArrayDeque<String[]> answers = new ArrayDeque<>();
	/** The database file and folder the run gives, applied right after the starter service has set up its own (empty) names. */
	public String dbFile, dbFolder;
	/** A database file on this machine that is put in place as the database before the program opens it (data the device already holds). */
	public java.io.File dbCopy;
	/** The chooser the app has open (an activity started for its result) and the activity waiting for it. */
	Intent chooser;
	Activity chooserFrom;
	/** The user's answer to the next chooser: the file picked, "" for none. */
	String choice;
	/** Data the test puts in the database before main is created (e.g. settings main reads at its start). */
	public Runnable onDb;
	/** How the user answers the app's permission requests. */
	public boolean grantOnRequest;
	/**
	 * Compared by identity in drain, so each permission request is answered once.
	 */
	Object lastRequest;

	/** Launches main as Android's launcher does, the storage permission already granted by the user unless told otherwise. */
	public Activity start(boolean grantStorage) {
		// Granted before launch, so main finds the permission already held.
		if (grantStorage)
			shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		launch(new Intent(app, main.class));
		drain();
		return top();
	}

	public Activity top() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	void launch(Intent intent) {
		startedIntents.add(intent.toString());
		lastIntent = intent;
		// An intent with no component is recorded but not launched; a chooser is also remembered
		// with the screen that opened it, which later receives the result.
		if (intent.getComponent() == null) {
			if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
				chooser = intent;
				chooserFrom = top();
			}
			return;
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		// The current top is paused unless it is finishing, in which case drain destroys it.
		if (!activities.isEmpty() && !top().isFinishing())
			activities.get(activities.size() - 1).pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		activities.add(c);
		// setup takes the new activity through create, start, resume and visible.
		c.setup();
	}

	@SuppressWarnings("unchecked")
	void startService(Intent intent) throws Exception {
		Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		ServiceController<? extends Service> c = services.get(cls);
		// Only the first start of a class builds its controller; later starts reuse it and only
		// deliver a start command.
		if (c == null) {
			c = Robolectric.buildService(cls, intent);
			services.put(cls, c);
			// For the starter, onCreate is called directly instead of create(), so db and onDb run
			// after it has set its own names and before its start command.
			if (cls == starter.class && dbFile != null) {
				c.get().onCreate();
				db(dbFile, dbFolder);
				if (onDb != null)
					onDb.run();
			} else
				c.create();
		}
		// Every start is delivered with flags 0 and start id 1.
		c.withIntent(intent).startCommand(0, 1);
	}

	/** Runs the main looper and creates whatever the app started, until nothing is left to do. */
	public void drain() {
		// At most 200 rounds, so an app that keeps starting things still returns, without an
		// error.
		for (int round = 0; round < 200; round++) {
			armAnswers();
			shadowOf(Looper.getMainLooper()).idle();
			boolean any = false;
			Intent i;
			try {
				// Services are taken from Robolectric's queues of what the app started and
				// stopped.
				while ((i = shadowOf(app).getNextStartedService()) != null) {
					startService(i);
					any = true;
				}
				while ((i = shadowOf(app).getNextStoppedService()) != null) {
					ServiceController<? extends Service> c = services.remove(Class.forName(i.getComponent().getClassName()));
					if (c != null)
						c.destroy();
					any = true;
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			Activity top = top();
			org.robolectric.shadows.ShadowActivity.PermissionsRequest r = top == null ? null : shadowOf(top).getLastRequestedPermission();
			// Answering means granting at the app level when grantOnRequest is set, then
			// delivering one result per requested permission to the top screen.
			if (r != null && r != lastRequest) {
				lastRequest = r;
				if (grantOnRequest)
					shadowOf(app).grantPermissions(r.requestedPermissions);
				int[] res = new int[r.requestedPermissions.length];
				java.util.Arrays.fill(res, grantOnRequest ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
				top.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, res);
				any = true;
			}
			while ((i = shadowOf(app).getNextStartedActivity()) != null) {
				launch(i);
				any = true;
			}
			if (chooser != null && choice != null) {
				// the user picks the file in the other app (or closes it), which hands it back by its Uri
				Intent data = choice.isEmpty() ? null : new Intent().setData(android.net.Uri.fromFile(new java.io.File(choice).getAbsoluteFile()));
				shadowOf(chooserFrom).receiveResult(chooser, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
				chooser = null;
				choice = null;
				any = true;
			}
			// Walked from the end so removals don't shift the indexes still to visit.
			for (int k = activities.size() - 1; k >= 0; k--) {
				if (activities.get(k).get().isFinishing()) {
					ActivityController<? extends Activity> c = activities.remove(k);
					c.pause().stop().destroy();
					// The screen below is resumed only when the removed one was the top (k now
					// equals the size) and one exists below it.
					if (k == activities.size() && k > 0)
						activities.get(k - 1).resume();
					any = true;
				}
			}
			if (!any)
				return;
		}
	}

	/** Lets ms of time pass on the main looper, with real time for other threads. */
	public void waitFor(long ms) throws InterruptedException {
		// Real time limits the loop; each step advances the looper clock 10 ms and sleeps 10 ms,
		// so e.g. 300 ms gives at most 30 steps and the looper clock can fall behind real time.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			drain();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** The dialog that opens next gets this action: "positive", "negative", "cancel", "item N" or "type TEXT". */
	public void answer(String... action) {
		answers.add(action);
	}

	/** Called when a modal dialog waits and no answer is queued; by default a test fails at once. */
	public Runnable onStuck = new Runnable() {
		public void run() {
			throw new AssertionError("unanswered dialog: " + describe(ShadowDialog.getLatestDialog()));
		}
	};

	/**
	 * A dialog counts as modal when it is in Msgbox's static open list, read through reflection.
	 */
	static boolean modal(Dialog d) {
		try {
			Field f = anywheresoftware.b4a.Msgbox.class.getDeclaredField("open");
			f.setAccessible(true);
			return ((List<?>) f.get(null)).contains(d);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * At most one answerer is pending: both the main thread and the watch thread arm it.
	 */
	final java.util.concurrent.atomic.AtomicBoolean posted = new java.util.concurrent.atomic.AtomicBoolean();

	/** Answers the open dialog with the next queued action; a modal one with none queued goes to onStuck. */
	final Runnable answerer = new Runnable() {
		public void run() {
			try {
				look();
			} finally {
				// armed again only now: the press's own messages are queued before the next look
				posted.set(false);
			}
		}

		void look() {
			Dialog d = ShadowDialog.getLatestDialog();
			// Closed dialogs and progress dialogs are left alone and use no answer.
			if (d == null || !d.isShowing() || d instanceof ProgressDialog)
				return;
			// "type" only fills the first EditText found; a later answer presses the button. A
			// modal dialog with no answer goes to onStuck, and a non-modal one is left open.
			if (!answers.isEmpty()) {
				String[] a = answers.poll();
				if (a[0].equals("type")) {
					EditText et = find(d.getWindow().getDecorView(), EditText.class);
					if (et != null)
						et.setText(a.length > 1 ? a[1] : "");
				} else
					press(d, a);
			} else if (modal(d))
				onStuck.run();
		}
	};

	void armAnswers() {
		// compareAndSet lets only one of the two arming threads post between looks.
		if (posted.compareAndSet(false, true))
			handler.post(answerer);
	}

	{
		// the user's side while the app waits in a modal dialog's own loop: look every 20 ms
		Thread watch = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(20);
					Field f = anywheresoftware.b4a.Msgbox.class.getDeclaredField("open");
					f.setAccessible(true);
					if (!((List<?>) f.get(null)).isEmpty())
						armAnswers();
				} catch (Exception e) {
					return;
				}
			}
		});
		watch.setDaemon(true);
		watch.start();
	}

	static void press(Dialog d, String[] a) {
		if (a[0].equals("item")) {
			// The item's index in the dialog's list, e.g. "item 2" clicks the third item.
			shadowOf((AlertDialog) d).clickOnItem(Integer.parseInt(a[1]));
			return;
		}
		// Any other action, e.g. "cancel", maps to the neutral button; when that button is missing
		// or hidden the dialog is cancelled instead.
		int which = a[0].equals("positive") ? AlertDialog.BUTTON_POSITIVE
				: a[0].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		View b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : null;
		if (b != null && b.getVisibility() == View.VISIBLE)
			b.performClick();
		else
			d.cancel();
	}

	/**
	 * Depth first; the first match in child order wins.
	 */
	static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The view that the current activity holds under the designer name (its field _name), else the view showing that text. */
	public View view(String name) throws Exception {
		Activity a = top();
		Field f;
		try {
			// The field is "_" plus the lower-cased name, e.g. "btnSave" looks up _btnsave; its
			// value is a wrapper whose getObject returns the view.
			f = a.getClass().getField("_" + name.toLowerCase());
		} catch (NoSuchFieldException e) {
			// a layout view that the module keeps no field for: the one showing this text, as the user finds it
			return viewShowing(a.getWindow().getDecorView(), name);
		}
		Object w = f.get(a);
		return (View) w.getClass().getMethod("getObject").invoke(w);
	}

	/**
	 * The whole text must match exactly; the first match, depth first, wins.
	 */
	static View viewShowing(View v, String text) {
		if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = viewShowing(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Taps the view, as the user does: a disabled view takes no tap (told, on standard output). */
	public void click(String name) throws Exception {
		View v = view(name);
		// A disabled view is reported and nothing else happens, the looper is not drained.
		if (!v.isEnabled()) {
			System.out.println("disabled " + name);
			return;
		}
		v.performClick();
		drain();
	}

	public void menu(String title) {
		Activity a = top();
		RoboMenu m = new RoboMenu(a);
		// The menu is built afresh on each call; titles must match exactly, else
		// IllegalArgumentException.
		a.onCreateOptionsMenu(m);
		for (int i = 0; i < m.size(); i++) {
			MenuItem it = m.getItem(i);
			if (String.valueOf(it.getTitle()).equals(title)) {
				((RoboMenuItem) it).click();
				drain();
				return;
			}
		}
		throw new IllegalArgumentException("no menu item " + title);
	}

	/** The back key as Android delivers it: down, then up (a screen is left on the up). */
	public void back() {
		top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		drain();
	}

	/** The next chooser the app opens (or the one open) gets this file; "" closes it with nothing chosen. */
	public void choose(String file) {
		choice = file;
		drain();
	}

	/** What the screen shows: views, each dialog still open, toasts and started activities. */
	public String dump() throws Exception {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		if (a != null) {
			sb.append("activity ").append(a.getClass().getSimpleName()).append('\n');
			Map<View, String> names = new LinkedHashMap<>();
			// Public fields starting with "_" whose getObject returns a View give those views
			// their names.
			for (Field f : a.getClass().getFields()) {
				if (!f.getName().startsWith("_"))
					continue;
				Object w = f.get(a);
				if (w == null)
					continue;
				try {
					Object o = w.getClass().getMethod("getObject").invoke(w);
					if (o instanceof View)
						names.put((View) o, f.getName().substring(1));
				} catch (Exception e) {
					// not a view wrapper
				}
			}
			// walk prints only views named here and shown buttons.
			walk(a.getWindow().getDecorView(), names, sb);
		}
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing())
				sb.append(describe(d)).append('\n');
		for (String t : toasts())
			sb.append("toast \"").append(t).append("\"\n");
		for (String s : startedIntents)
			sb.append("started ").append(s).append('\n');
		for (Class<?> c : services.keySet())
			sb.append("service ").append(c.getSimpleName()).append('\n');
		return sb.toString();
	}

	static String describe(Dialog d) {
		StringBuilder sb = new StringBuilder("dialog");
		if (d instanceof AlertDialog) {
			ShadowAlertDialog s = shadowOf((AlertDialog) d);
			sb.append(" title=\"").append(s.getTitle()).append("\" message=\"").append(s.getMessage()).append('"');
			// Visible buttons are listed in the order positive, neutral, negative, then list items
			// in angle brackets.
			for (int w : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
				TextView b = ((AlertDialog) d).getButton(w);
				if (b != null && b.getVisibility() == View.VISIBLE)
					sb.append(" [").append(b.getText()).append(']');
			}
			android.widget.ListView lv = ((AlertDialog) d).getListView();
			if (lv != null && lv.getAdapter() != null)
				for (int i = 0; i < lv.getAdapter().getCount(); i++)
					sb.append(" <").append(lv.getAdapter().getItem(i)).append('>');
		}
		return sb.toString();
	}

	static void walk(View v, Map<View, String> names, StringBuilder sb) {
		// Buttons that are not shown and have no name are left out.
		String n = names.get(v);
		// a shown button the module keeps no field for (e.g. a grid's): "-", known by its text as the user finds it
		if (n == null && v instanceof android.widget.Button && v.isShown())
			n = "-";
		if (n != null) {
			sb.append("view ").append(n).append(' ').append(v.getClass().getSimpleName());
			if (v instanceof TextView)
				sb.append(" text=\"").append(((TextView) v).getText()).append('"');
			sb.append(" enabled=").append(v.isEnabled()).append(" visible=").append(v.getVisibility() == View.VISIBLE).append('\n');
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				walk(((ViewGroup) v).getChildAt(i), names, sb);
	}

	/** Gives the database file and folder that the hidden names leave empty (and the file name Backup and Restore copy), then opens it. */
	public void db(String file, String folder) throws Exception {
		// _initialize returns the folder, kept as _datafolder; the copy goes into that folder
		// before _open, so open finds it.
		starter._datafolder = starter._database._initialize(starter.processBA, file, folder);
		starter._databasefile = file;
		if (dbCopy != null) {
			java.nio.file.Files.copy(dbCopy.toPath(), new java.io.File(starter._datafolder, file).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			// Cleared so the copy is used only once, at the first open.
			dbCopy = null;
		}
		starter._database._open();
	}

	/** The texts of the toasts shown so far. */
	public List<String> toasts() throws Exception {
		List<String> l = new ArrayList<>();
		// Toast texts are read from ShadowToast's private field "text" through reflection.
		Field f = ShadowToast.class.getDeclaredField("text");
		f.setAccessible(true);
		for (Toast t : shadowOf(app).getShownToasts())
			l.add((String) f.get(shadowOf(t)));
		return l;
	}
}
