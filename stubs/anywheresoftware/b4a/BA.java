// Stand-in for the B4A runtime's BA (anywheresoftware.b4a.BA): the per-component context that finds
// the module's subs by reflection (loadHtSubs), raises events on them (static subs of activities,
// services and code modules; instance subs of class modules), completes pending WaitFor calls,
// holds the process-wide context/handler and the value conversions the generated code calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static String packageName;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public Activity activity;
    public Service service;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;

    final Context context;
    final BALayout layout;
    final Object eventsTarget;
    final String className;
    private boolean paused = true;
    private Exception lastException;

    /** Activity BAs created so far (newest last), to find the visible activity for dialogs. */
    private static final ArrayList<WeakReference<BA>> activityBAs = new ArrayList<WeakReference<BA>>();
    /** Resumable subs parked by Common.WaitFor. */
    private static final ArrayList<Object[]> waiting = new ArrayList<Object[]>();
    /** Activity results awaited by startActivityForResult, by request code. */
    private static final HashMap<Integer, ResultListener> resultListeners = new HashMap<Integer, ResultListener>();
    private static int nextRequestCode = 1000;
    private static Exception lastAnyException;

    /** Process BA (layout and processBA null) or activity BA of an activity instance. */
    public BA(Context context, BALayout layout, BA processBA, String packageName, String className) {
        this.context = context;
        this.layout = layout;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BA.packageName = packageName;
        if (context instanceof Activity && processBA != null) {
            activity = (Activity) context;
            activityBAs.add(new WeakReference<BA>(this));
        }
        if (context instanceof Service)
            service = (Service) context;
        sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
    }

    /** BA of a class-module instance: events raised on it call the instance subs of eventsTarget. */
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.layout = parent.layout;
        this.activity = parent.activity;
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.className = className;
    }

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }

    /** Stand-in plumbing (not called by the project): receiver of an activity result. */
    public interface ResultListener {
        void onResult(int resultCode, Intent data);
    }

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null)
            htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            String name = m.getName();
            if (name.length() < 2 || name.charAt(0) != '_' || m.isSynthetic())
                continue;
            String key = name.substring(1).toLowerCase(cul);
            if (!htSubs.containsKey(key)) {
                m.setAccessible(true);
                htSubs.put(key, m);
            }
        }
    }

    private HashMap<String, Method> subs() {
        if (htSubs != null)
            return htSubs;
        return processBA != null ? processBA.subs() : null;
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> s = subs();
        return s != null && s.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause is never read here, so the sub runs even while isActivityPaused is true.
     * B4A's own BA skips and logs an event raised on a paused activity unless allowDuringPause is
     * set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        String key = event.toLowerCase(cul);
        if (resumeWaiting(key, params))
            return null;
        Method m = subs() == null ? null : subs().get(key);
        Object result = null;
        if (m == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub " + key + " was not found.");
        } else {
            Object previous = senderHolder.get();
            senderHolder.set(sender);
            try {
                Object target = Modifier.isStatic(m.getModifiers()) ? null : eventsTarget;
                result = m.invoke(target, fitParams(m, params));
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException)
                    throw (RuntimeException) t;
                if (t instanceof Error)
                    throw (Error) t;
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                senderHolder.set(previous);
            }
        }
        if (processBA == null && (key.equals("service_create") || key.equals("activity_resume")))
            handler.post(new Runnable() {
                public void run() {
                    Common.retryDelayedCalls();
                }
            });
        return result;
    }

    /** Pads missing arguments with the parameter type's default value and drops surplus ones. */
    private static Object[] fitParams(Method m, Object[] params) {
        // B4A's own BA fails with a signature-mismatch error when an event sub's parameter count
        // does not fit the event; this stub never fails on that.
        Class<?>[] types = m.getParameterTypes();
        if (params == null)
            params = new Object[0];
        if (params.length == types.length)
            return params;
        Object[] p = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (i < params.length)
                p[i] = params[i];
            else if (types[i] == boolean.class)
                p[i] = false;
            else if (types[i].isPrimitive())
                p[i] = types[i] == char.class ? (Object) '\0' : (Object) 0;
        }
        return p;
    }

    private BA root() {
        return processBA != null ? processBA : this;
    }

    /** Completes the resumable subs waiting for this event on this BA (or on this component). */
    private boolean resumeWaiting(String key, Object[] params) {
        ArrayList<Object[]> found = new ArrayList<Object[]>();
        synchronized (waiting) {
            for (Iterator<Object[]> it = waiting.iterator(); it.hasNext();) {
                Object[] w = it.next();
                BA wba = (BA) w[1];
                boolean sameBA = wba == this
                        || (wba.eventsTarget == null && eventsTarget == null && wba.root() == root());
                if (key.equals(w[0]) && sameBA) {
                    it.remove();
                    found.add(w);
                }
            }
        }
        for (Object[] w : found) {
            try {
                ((ResumableSub) w[2]).resume((BA) w[1], params);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return !found.isEmpty();
    }

    /** Stand-in plumbing for Common.WaitFor: a newer Wait For of the same event on the same BA takes the older one's place. */
    public static void addWaitFor(String event, BA ba, ResumableSub rs) {
        synchronized (waiting) {
            waiting.removeIf(w -> w[0].equals(event.toLowerCase(cul)) && w[1] == ba);
            waiting.add(new Object[] { event.toLowerCase(cul), ba, rs });
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissing, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissing, params);
            }
        });
    }

    public void setActivityPaused(boolean value) {
        paused = value;
    }

    /** Stand-in plumbing: true while the component is paused (or not created yet). */
    public boolean isActivityPaused() {
        return paused;
    }

    public void setLastException(Exception e) {
        lastException = e;
        root().lastException = e;
        lastAnyException = e;
    }

    /** Stand-in plumbing for Common.LastException. */
    public Exception getLastException() {
        if (lastException != null)
            return lastException;
        return root().lastException != null ? root().lastException : lastAnyException;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String text) {
        Log.i("B4A", text);
    }

    /** Stand-in plumbing: the visible activity that dialogs and requests attach to, or null. */
    public static Activity currentActivity(BA ba) {
        if (ba != null && ba.activity != null && !ba.activity.isFinishing())
            return ba.activity;
        if (ba != null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
            BA a = ba.sharedProcessBA.activityBA.get();
            if (a != null && a.activity != null && !a.activity.isFinishing())
                return a.activity;
        }
        for (int i = activityBAs.size() - 1; i >= 0; i--) {
            BA a = activityBAs.get(i).get();
            if (a == null || a.activity.isFinishing() || a.activity.isDestroyed())
                activityBAs.remove(i);
            else
                return a.activity;
        }
        return null;
    }

    /** Stand-in plumbing: the BALayout of this BA or of the visible activity, or null. */
    public BALayout getLayout() {
        if (layout != null)
            return layout;
        Activity a = currentActivity(this);
        for (WeakReference<BA> r : activityBAs) {
            BA b = r.get();
            if (b != null && b.activity == a)
                return b.layout;
        }
        return null;
    }

    /** Stand-in plumbing: the context views and dialogs of this BA are created with. */
    public Context getContext() {
        Activity a = currentActivity(this);
        return a != null ? a : context;
    }

    /** Stand-in plumbing: starts an activity for a result that is handed to listener. */
    public static boolean startActivityForResult(BA ba, Intent intent, ResultListener listener) {
        Activity a = currentActivity(ba);
        if (a == null)
            return false;
        int code = nextRequestCode++;
        resultListeners.put(code, listener);
        a.startActivityForResult(intent, code);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultListener l = resultListeners.remove(requestCode);
        if (l != null)
            l.onResult(resultCode, data);
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Float.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double)
            return NumberToString(((Double) o).doubleValue());
        if (o instanceof Float)
            return NumberToString(((Float) o).floatValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return o == null ? "" : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        return String.valueOf(o).charAt(0);
    }

    /** Select Case: index of the first value equal to test (numbers compared by value), -1 if none. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    /** Text of a B4A Type object: its public fields. */
    public static String TypeToString(Object o, boolean withClassName) {
        StringBuilder sb = new StringBuilder();
        if (withClassName)
            sb.append(o.getClass().getSimpleName());
        sb.append('[');
        boolean first = true;
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (!first)
                sb.append(", ");
            first = false;
            Object v;
            try {
                v = f.get(o);
            } catch (IllegalAccessException e) {
                v = "?";
            }
            sb.append(f.getName()).append('=').append(v == o ? "(this)" : ObjectToString(v));
        }
        return sb.append(']').toString();
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }
}
