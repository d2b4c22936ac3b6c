/*
 * Runs an Android screen whose lifecycle is relayed by event name to the static subs below through
 * one process-wide BA. onCreate sets an empty BALayout and posts WaitForLayout, which polls every
 * 5 ms until the layout has a width. afterFirstLayout then builds the per-activity BA and raises
 * globals, activity_create and activity_resume. onPause raises activity_pause and clears
 * mostCurrent, and a later onResume posts ResumeMessage, which resumes only the instance that is
 * still current.
 */
package poseidon.animamenu.wireless;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class actparask extends Activity {
	/**
	 * The instance that last ran onCreate or onResume, or null after it pauses. Every deferred
	 * step compares against it, so work queued for a replaced instance is dropped.
	 */
	public static actparask mostCurrent;
	/**
	 * Reset to false by each onCreate and set true once WaitForLayout hands off, so any extra
	 * queued poll exits at once.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

public static Class<?> getObject() {
		return actparask.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.actparask");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first 5 ms poll is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.actparask");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (actparask) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// Checked again because mostCurrent may have changed while activity_create ran; in that
		// case this instance is not resumed.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actparask) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
    @Override
	public void onPause() {
		super.onPause();
        // Null means afterFirstLayout never ran, so no activity_pause is raised for a screen whose
        // create event never fired.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actparask) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing this makes pending WaitForLayout and ResumeMessage runnables return without
        // acting.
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
        	// Posted rather than raised here, so activity_resume runs after onResume returns and
        	// only if this instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
static class WaitForLayout implements Runnable {
	@Override
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
		// A width of 0 means the layout has not been measured yet. The poll repeats every 5 ms
		// with no limit.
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
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity> (activity);
	}
	@Override
	public void run() {
        actparask mc = mostCurrent;
		if (mc == null || mc != activity.get())
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actparask) Resume **");
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
	}
}
}
