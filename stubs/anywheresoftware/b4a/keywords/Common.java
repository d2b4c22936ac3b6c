// Stand-in for the B4A runtime's Common keywords (anywheresoftware.b4a.keywords.Common): the keywords
// the project calls, all static. Components are started through the Context (by module name, Class
// or Intent); CallSubDelayed* go through the main handler and wait for a component that is not
// running yet; Msgbox/Msgbox2/InputList are modal android.app.AlertDialogs (Msgbox.runModal);
// WaitFor/Sleep/ReturnFromResumableSub drive the generated resumable subs (Wait For (sub) Complete too).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.WeakHashMap;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final Colors Colors = new Colors();
    /** Keyword objects; their methods are static. */
    public static final DateTime DateTime = null;
    public static final File File = null;
    public static final Regex Regex = null;
    /** Display density, set by BALayout.setDeviceScale. */
    public static float Density = 1f;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    // ---- numbers and text ----
    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions,
            int minimumFractions, boolean groupingUsed) {
        NumberFormat f = NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static void LogImpl(String logId, String message, int color) {
        // logId and color are ignored in this stub, so every message goes to logcat at info level
        // under the tag B4A, unlike B4A, where the color sets the colour of the line in the IDE's
        // log.
        Log.i("B4A", message);
    }

    // ---- screen ----
    private static float density() {
        return BA.applicationContext != null ? BA.applicationContext.getResources().getDisplayMetrics().density
                : Density;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * density());
    }

    public static int PerYToCurrent(float percent, BA ba) {
        BALayout l = ba.getLayout();
        int h = l != null ? l.getHeight() : 0;
        if (h == 0)
            h = ba.getContext().getResources().getDisplayMetrics().heightPixels;
        return (int) (percent / 100f * h);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        InputStream in = dir.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets())
                ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
        try {
            CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
            bw.setObject(BitmapFactory.decodeStream(in));
            if (!bw.IsInitialized())
                throw new IOException("Cannot decode " + fileName);
            return bw;
        } finally {
            in.close();
        }
    }

    // ---- events, resumable subs ----
    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        if (senderFilter instanceof ResumableSubWrapper)
            completeWaiters.put(((ResumableSubWrapper) senderFilter).getObject(), new Object[] { ba, rs });
        else
            BA.addWaitFor(event, ba, rs);
    }

    /** Wait For (sub) Complete: the resumable sub waiting for each sub, resumed when that sub returns. */
    private static final WeakHashMap<BA.ResumableSub, Object[]> completeWaiters = new WeakHashMap<BA.ResumableSub, Object[]>();

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, Math.max(0, milliseconds));
    }

    private static final WeakHashMap<BA.ResumableSub, Object> returnValues = new WeakHashMap<BA.ResumableSub, Object>();

    public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
        returnValues.put(rs, value);
        BA.handler.post(new Runnable() {
            public void run() {
                Object[] w = completeWaiters.remove(rs);
                try {
                    if (w != null)
                        ((BA.ResumableSub) w[1]).resume((BA) w[0], new Object[] { value });
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    // ---- components ----
    private static Class<?> moduleClass(String name) {
        try {
            return Class.forName(BA.packageName + "." + name.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Module not found: " + name, e);
        }
    }

    private static Intent toIntent(Context ctx, Object component) {
        if (component instanceof Intent)
            return (Intent) component;
        Class<?> cls = component instanceof Class ? (Class<?>) component : moduleClass(String.valueOf(component));
        return new Intent(ctx, cls);
    }

    public static void StartActivity(BA ba, Object activity) {
        Activity current = BA.currentActivity(ba);
        Context ctx = current != null ? current : BA.applicationContext;
        Intent i = toIntent(ctx, activity);
        if (current == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(toIntent(BA.applicationContext, service));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(toIntent(BA.applicationContext, service));
    }

    private static Object staticField(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls that wait for their component (a Service or Activity class) to be running. */
    private static final ArrayList<Runnable> delayedCalls = new ArrayList<Runnable>();
    private static final HashSet<Class<?>> startedForCalls = new HashSet<Class<?>>();

    /** Stand-in plumbing: retries the waiting CallSubDelayed calls (after a component started). */
    public static void retryDelayedCalls() {
        ArrayList<Runnable> calls = new ArrayList<Runnable>(delayedCalls);
        delayedCalls.clear();
        for (Runnable r : calls)
            r.run();
    }

    private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                deliver(ba, component, sub, args, this);
            }
        });
    }

    private static void deliver(BA ba, Object component, String sub, Object[] args, Runnable retry) {
        Object target = component;
        if (target instanceof Activity || target instanceof Service)
            target = target.getClass();
        if (target instanceof Class) {
            Class<?> cls = (Class<?>) target;
            BA pba = (BA) staticField(cls, "processBA");
            boolean running = pba != null && staticField(cls, "mostCurrent") != null && !pba.isActivityPaused();
            if (running) {
                startedForCalls.remove(cls);
                pba.raiseEvent2(null, true, sub, false, args);
                return;
            }
            delayedCalls.add(retry);
            boolean service = Service.class.isAssignableFrom(cls);
            boolean exists = pba != null && (!service || staticField(cls, "mostCurrent") != null);
            if (!exists && startedForCalls.add(cls)) {
                if (service)
                    StartService(ba, cls);
                else
                    StartActivity(ba, cls);
            }
            return;
        }
        callSub(ba, target, sub, args);
    }

    private static Object callSub(BA ba, Object target, String sub, Object[] args) {
        if (target instanceof Activity || target instanceof Service)
            target = target.getClass();
        if (target instanceof Class) {
            BA pba = (BA) staticField((Class<?>) target, "processBA");
            return pba == null ? null : pba.raiseEvent2(null, true, sub, false, args);
        }
        if (target instanceof BA)
            return ((BA) target).raiseEvent2(null, true, sub, false, args);
        try {
            String name = sub.toLowerCase(BA.cul);
            Object r = BA.SubDelegator.SubNotFound;
            if (target instanceof BA.SubDelegator)
                r = ((BA.SubDelegator) target).callSub(name, null, args);
            if (r == BA.SubDelegator.SubNotFound && target instanceof B4AClass.ImplB4AClass) {
                BA tba = ((B4AClass.ImplB4AClass) target).ba;
                r = tba == null ? null : tba.raiseEvent2(null, true, name, false, args);
            }
            return r == BA.SubDelegator.SubNotFound ? null : r;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        callSubDelayed(ba, component, sub);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        callSubDelayed(ba, component, sub, arg);
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        callSubDelayed(ba, component, sub, arg1, arg2);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callSub(ba, component, sub, new Object[] { arg });
    }

    // ---- dialogs ----
    private static ProgressDialog progressDialog;

    private static void onMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            BA.handler.post(r);
    }

    public static void ToastMessageShow(final CharSequence message, final boolean longDuration) {
        onMainThread(new Runnable() {
            public void run() {
                Toast.makeText(BA.applicationContext, message,
                        longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, false);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Activity a = BA.currentActivity(ba);
        if (a == null)
            return;
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private static AlertDialog.Builder builder(BA ba, CharSequence message, CharSequence title) {
        Activity a = BA.currentActivity(ba);
        if (a == null) {
            Log.w("B4A", "No activity to show the dialog: " + message);
            return null;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(a);
        if (message != null)
            b.setMessage(message);
        return b.setTitle(title);
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        AlertDialog.Builder b = builder(ba, message, title);
        if (b == null)
            return null;
        // The OK button gets no listener here, so no Msgbox_Result event is ever raised, unlike
        // B4A, where MsgboxAsync raises Msgbox_Result when the dialog closes so that Wait For
        // Msgbox_Result can resume.
        return b.setPositiveButton("OK", null).show();
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        AlertDialog.Builder b = builder(ba, message, title);
        if (b != null)
            Msgbox.runModal(b.setPositiveButton("OK", null).create());
    }

    /** Buttons with empty text are not shown; closing the dialog otherwise gives CANCEL. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, android.graphics.Bitmap icon, BA ba) {
        AlertDialog.Builder b = builder(ba, message, title);
        if (b == null)
            return DialogResponse.CANCEL;
        return Msgbox.runButtons(b, positive, cancel, negative, icon);
    }

    /** Index of the chosen item, or DialogResponse.CANCEL when the list is closed without a choice. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        AlertDialog.Builder b = builder(ba, null, title);
        if (b == null)
            return DialogResponse.CANCEL;
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = BA.ObjectToCharSequence(items.Get(i));
        final int[] result = { DialogResponse.CANCEL };
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
                d.dismiss();
            }
        };
        if (checkedItem >= 0)
            b.setSingleChoiceItems(texts, checkedItem, l);
        else
            b.setItems(texts, l);
        Msgbox.runModal(b.create());
        return result[0];
    }
}
