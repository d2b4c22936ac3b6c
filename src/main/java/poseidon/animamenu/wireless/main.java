/*
 * Hosts the app's main menu and bridges Android activity callbacks to the BA event runtime through
 * the shared static processBA. onCreate builds or reuses processBA, and WaitForLayout then polls
 * until the layout has a size before afterFirstLayout raises globals, activity_create and
 * activity_resume in that order. activity_create runs as a resumable state machine that checks
 * storage permission, loads the menu layout and items, starts the Communicate service, evaluates
 * the stored expiry date and enables or disables buttons. The click handlers read shared state
 * held by the starter and general modules, then either start other activities or queue commands to
 * the communicate module; _message later re-enables the buttons. Every static handler reaches the
 * live instance through mostCurrent, so it relies on an instance being current.
 */
package poseidon.animamenu.wireless;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * At most one instance is meant to be live. Its static fields are shared with every later instance
 * in the process and with the other modules that read mostCurrent.
 */
public class main extends Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * handlers dereference it without a null check.
	 */
	public static main mostCurrent;
	/**
	 * WaitForLayout sets this to true once the layout has a non-zero width. onCreate resets it to
	 * false, so each new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its body only once per process, even when the activity is
     * recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created in the first onCreate of the process and reused by every later instance. All events,
	 * hooks and WaitFor resumptions go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance and null until afterFirstLayout runs. onResume uses that null to tell that
	 * creation is still waiting for layout.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem while activity_create runs. onCreateOptionsMenu turns each entry
     * into an Android menu item.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it differs from itself, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as resumed and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Reset to false by _globals. When true, _activity_resume shows a progress dialog that the
     * user cannot cancel.
     */
    public static boolean _showwaitdialog;
    /**
     * Both lookups are cached lazily on the first key event, so a sub that is added later is not
     * picked up by this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	/**
	 * These views are bound by the "mainmenu" layout loaded in activity_create. _globals creates
	 * fresh, unbound wrappers for them beforehand.
	 */
	public ImageViewWrapper _img1 = null;
	public ButtonWrapper _btntables = null;
	public ButtonWrapper _btnconfig = null;
	public ButtonWrapper _btnmerides = null;
	public dateutils _dateutils = null;
	/**
	 * Module references. The static code reaches shared state through these fields on mostCurrent,
	 * such as the starter's database, expiry date and username.
	 */
	public starter _starter = null;
	public communicate _communicate = null;
	public actsettingsprinter _actsettingsprinter = null;
	public general _general = null;
	public actsettings _actsettings = null;
	public servicebox _servicebox = null;
	public serverservice _serverservice = null;
	public actaddprod _actaddprod = null;
	public actabout _actabout = null;
	public actaddcat _actaddcat = null;
	public actaddsales _actaddsales = null;
	public actaddtrapezia _actaddtrapezia = null;
	public actmasstrapezia _actmasstrapezia = null;
	public actmerides _actmerides = null;
	public actparask _actparask = null;
	public actparasks _actparasks = null;
	public actpliromi _actpliromi = null;
	public actprinter _actprinter = null;
	public actproducts _actproducts = null;
	public actsales _actsales = null;
	public actselparask _actselparask = null;
	public actstat _actstat = null;
	public acttables _acttables = null;
	public acttrapezia _acttrapezia = null;
	public actwizard _actwizard = null;
	public newinst2 _newinst2 = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

/**
 * Returned class used to restart this activity after a permission grant and passed to the
 * communicate module as the ChangeNotify target.
 */
