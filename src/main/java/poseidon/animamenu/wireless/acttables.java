/*
 * Shows all tables as a grid of buttons that fills the screen, and tells starter whether the
 * screen is open. The usual lifecycle applies: the process BA is made once, WaitForLayout polls
 * every 5 ms until the BALayout is measured, and afterFirstLayout then raises globals,
 * activity_create and activity_resume. globals makes a fresh grid, and activity_create puts it on
 * a full-size panel. Every resume sets starter._tablesopen and runs _refresh, which reloads the
 * table names from starter._animastore and refills the grid five columns wide. Every pause clears
 * the flag again.
 */
package poseidon.animamenu.wireless;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

public class acttables extends Activity {
	/**
	 * The live instance; the static handlers below reach the grid, the starter and the layout
	 * through it.
	 */
	public static acttables mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	/**
	 * Replaced by a new grid each time globals is raised, which is always just before
	 * activity_create.
	 */
	public grid _tablesgrid = null;
	public starter _starter = null;

public static Class<?> getObject() {
		return acttables.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Built once per process; later instances reuse the subs loaded into it here.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.acttables");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
        // Paused with no activity BA until afterFirstLayout builds one for the measured layout.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Lets this instance's WaitForLayout run the creation step.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poller is posted here only when startFromActivity returns true; it is also passed to
        // that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // Only mostCurrent builds its BA and grid; an instance replaced before its layout was
        // measured stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.acttables");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        // globals must come first, because activity_create uses the grid that globals creates.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (acttables) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// Skips resume, and so the first _refresh, if create left another instance current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (acttables) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    @Override
	public void onPause() {
		super.onPause();
        // A pause before the first layout does not run activity_pause, so _tablesopen is left
        // unchanged.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (acttables) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that queued runnables do nothing until the next onResume.
        mostCurrent = null;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted, so resume and the button refill run after onResume returns and only if this
        	// instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
B4XViewWrapper _pnl = null;
ConcreteViewWrapper _cv = null;
// One grid of table buttons on a panel that fills the activity.
_pnl = new B4XViewWrapper.XUI().CreatePanel(mostCurrent.activityBA,"");
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent.layout)).AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),mostCurrent.layout.getWidth(),mostCurrent.layout.getHeight());
// The grid's container is set as a ConcreteViewWrapper, so the panel's view is wrapped again.
_cv = new ConcreteViewWrapper();
_cv.setObject((android.view.View)(_pnl.getObject()));
// The panel gets the layout's full measured size, because this runs only after WaitForLayout has
// seen a nonzero width.
mostCurrent._tablesgrid._initialize(mostCurrent.activityBA,acttables.getObject(),"tables");
mostCurrent._tablesgrid._setcontainer(_cv);
mostCurrent._tablesgrid._setcolorandminheight(Common.Colors.White,(int) (0));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The shared flag is false whenever this screen is paused and true from each resume.
mostCurrent._starter._tablesopen = Common.False;
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._starter._tablesopen = Common.True;
// The buttons are rebuilt on every resume, the first one after creation included, so changes to
// the tables made while the screen was paused show up.
_refresh();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._tablesgrid = new grid();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _refresh() throws Exception{
Map _tables = null;
List _lst = new List();
int _i = 0;
// Re-reads the tables (Code -> Description) and shows one button per table.
mostCurrent._starter._animastore.loadTrapezi();
_tables = mostCurrent._starter._animastore._tablenames;
_lst.Initialize();
// Only the map's values go to the grid, in the map's own order.
for (_i = 0; _i < _tables.getSize(); _i++) {
_lst.Add(_tables.GetValueAt(_i));
}
mostCurrent._tablesgrid._setcolumns((int) (5));
// Rows are rounded up: 12 tables give (12+4)/5 = 3 rows, 10 give 2, and none give 0.
mostCurrent._tablesgrid._setrows((int) ((_lst.getSize()+4)/5));
mostCurrent._tablesgrid._fillbuttons(_lst);
return "";
}
/**
 * Reposts itself every 5 ms until the layout has a width, then pins that size in the layout params
 * and creates the activity once.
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
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Holds the activity weakly and raises resume, and with it _refresh, only if that activity is
 * still mostCurrent.
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity> (activity);
	}
	@Override
	public void run() {
        acttables mc = mostCurrent;
		if (mc == null || mc != activity.get())
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (acttables) Resume **");
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
	}
}
}