public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Assigned first so that WaitForLayout and afterFirstLayout can tell whether this instance
        // is still the current one.
        mostCurrent = this;
		// The first instance of the process builds processBA and loads its event subs. Later
		// instances reuse processBA and instead finish the older instance recorded in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.main");
			processBA.loadHtSubs(this.getClass());
            // The display density is passed to BALayout once per process, because the branch only
            // runs while processBA is being created.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Clears the previous instance's activity BA so nothing targets its views while this
        // instance waits for layout.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout runnable created below does not return early on a flag left
		// over from an earlier instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The runnable is handed to the starter helper. When the helper returns true, polling for
        // the layout also starts 5 ms later on the main handler.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout. In that case
        // the stale instance does nothing.
        if (this != mostCurrent)
			return;
		// The activity BA is bound to this instance's layout. The shared reference to it is weak,
		// so the process state does not keep the activity alive.
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so the ids assigned while loading layouts start over for this
        // instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode only: raises SHELL on the first creation and CREATE on every creation, then
        // rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.wireless.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialized once, then this activity's globals, and then
        // activity_create runs. _globals must create the view wrappers before the layout binds
        // them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // activity_create starts a resumable sub that can return early while waiting for a
        // permission result. Execution therefore reaches the resume steps below before creation
        // has finished.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);

        // From here on activity_create receives false for FirstTime, including in later instances
        // of this activity.
        isFirst = false;
		// activity_create may have finished this activity or started a new one, so the current
		// instance is checked again before it is resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so that menu items added during
        // activity_create are rebuilt. Any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily on the first item. If no item is ever added it stays null,
		// and onCreateOptionsMenu then returns false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. Reflection errors are printed and do not stop the menu from being built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that handles the event replaces the default menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            // Passing 1 to setShowAsAction places each item whose addToBar flag is set
			            // on the action bar when there is room. In activity_create these are
			            // Backup, Restore and Exit.
			            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item registered as "btnUpload"
			// raises "btnupload_click", which matches _btnupload_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button is routed to activity_actionbarhomeclick. Every other item falls
    // through to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's answer is ignored, and the method always returns true so the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;

 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists. The check is repeated on every focus change
       // and is not cached.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The menu item's title is passed as the sender, and "_click" is appended to the
			// lowercased event name.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// A hook that handles the key consumes it before any activity_keypress handling takes
    	// place.
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above the back key is consumed at once and the keypress event is
            // posted to run after this dispatch returns. Other keys are handled synchronously and
            // fall through to the default handling when the event returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Both a null result and true consume the key. Only an explicit false falls through to
			// the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later calls to getIntent return this newest intent rather than the one
		// that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // onPause does nothing if activity creation never completed or if this instance is no
        // longer the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event runs.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
        	BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // UserClosed is passed as isFinishing(), so it is true when the activity is finishing and
        // false when it is only going into the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, the activity is marked paused and mostCurrent is cleared, so
        // isAnyActivityVisible stops counting this activity.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only paused is remembered, so a recreated instance can finish it in
        // onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance never needs to be finished by a later onCreate, so the reference is
		// dropped.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is deferred until after onResume returns. ResumeMessage drops the
        	// event if another instance has become current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
         // The data intent goes only to processBA. The hook receives just the request code and the
         // result code.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals and creates the view wrappers before the
        // layout binds them.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Each permission raises its own activity_permissionresult event with the name and a flag that
    // is true when the grant result is 0 (granted). For example, two permissions with one granted
    // raise two events, one true and one false. The WaitFor in activity_create reads these values
    // as result[0] and result[1].
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);

    }

}
    /**
     * Returns true when mostCurrent is non-null in main or in any of the modules listed below.
     * Each module's mostCurrent is set only while it is resumed.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (actsettingsprinter.mostCurrent != null);
vis = vis | (actsettings.mostCurrent != null);
vis = vis | (servicebox.mostCurrent != null);
vis = vis | (actaddprod.mostCurrent != null);
vis = vis | (actabout.mostCurrent != null);
vis = vis | (actaddcat.mostCurrent != null);
vis = vis | (actaddsales.mostCurrent != null);
vis = vis | (actaddtrapezia.mostCurrent != null);
vis = vis | (actmasstrapezia.mostCurrent != null);
vis = vis | (actmerides.mostCurrent != null);
vis = vis | (actparask.mostCurrent != null);
vis = vis | (actparasks.mostCurrent != null);
vis = vis | (actpliromi.mostCurrent != null);
vis = vis | (actprinter.mostCurrent != null);
vis = vis | (actproducts.mostCurrent != null);
vis = vis | (actsales.mostCurrent != null);
vis = vis | (actselparask.mostCurrent != null);
vis = vis | (actstat.mostCurrent != null);
vis = vis | (acttables.mostCurrent != null);
vis = vis | (acttrapezia.mostCurrent != null);
vis = vis | (actwizard.mostCurrent != null);
        return vis;}
	/**
	 * The sub is created with a null parent and reaches everything through the static mostCurrent.
	 * It runs synchronously up to its first WaitFor.
	 */
	public static void _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
}
/**
 * Each case sets the next state before it does its work. A case that returns while waiting resumes
 * later at the state it stored, and the result array holds the event arguments.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
StringUtils _helper = null;
byte[] _arrbyte = null;
String _iddev = "";
String _tmp = "";
String _ms = "";
short _days = (short)0;
String _permission = "";
boolean _result = false;

/**
 * The outer loop lets execution continue at catchState after an exception. The inner loop runs one
 * state after another until a case returns.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    // Initializes the locals. _ms holds the text shown in a toast when storage
                    // permission is refused.
                    case 0:
                        this.state = 1;
                        _helper = new StringUtils();
                        _arrbyte = new byte[0];
                        _iddev = "";
                        _tmp = "";
                        _ms = "";
                        _days = (short)0;
                        _ms = "\u0395\u03bb\u03ad\u03b3\u03be\u03c4\u03b5 \u03c4\u03b1 \u03b4\u03b9\u03ba\u03b1\u03b9\u03ce\u03bc\u03b1\u03c4\u03b1 \u03b4\u03b9\u03b1\u03c7\u03b5\u03af\u03c1\u03b9\u03c3\u03b7\u03c2 \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03c4\u03b9\u03ba\u03bf\u03cd \u03c7\u03ce\u03c1\u03bf\u03c5 \u03c4\u03b7\u03c2 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae\u03c2 \u03c3\u03c4\u03b9\u03c2 \u03c1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03b9\u03c2 \u03c4\u03b7\u03c2 \u03c3\u03c5\u03c3\u03ba\u03b5\u03c5\u03ae\u03c2!";
                        break;

                    // The fallback state 13 is always overwritten here: a missing permission goes
                    // to the request in state 3, and a granted one goes to the layout in state 12.
                    case 1:
                        this.state = 13;
                        if (!mostCurrent._starter._runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            this.state = 3;
                        } else {
                            this.state = 12;
                        }
                        break;

                    // Requests the permission, then suspends until onRequestPermissionsResult
                    // raises activity_permissionresult. Execution continues in state 58.
                    case 3:
                        this.state = 4;
                        mostCurrent._starter._runtimepermissions.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        this.state = 58;
                        return;

                    // result[0] is the permission name and result[1] is the granted flag built in
                    // onRequestPermissionsResult.
                    case 58:
                        this.state = 4;
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        break;

                    // Only a refusal of WRITE_EXTERNAL_STORAGE goes to the shutdown in state 6. A
                    // result for any other permission falls through to the check in state 7.
                    case 4:
                        this.state = 7;
                        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") && !_result) {
                            this.state = 6;
                        }
                        break;

                    // Closes the database, stops Communicate, shows the toast and finishes the
                    // activity. The plain return ends the sub without reaching state -1.
                    case 6:
                        this.state = 7;
                        mostCurrent._starter._database._close();
                        Common.StopService(processBA, "Communicate");
                        Common.ToastMessageShow(BA.ObjectToCharSequence(_ms), true);
                        mostCurrent._activity.Finish();
                        return;

                    // The permission is checked again directly. If it is still missing, state 9
                    // runs the same shutdown as state 6. If it is granted, state 10 restarts the
                    // activity.
                    case 7:
                        this.state = 10;
                        if (!mostCurrent._starter._runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            this.state = 9;
                        }
                        break;

                    case 9:
                        this.state = 10;
                        mostCurrent._starter._database._close();
                        Common.StopService(processBA, "Communicate");
                        Common.ToastMessageShow(BA.ObjectToCharSequence(_ms), true);
                        mostCurrent._activity.Finish();
                        return;

                    case 10:
                        // Permission granted: restart so that the starter service initializes with access to storage.
                        this.state = 13;
                        mostCurrent._starter._database._close();
                        Common.StopService(processBA, "Communicate");
                        // After the grant the layout is never loaded in this instance. The starter
                        // re-initializes through InitAfterPermissionRequest and a fresh main is
                        // started, whose activity_create will find the permission granted and take
                        // state 12.
                        Common.CallSubDelayed(processBA, mostCurrent._starter.getObject(), "InitAfterPermissionRequest");
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, main.getObject());
                        return;

                    // This state is reached only when the permission was already granted. It loads
                    // "mainmenu" and adds the menu items, whose event names map to the
                    // _btnupload_click, _btnrestore_click, _btntake_click, _btnabout_click and
                    // _btnexit_click handlers.
                    case 12:
                        this.state = 13;
                        mostCurrent._activity.LoadLayout("mainmenu", mostCurrent.activityBA);
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Backup"), "btnUpload",
                                Common.LoadBitmap(File.getDirAssets(), "cloud.png").getObject(), true);
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Restore"), "btnRestore",
                                Common.LoadBitmap(File.getDirAssets(), "refresh.png").getObject(), true);
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("\u039b\u03ae\u03c8\u03b7 \u0394\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd"), "btnTake",
                                Common.LoadBitmap(File.getDirAssets(), "wupload.png").getObject(), false);
                        mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence(""), "btnAbout");
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(""), "btnExit",
                                Common.LoadBitmap(File.getDirAssets(), "back.png").getObject(), true);
                        break;

                    // State 13 is reached only after state 12, so the views are bound before the
                    // QR code is drawn. islocalprinter starts as false and later states can turn
                    // it on.
                    case 13:
                        this.state = 14;
                        _showqrcode();
                        Common.StartService(processBA, "Communicate");
                        mostCurrent._starter._animastore._initialize(processBA);
                        _tmp = mostCurrent._general._getsetting(mostCurrent.activityBA, "PortES");
                        _iddev = mostCurrent._general._getsetting(mostCurrent.activityBA, "IDDev");
                        mostCurrent._starter._islocalprinter = false;
                        break;

                    // An empty PortES leaves the stored expiry date in the starter empty.
                    // Otherwise the value is Base64-decoded under a catch state.
                    case 14:
                        this.state = 25;
                        if (_tmp.equals("")) {
                            this.state = 16;
                        } else {
                            this.state = 18;
                        }
                        break;

                    case 16:
                        this.state = 25;
                        mostCurrent._starter._portes = _tmp;
                        break;

                    case 18:
                        this.state = 19;
                        break;

                    case 19:
                        this.state = 24;
                        // catchState 23 makes any exception thrown while decoding jump to state
                        // 23, which stores an empty date instead of failing the whole create.
                        this.catchState = 23;
                        this.state = 21;
                        break;

                    case 21:
                        this.state = 24;
                        this.catchState = 23;
                        // The text is decoded as Base64 and then read as UTF-8. This reverses the
                        // encoding that state 33 applies when it stores PortES.
                        _arrbyte = _helper.DecodeBase64(_tmp.trim());
                        mostCurrent._starter._portes = Common.BytesToString(_arrbyte, 0, _arrbyte.length, "UTF8");
                        break;

                    case 23:
                        this.state = 24;
                        this.catchState = 0;
                        mostCurrent._starter._portes = "";
                        break;

                    case 24:
                        this.state = 25;
                        this.catchState = 0;
                        break;

                    // When the setting under the empty key has no value, state 27 writes
                    // "000000000" to it and clears IDDev.
                    case 25:
                        this.state = 28;
                        if (mostCurrent._general._getsetting(mostCurrent.activityBA, "").equals("")) {
                            this.state = 27;
                        }
                        break;

                    case 27:
                        this.state = 28;
                        mostCurrent._general._setsetting(mostCurrent.activityBA, "", "000000000");
                        mostCurrent._general._setsetting(mostCurrent.activityBA, "IDDev", "");
                        break;

                    // Local printer mode is used when that setting still equals "000000000" or
                    // when the decoded IDDev does not equal the starter's unique key.
                    case 28:
                        this.state = 35;
                        if (mostCurrent._general._getsetting(mostCurrent.activityBA, "").equals("000000000")
                                || !mostCurrent._general._decodestring(mostCurrent.activityBA, _iddev).equals(mostCurrent._starter._uniquekey)) {
                            this.state = 30;
                        }
                        break;

                    case 30:
                        this.state = 31;
                        mostCurrent._starter._islocalprinter = true;
                        mostCurrent._starter._nexoflpass = 1;
                        break;

                    case 31:
                        this.state = 34;
                        // Only when no date is stored does state 33 create one, 30 days from now
                        // through _getdatewithoffset. It saves the date Base64-encoded as PortES,
                        // so the next launch decodes the same date in state 21 instead of creating
                        // a new one.
                        if (mostCurrent._starter._portes.length() == 0) {
                            this.state = 33;
                        }
                        break;

                    case 33:
                        this.state = 34;
                        mostCurrent._starter._portes = mostCurrent._starter._animastore._getdatewithoffset("", (short) 30);
                        _tmp = _helper.EncodeBase64(mostCurrent._starter._portes.getBytes("UTF8"));
                        mostCurrent._general._setsetting(mostCurrent.activityBA, "PortES", _tmp);
                        break;

                    case 34:
                        this.state = 35;
                        // A modal message shows the stored date with the starter's footer text as
                        // the title.
                        Common.Msgbox(BA.ObjectToCharSequence("\u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b5\u03af\u03bd\u03b1\u03b9 Demo \u1f10\u03c9\u03c2 \u03c4\u03b9\u03c2 "
                                + mostCurrent._starter._portes
                                + ", \u03b4\u03b5\u03bd \u03b5\u03ba\u03c4\u03c5\u03c0\u03ce\u03bd\u03b5\u03b9, \u03b5\u03bd\u03ce \u03bc\u03c0\u03bf\u03c1\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03c7\u03c1\u03b7\u03c3\u03b9\u03bc\u03bf\u03c0\u03bf\u03b9\u03ae\u03c3\u03b5\u03c4\u03b5 \u03ad\u03bd\u03b1\u03bd \u03c3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03bf!"),
                                BA.ObjectToCharSequence(mostCurrent._starter._footertext), mostCurrent.activityBA);
                        break;

                    // An empty date disables the tables button and forces local printer mode.
                    // Otherwise the days remaining are computed in state 39.
                    case 35:
                        this.state = 46;
                        if (mostCurrent._starter._portes.equals("")) {
                            this.state = 37;
                        } else {
                            this.state = 39;
                        }
                        break;

                    case 37:
                        this.state = 46;
                        mostCurrent._btntables.setEnabled(false);
                        mostCurrent._starter._islocalprinter = true;
                        Common.Msgbox(BA.ObjectToCharSequence("\u0397 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b4\u03b5\u03bd \u03ad\u03c7\u03b5\u03b9 \u03ac\u03b4\u03b5\u03b9\u03b1 \u03c7\u03c1\u03ae\u03c3\u03b7\u03c2!"),
                                BA.ObjectToCharSequence(mostCurrent._starter._footertext), mostCurrent.activityBA);
                        break;

                    case 39:
                        this.state = 40;
                        _days = (short) mostCurrent._general._getdaysremaining(mostCurrent.activityBA);
                        break;

                    // For days below 0, state 42 resets the date and the device id and disables
                    // the tables button. For 1 to 9 days, state 44 shows a warning. For 0 days or
                    // for 10 or more, nothing is shown. For example, -3 shows 3 in the message
                    // through Abs, and 5 shows the warning.
                    case 40:
                        this.state = 45;
                        if (_days < 0) {
                            this.state = 42;
                        } else if (_days > 0 && _days < 10) {
                            this.state = 44;
                        }
                        break;

                    case 42:
                        this.state = 45;
                        mostCurrent._general._setsetting(mostCurrent.activityBA, "IDDev", "");
                        mostCurrent._btntables.setEnabled(false);
                        mostCurrent._starter._islocalprinter = true;
                        mostCurrent._starter._nexoflpass = 1;
                        mostCurrent._starter._portes = "";
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0397 \u03ac\u03b4\u03b5\u03b9\u03b1 \u03c4\u03b7\u03c2 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae\u03c2 \u03ad\u03c7\u03b5\u03b9 \u03bb\u03ae\u03be\u03b5\u03b9 \u03b5\u03b4\u03ce \u03ba\u03b1\u03b9 "
                                + BA.NumberToString(Common.Abs(_days))
                                + " \u03b7\u03bc\u03ad\u03c1\u03b5\u03c2"),
                                BA.ObjectToCharSequence(mostCurrent._starter._footertext), processBA);
                        break;

                    case 44:
                        this.state = 45;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("\u0397 \u03ac\u03b4\u03b5\u03b9\u03b1 \u03c4\u03b7\u03c2 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae\u03c2 \u03b8\u03b1 \u03bb\u03ae\u03be\u03b5\u03b9 \u03c3\u03b5 "
                                + BA.NumberToString(_days) + " \u03b7\u03bc\u03ad\u03c1\u03b5\u03c2"),
                                BA.ObjectToCharSequence(mostCurrent._starter._footertext), processBA);
                        break;

                    case 45:
                        this.state = 46;
                        break;

                    case 46:
                        this.state = 49;
                        // In local printer mode an extra menu item wired to _btnadeia_click is
                        // added, and it is not placed on the action bar.
                        if (mostCurrent._starter._islocalprinter) {
                            this.state = 48;
                        }
                        break;

                    case 48:
                        this.state = 49;
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("\u0391\u03b4\u03b5\u03b9\u03b1 \u03c7\u03c1\u03ae\u03c3\u03b7\u03c2"), "btnAdeia",
                                Common.LoadBitmap(File.getDirAssets(), "status.png").getObject(), false);
                        break;

                    case 49:
                        this.state = 54;
                        // If DisUpdSynthYpol is false, the merides button is disabled and tagged
                        // "1". _setmenubuttonsenabled checks that tag and keeps the button
                        // disabled when other code re-enables the menu.
                        if (mostCurrent._starter._database._istrue(mostCurrent._general._getsetting(mostCurrent.activityBA, "DisUpdSynthYpol"))) {
                            this.state = 51;
                        } else {
                            this.state = 53;
                        }
                        break;

                    case 51:
                        this.state = 54;
                        mostCurrent._btnmerides.setEnabled(true);
                        break;

                    case 53:
                        this.state = 54;
                        mostCurrent._btnmerides.setEnabled(false);
                        mostCurrent._btnmerides.setTag("1");
                        break;

                    case 54:
                        this.state = 57;
                        // The day-status check runs only when FoodTrapezi has at least one row. A
                        // progress dialog is shown while it runs synchronously.
                        if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from FoodTrapezi LIMIT 1")) > 0.0) {
                            this.state = 56;
                        }
                        break;

                    case 56:
                        this.state = 57;
                        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence(mostCurrent._starter._portnumber));
                        mostCurrent._starter._animastore._checktabledaystatus();
                        Common.ProgressDialogHide();
                        break;

                    case 57:
                        this.state = -1;
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Nothing happens on pause. Returning an empty string is the convention for all of these handlers.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Left empty because the WaitFor in activity_create consumes the activity_permissionresult event.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String  _activity_resume() throws Exception{
// ChangeNotify is queued to the communicate module with this activity's class, so it runs after
// this handler returns.
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"ChangeNotify",getObject());
if (_showwaitdialog) {
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03c0\u03b5\u03c1\u03b9\u03bc\u03ad\u03bd\u03b5\u03c4\u03b5..."),false);}
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Returning true consumes the key. Returning false lets HandleKeyDelayed finish the activity when
// the key is back.
if (_keycode==KeyCodes.KEYCODE_BACK) {
// Ignore the back key while communication is in progress.
if (mostCurrent._communicate._status !=mostCurrent._communicate._status_done ) {
return true;
 }
// On the positive answer the database is closed and Communicate is stopped, and false is returned
// so the caller finishes the activity. Any other answer keeps the activity open.
if (Common.Msgbox2(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03ad\u03be\u03bf\u03b4\u03bf \u03b1\u03c0\u03cc \u03c4\u03b7\u03bd \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae;"),BA.ObjectToCharSequence(""),"","","",(Bitmap)(Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) {
mostCurrent._starter._database._close();
Common.StopService(processBA,"Communicate");
return false;
 }else {
return true;
 }
 }else {
return false;
 }
}
public static String  _btnabout_click() throws Exception{
Common.StartActivity(processBA,"actAbout");
return "";
}
public static String  _btnadeia_click() throws Exception{
// The handler does nothing when no expiry date is stored, and it stops with a message when the
// setting under the empty key still equals "000000000".
if ((mostCurrent._starter._portes).equals("")) {
return "";}
if ((mostCurrent._general._getsetting(mostCurrent.activityBA,"")).equals("000000000")) {
Common.MsgboxAsync(BA.ObjectToCharSequence("\u03a0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b1\u03bb\u03bb\u03ac\u03be\u03b5\u03c4\u03b5 \u03c4\u03bf \u0391.\u03a6.\u039c. \u03c4\u03b7\u03c2 \u03b5\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae\u03c2!"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
if (Common.Msgbox2(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7\u03c2 \u03ac\u03b4\u03b5\u03b9\u03b1\u03c2 \u03c7\u03c1\u03ae\u03c3\u03b7\u03c2 ;"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),"","","",(Bitmap)(Common.Null),mostCurrent.activityBA)!=DialogResponse.POSITIVE) {
return "";}
// The menu buttons stay disabled until the reply leads to _message, which re-enables them. The
// getdata command is queued to the communicate module.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._portnumber));
_setmenubuttonsenabled(false);
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendWb2Command","command=getdata");
return "";
}
public static String  _btnconfig_click() throws Exception{
String _ms = "";
InputDialog _inp = null;
_ms = mostCurrent._general._getsetting(mostCurrent.activityBA,"Password");
// Ask for the password only when one has been set.
if (_ms.length()>0) {
_inp = new InputDialog();
// Input type 1 is plain text shown in password mode. Cancelling or entering a wrong password
// returns without opening the settings.
_inp.setInputType(1);
_inp.setPasswordMode(true);
int _res = _inp.Show("\u039a\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2 \u0391\u03c3\u03c6\u03b1\u03bb\u03b5\u03af\u03b1\u03c2 :","Administrator","","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_res!=DialogResponse.POSITIVE) {
return "";}
if ((_res==DialogResponse.POSITIVE) && !_inp.getInput().equals(_ms)) {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u039b\u03ac\u03b8\u03bf\u03c2 \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2 \u03b1\u03c3\u03c6\u03b1\u03bb\u03b5\u03af\u03b1\u03c2"),false);
return "";}
 }
Common.StartActivity(processBA,"actSettings");
return "";
}
public static String  _btnexit_click() throws Exception{
// Reuses the back-key logic. The activity finishes only when the user confirms the exit, and
// nothing happens while communication is in progress.
if (!_activity_keypress(KeyCodes.KEYCODE_BACK)) {
mostCurrent._activity.Finish();
 }
return "";
}
public static String  _btnmerides_click() throws Exception{
// The screen opens only if at least one product has Active = 1 and checkeidos = 1.
if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from products where Active = 1 and checkeidos=1 LIMIT 1"))==0.0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5 \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03c0\u03c1\u03bf\u03b9\u03cc\u03bd\u03c4\u03b1 \u03bc\u03b5 \u03ad\u03bb\u03b5\u03b3\u03c7\u03bf \u03bc\u03b5\u03c1\u03af\u03b4\u03c9\u03bd!"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
Common.StartActivity(processBA,"actMerides");
return "";
}
public static String  _btnparast_click() throws Exception{
// Requires at least one order on the current business date. The starter fields are then set,
// including the business date as the device id and status code 7, before actStat starts.
if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from orders where datest='"+mostCurrent._starter._animastore._getbusinessdate()+"' LIMIT 1"))==0.0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03c3\u03b7\u03bc\u03b5\u03c1\u03b9\u03bd\u03ad\u03c2 \u03ba\u03b9\u03bd\u03ae\u03c3\u03b5\u03b9\u03c2 \u03c0\u03b1\u03c1\u03b1\u03c3\u03c4\u03b1\u03c4\u03b9\u03ba\u03ce\u03bd!"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
mostCurrent._starter._lastordertext = "";
mostCurrent._starter._statuscode = 7;
mostCurrent._starter._deviceid = mostCurrent._starter._animastore._getbusinessdate();
Common.StartActivity(processBA,"actStat");
return "";
}
/**
 * The sub runs until the content chooser's WaitFor. The returned wrapper later yields true after a
 * restore and false when the chooser fails or is cancelled.
 */
public static Common.ResumableSubWrapper  _btnrestore_click() throws Exception{
ResumableSub_btnRestore_CLick rsub = new ResumableSub_btnRestore_CLick(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_btnRestore_CLick extends BA.ResumableSub {
public ResumableSub_btnRestore_CLick(main parent) {
this.parent = parent;
}
main parent;
Phone.ContentChooser _cc = null;
boolean _success = false;
String _dir = "";
String _filename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this, null);
                return;

            case 0:
                this.state = 1;
                // The chooser is registered under the event name "cc", so its result arrives as
                // cc_result and resumes the sub in state 9.
                _cc = new Phone.ContentChooser();
                _cc.Initialize("cc");
                _cc.Show(processBA,"application/octet-stream","\u0395\u03c0\u03b9\u03bb\u03ad\u03be\u03c4\u03b5 \u03c4\u03bf \u03b5\u03c0\u03b9\u03b8\u03c5\u03bc\u03b7\u03c4\u03cc \u03b1\u03c1\u03c7\u03b5\u03af\u03bf");
                Common.WaitFor("cc_result", processBA, this, null);
                this.state = 9;
                return;

            case 9:
                this.state = 1;
                // result[0] is the success flag, and result[2] is the chosen content name that is
                // later copied from "ContentDir".
                _success = (Boolean) result[0];
                _dir = (String) result[1];
                _filename = (String) result[2];
                break;

            case 1:
                this.state = 8;
                if (_success) {
                    this.state = 3;
                }
                break;

            case 3:
                this.state = 4;
                break;

            case 4:
                this.state = 7;
                // The database is closed first if it is open, so its file is not in use when it is
                // deleted and replaced.
                if (mostCurrent._starter._database._isopen()) {
                    this.state = 6;
                }
                break;

            case 6:
                this.state = 7;
                mostCurrent._starter._database._close();
                break;

            case 7:
                // Replace the database file with the chosen one and reopen it.
                this.state = 8;
                // The old database file is removed before the chosen file is copied to the same
                // folder and name. The database is then reopened from that file.
                File.Delete(mostCurrent._starter._datafolder, mostCurrent._starter._databasefile);
                File.Copy("ContentDir", _filename, mostCurrent._starter._datafolder, mostCurrent._starter._databasefile);
                mostCurrent._starter._database._open();
                Common.ReturnFromResumableSub(this, true);
                return;

            case 8:
                this.state = -1;
                // Reached when the chooser reports failure or cancellation, and the wrapper then
                // yields false.
                Common.ReturnFromResumableSub(this, false);
                return;

            default:
                break;
        }
    }
}
}
public static String  _btnserv_click() throws Exception{
tgrecordset _rs = new tgrecordset();
List _lst = new List();
InputDialog _inp = new InputDialog();
// The handler returns without changes while the communicate module reports any status other than
// done.
if (mostCurrent._communicate._status !=mostCurrent._communicate._status_done ) {
return "";
}
// The username is cleared first, so a cancelled choice leaves no user selected, and
// _btntables_click checks exactly that.
mostCurrent._starter._username = "";
if (!mostCurrent._starter._database._istrue(mostCurrent._general._getsetting(mostCurrent.activityBA,"withpass"))) {
// Pick the user from the list of active users.
_rs = mostCurrent._starter._database._newrecordset("select name from sales where active=1 order by name","");
// With no active users the recordset is closed and a message is shown, leaving the username empty.
if (_rs._getrowcount()==0) {
_rs._close();
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._general._translate(mostCurrent.activityBA,"","\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03c7\u03c1\u03ae\u03c3\u03c4\u03b5\u03c2!")),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
}
_lst.Initialize();
short _count = (short) _rs._getrowcount();
// Records are addressed from 1 to the row count, and each name is added to the list in the query's
// name order.
for (short _i = 1; _i <= _count; _i++) {
_rs._movetorecord(_i);
_lst.Add(_rs._getfield("name"));
}
_rs._close();
// InputList returns -1 on cancel, which the check below turns into an early return. Otherwise the
// returned index selects a name from the list, for example 1 selects the second name.
String _ret = BA.NumberToString(Common.InputList(_lst,BA.ObjectToCharSequence(mostCurrent._general._translate(mostCurrent.activityBA,"","\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u03a7\u03c1\u03ae\u03c3\u03c4\u03b7")),-1,mostCurrent.activityBA));
if (mostCurrent._starter._database._parsenumber(_ret) < 0.0) {
return "";
}
mostCurrent._starter._username = BA.ObjectToString(_lst.Get((int) Double.parseDouble(_ret)));
} else {
// Identify the user by the login code.
_inp.setInputType(1);
_inp.setPasswordMode(true);
short _res = (short) _inp.Show("\u03a0\u03bb\u03b7\u03ba\u03c4\u03c1\u03bf\u03bb\u03bf\u03b3\u03b5\u03af\u03c3\u03c4\u03b5 \u03c4\u03bf\u03bd \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc \u03b5\u03b9\u03c3\u03cc\u03b4\u03bf\u03c5","\u039a\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2 \u03b5\u03b9\u03c3\u03cc\u03b4\u03bf\u03c5","","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
// Cancelling or entering a blank code leaves the username empty.
if (_res==DialogResponse.CANCEL) {
return "";
}
if (_inp.getInput().trim().equals("")) {
return "";
}
// Single quotes in the input are doubled before it is placed in the query, so ab'c is searched as
// 'ab''c'. An empty result means no user has that code.
String _name = mostCurrent._starter._database._getscalar("select name from sales where password ='"+_inp.getInput().replace("'", "''")+"'");
if (_name.equals("")) {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u039b\u03ac\u03b8\u03bf\u03c2 \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2 \u03b5\u03b9\u03c3\u03cc\u03b4\u03bf\u03c5!"),false);
return "";
}
mostCurrent._starter._username = _name;
}
// The final toast shows the selected username in single quotes.
String _text = mostCurrent._general._translate(mostCurrent.activityBA,"","\u039f \u03c7\u03c1\u03ae\u03c3\u03c4\u03b7\u03c2 \u03b5\u03af\u03bd\u03b1\u03b9 \u03bf");
Common.ToastMessageShow(BA.ObjectToCharSequence(_text+" '"+mostCurrent._starter._username+"'"),false);
return "";
}
public static String  _btntables_click() throws Exception{
String _tmp = mostCurrent._general._translate(mostCurrent.activityBA,"","\u0394\u03b5\u03bd \u03ad\u03c7\u03b5\u03c4\u03b5 \u03b5\u03c0\u03b9\u03bb\u03ad\u03be\u03b5\u03b9 \u03c7\u03c1\u03ae\u03c3\u03c4\u03b7!");
// Both the FoodTrapezi and products tables must have at least one row before the tables screen
// opens.
if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from FoodTrapezi LIMIT 1"))==0.0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03c4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9\u03b1. \u039a\u03ac\u03bd\u03c4\u03b5 \u03bb\u03ae\u03c8\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd!"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from products LIMIT 1"))==0.0) {
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03bf\u03c5\u03bd \u03c0\u03c1\u03bf\u03b9\u03cc\u03bd\u03c4\u03b1. \u039a\u03ac\u03bd\u03c4\u03b5 \u03bb\u03ae\u03c8\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd!"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
// A missing user triggers the user prompt. If the username is still empty afterwards, the message
// prepared above is shown.
if (mostCurrent._starter._username.equals("")) {
_btnserv_click();}
if (mostCurrent._starter._username.equals("")) {
Common.MsgboxAsync(BA.ObjectToCharSequence(_tmp),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
// A return value of "!" stops the handler. Any other value becomes the payment method before
// actTables starts.
String _ntp = mostCurrent._starter._animastore._readvalue("");
if (_ntp.equals("!")) {
return "";}
mostCurrent._starter._paymentmethod = _ntp;
Common.StartActivity(processBA,"actTables");
return "";
}
public static String  _btntake_click() throws Exception{
// Both a ServerIP setting and a non-zero port setting are required before the user is asked to
// confirm.
if (mostCurrent._general._getsetting(mostCurrent.activityBA,"ServerIP").equals("") || mostCurrent._starter._database._parsenumber(mostCurrent._general._getsetting(mostCurrent.activityBA,"port"))==0.0) {
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._general._translate(mostCurrent.activityBA,"","K\u03b1\u03b8\u03bf\u03c1\u03af\u03c3\u03c4\u03b5 \u03c4\u03b7\u03bd IP \u03ba\u03b1\u03b9 \u03c4\u03b7 \u03b8\u03cd\u03c1\u03b1 \u03c4\u03bf\u03c5 server \u03b1\u03c0\u03cc \u03c4\u03b7 \u0394\u03b9\u03b1\u03bc\u03cc\u03c1\u03c6\u03c9\u03c3\u03b7!")),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
if (Common.Msgbox2(BA.ObjectToCharSequence("\u0395\u03c0\u03b9\u03b8\u03c5\u03bc\u03b5\u03af\u03c4\u03b5 \u03bb\u03ae\u03c8\u03b7 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd;"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),"","","",(Bitmap)(Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) {
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._portnumber));
// The buttons are disabled before the GetData command is queued to the communicate module.
_setmenubuttonsenabled(false);
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence(mostCurrent._starter._portnumber));
Common.CallSubDelayed2(processBA,(Object)(mostCurrent._communicate.getObject()),"SendwbCommand","GetData");
 }
return "";
}
public static String  _btnupload_click() throws Exception{
String _dbfile = "";
IntentWrapper _i = null;
_dbfile = mostCurrent._starter._databasefile;
_i = new IntentWrapper();
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 backup \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5 ..."));
// Any earlier copy in the file provider folder is deleted, so the share always sends the current
// database.
if (File.Exists(mostCurrent._starter._fileprovider._directory,_dbfile)) {
File.Delete(mostCurrent._starter._fileprovider._directory,_dbfile);
 }
try {
// A failed copy is recorded on processBA, the progress dialog is hidden and a message is shown,
// without sharing anything.
File.Copy(mostCurrent._starter._datafolder,_dbfile,mostCurrent._starter._fileprovider._directory,_dbfile);
} catch (Exception e) {
processBA.setLastException(e);
Common.ProgressDialogHide();
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u1f10\u03c7\u03b5\u03c4\u03b5 \u03bf\u03c1\u03af\u03c3\u03b5\u03b9 \u03c7\u03ce\u03c1\u03bf \u03b3\u03b9\u03b1 backup!"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
}
Common.ProgressDialogHide();
// The copy is checked for existence again before sharing. If it is missing, a message shows the
// full path.
if (!File.Exists(mostCurrent._starter._fileprovider._directory,_dbfile)) {
Common.MsgboxAsync(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03b1\u03c1\u03c7\u03b5\u03af\u03bf "+mostCurrent._starter._fileprovider._directory+"/"+_dbfile),BA.ObjectToCharSequence(mostCurrent._starter._footertext),processBA);
return "";
 }
_i.Initialize(_i.ACTION_SEND,"");
_i.SetType("application/zip");
// The file is passed as a content URI from the file provider, so the receiving app can read the
// shared database file.
_i.PutExtra("android.intent.extra.STREAM",(Object)(mostCurrent._starter._fileprovider._geturi(_dbfile)));
// Grant read permission on the shared file.
_i.setFlags(1);
Common.StartActivity(processBA,(Object)(_i.getObject()));
return "";
}
/**
 * Left empty because the WaitFor in the restore sub consumes the cc_result event.
 */
public static void  _cc_result(boolean _success,String _dir,String _filename) throws Exception{
}
public static String  _setmenubuttonsenabled(boolean _flag) throws Exception{
mostCurrent._btntables.setEnabled(_flag);
mostCurrent._btnmerides.setEnabled(_flag);
mostCurrent._btnconfig.setEnabled(_flag);
// A merides button tagged "1" in activity_create stays disabled whatever flag is passed.
if (mostCurrent._btnmerides.getTag().equals((Object)("1"))) {
mostCurrent._btnmerides.setEnabled(false);}
return "";
}
public static String  _showqrcode() throws Exception{
CanvasWrapper.BitmapWrapper _cms = null;
qrgenerator _gen = null;
String _qr = "";
_cms = new CanvasWrapper.BitmapWrapper();
_gen = new qrgenerator();
// With no IP address the image is hidden. Otherwise the code payload is "ANIMAMENUS|<ip>|5555|| "
// and the bitmap is sized to the image view's height.
_qr = mostCurrent._general._getipaddress(mostCurrent.activityBA);
if ((_qr).equals("")) {
mostCurrent._img1.setVisible(false);
return "";
 }
_gen._initialize(processBA,mostCurrent._img1.getHeight());
_cms = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(_gen._create("ANIMAMENUS|"+_qr+"|5555|| ").getObject()));
mostCurrent._img1.setBitmap(_cms.getObject());
return "";
}
public static String  _globals() throws Exception{
// These wrappers are unbound until the "mainmenu" layout is loaded. _showwaitdialog is reset here
// on every activity creation.
mostCurrent._img1 = new ImageViewWrapper();
mostCurrent._btntables = new ButtonWrapper();
_showwaitdialog = false;
mostCurrent._btnconfig = new ButtonWrapper();
mostCurrent._btnmerides = new ButtonWrapper();
return "";
}
public static String  _message(String _ms) throws Exception{
// Re-enables the buttons disabled by _btnadeia_click and _btntake_click. An empty message is
// replaced by a fixed text, and both are shown modally with the footer text as the title.
_setmenubuttonsenabled(true);
if ((_ms).equals("") == false) {
Common.Msgbox(BA.ObjectToCharSequence(_ms),BA.ObjectToCharSequence(mostCurrent._starter._footertext),mostCurrent.activityBA);
 }else {
Common.Msgbox(BA.ObjectToCharSequence("T\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b5\u03bb\u03ae\u03c6\u03b8\u03b7\u03c3\u03b1\u03bd \u03bc\u03b5 \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03af\u03b1!"),BA.ObjectToCharSequence(mostCurrent._starter._footertext),mostCurrent.activityBA);
 }
return "";
}
public static void initializeProcessGlobals() {

    // The flag is set before the calls. An exception is wrapped in a RuntimeException, and the
    // calls are not retried in the same process.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        		dateutils._process_globals();
main._process_globals();
starter._process_globals();
communicate._process_globals();
actsettingsprinter._process_globals();
general._process_globals();
actsettings._process_globals();
servicebox._process_globals();
serverservice._process_globals();
actaddprod._process_globals();
actabout._process_globals();
actaddcat._process_globals();
actaddsales._process_globals();
actaddtrapezia._process_globals();
actmasstrapezia._process_globals();
actmerides._process_globals();
actparask._process_globals();
actparasks._process_globals();
actpliromi._process_globals();
actprinter._process_globals();
actproducts._process_globals();
actsales._process_globals();
actselparask._process_globals();
actstat._process_globals();
acttables._process_globals();
acttrapezia._process_globals();
actwizard._process_globals();
newinst2._process_globals();
b4xcollections._process_globals();
httputils2service._process_globals();
xuiviewsutils._process_globals();

        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/**
 * The first three entries are cached across calls: the package name bytes, the version name bytes
 * and the low byte of the version code. The fourth entry is rebuilt on every call from the seed.
 */
private static byte[][] bb;
// Decodes the bytes in place by XOR-ing them with the package name, the version name,
// the version code and a value derived from the seed, and returns them as UTF-8 text.
public static String decryptBytes(final byte[] arrayToBeDecrypted, final int startReverseValue) throws Exception {
	final byte[] input = arrayToBeDecrypted;
	// The work runs in the anonymous class's instance initializer as the object is constructed.
	// Its run method is empty and never called here.
	new Runnable() {
		{
			// The seed is halved with integer division and then offset. For example, a seed of 10
			// gives 5 + 640604 = 640609.
			final int di = startReverseValue / 2 + 640604;
			if (bb == null) {
				bb = new byte[4][];
				bb[0] = BA.packageName.getBytes("UTF8");
				bb[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
				if (bb[1].length == 0)
					bb[1] = "".getBytes("UTF8");
				bb[2] = new byte[] { (byte)BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode };
			}
			// The value is stored big-endian as four bytes, so it depends only on the seed of the
			// current call.
			bb[3] = new byte[] {(byte)(di >>> 24), (byte)(di >>> 16), (byte)(di >>> 8), (byte)di };
			// The four XOR passes run in order over the whole array, each key repeating cyclically
			// through i modulo its length. With a 3-byte key, input index 4 uses key byte 1.
			for (int bi = 0; bi < 4; bi++) {
				try {
					for (int i = 0; i < input.length; i++) {
						input[i] ^= bb[bi][i % bb[bi].length];
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}

		@Override
		public void run() {
		}
	};
	// The caller's array has been modified in place, and the same bytes are returned as UTF-8
	// text.
	return new String(input, "UTF8");
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Runs activity_keypress either directly from onKeyDown or later through the handler, with kc
 * holding the back key code.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result for the back key finishes the
			// activity, as after a confirmed exit in _activity_keypress.
			if (res == null || res == true) {
	            return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}

	}

/**
 * Polls every 5 ms until the current layout has a non-zero width. It stops without action if the
 * layout was already handled or no instance is current.
 */
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;

		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Fixes the layout's parameters to the measured size before afterFirstLayout runs, which
		// happens once per instance.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Holds the instance weakly, so a pending message does not keep a finished activity in memory.
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity> (activity);
	}
	@Override
	public void run() {
        main mc = mostCurrent;
		// The event is raised only if the instance that posted the message is still the current
		// one. The check is repeated after logging, before activity_resume is raised.
		if (mc == null || mc != activity.get())
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        if (mc != mostCurrent)
		    return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
	}
}
// The names the callers use for this class's members
public static String _decryptbytes(final byte[] arrayToBeDecrypted,final int startReverseValue) throws Exception{return decryptBytes(arrayToBeDecrypted,startReverseValue);}
/**
 * decodeString and vvv13 forward to decryptBytes with the same arguments.
 */
public static String decodeString(final byte[] arrayToBeDecrypted,final int startReverseValue) throws Exception{return decryptBytes(arrayToBeDecrypted,startReverseValue);}
public static String vvv13(final byte[] arrayToBeDecrypted,final int startReverseValue) throws Exception{return decryptBytes(arrayToBeDecrypted,startReverseValue);}
}
