// Stand-in for the B4A runtime's LayoutBuilder: loads a layout file and runs its designer script.
// Layout files are this stand-in's own plain text format (see loadLayout); the designer scripts are
// the project's designerscripts.LS_<name> classes. Autoscale (setScaleRate/scaleAll): every view is
// scaled by s = 1 + rate * ((width + height) / ((320 + 480) * density) - 1), i.e. relative to a
// 320x480 dip screen, position, size and text size alike.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int screenWidth, screenHeight;
    private static float density = 1f;

    public static class ViewWrapperAndAnchor {
        @SuppressWarnings("rawtypes")
        public final ViewWrapper vw;

        @SuppressWarnings("rawtypes")
        public ViewWrapperAndAnchor(ViewWrapper vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double s = 1 + scaleRate * ((screenWidth + screenHeight) / ((320 + 480) * (double) density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) Math.round(v.vw.getLeft() * s));
            v.vw.setTop((int) Math.round(v.vw.getTop() * s));
            v.vw.setWidth((int) Math.round(v.vw.getWidth() * s));
            v.vw.setHeight((int) Math.round(v.vw.getHeight() * s));
            Object o = v.vw.getObject();
            if (o instanceof TextView)
                ((TextView) o).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                        (float) (((TextView) o).getTextSize() * s));
        }
    }

    /**
     * Stand-in plumbing for ActivityWrapper.LoadLayout. Reads assets/<name>.bal (UTF-8, one view a line,
     * '#' comments): name|type|parent|left|top|width|height|text, positions in dip, parent "" = root.
     * Types: Panel, Button, Label, EditText, ImageView, CheckBox, ListView, ScrollView,
     * HorizontalScrollView, Spinner, custom:<class> (text = "Key=Value;..." designer properties).
     * Binds the activity's fields _<name>, wires <name>_click/_longclick, runs the designer script.
     */
    public static LayoutValues loadLayout(String name, BA ba, ViewGroup root) throws Exception {
        Context ctx = root.getContext();
        Activity activity = BA.currentActivity(ba);
        Class<?> module = activity != null ? activity.getClass() : null;
        density = ctx.getResources().getDisplayMetrics().density;
        HashMap<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        BufferedReader r = new BufferedReader(new InputStreamReader(openLayout(ctx, name), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                // Unlike the designer's binary layout files, this text format is split with a
                // limit of 8, so any '|' after the seventh separator stays in the text field. For
                // example, "lbl|Label||0|0|100|20|A|B" gives the text "A|B".
                String[] f = line.split("\\|", 8);
                if (f.length < 7)
                    throw new IllegalArgumentException(name + ".bal: bad line: " + line);
                String vname = f[0].trim(), type = f[1].trim(), lname = vname.toLowerCase(BA.cul);
                String text = f.length > 7 ? f[7] : "";
                ViewGroup parent = f[2].trim().length() == 0 ? root : containers.get(f[2].trim().toLowerCase(BA.cul));
                if (parent == null)
                    throw new IllegalArgumentException(name + ".bal: unknown parent " + f[2]);
                BALayout.LayoutParams lp = new BALayout.LayoutParams(dip(f[3]), dip(f[4]), dip(f[5]), dip(f[6]));
                View view;
                Object custom = null;
                if (type.startsWith("custom:")) {
                    view = new BALayout(ctx);
                    parent.addView(view, lp);
                    custom = createCustomView(type.substring(7), vname, text, ba, module, (BALayout) view);
                } else {
                    view = createView(ctx, type, text, vname, containers);
                    parent.addView(view, lp);
                    if (view instanceof BALayout)
                        containers.put(lname, (ViewGroup) view);
                    if (view instanceof ScrollView || view instanceof HorizontalScrollView) {
                        boolean vertical = view instanceof ScrollView;
                        ((ViewGroup) view).getChildAt(0).setLayoutParams(new android.widget.FrameLayout.LayoutParams(
                                vertical ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                                vertical ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
                view.setTag("");
                ConcreteViewWrapper vw = new ConcreteViewWrapper();
                vw.innerInitialize(ba, vname, view);
                views.put(lname, new ViewWrapperAndAnchor(vw));
                if (activity != null)
                    bindField(activity, "_" + lname, custom != null ? custom : view);
            }
        } finally {
            r.close();
        }
        screenWidth = root.getWidth() > 0 ? root.getWidth() : ctx.getResources().getDisplayMetrics().widthPixels;
        screenHeight = root.getHeight() > 0 ? root.getHeight() : ctx.getResources().getDisplayMetrics().heightPixels;
        LayoutValues lv = new LayoutValues(screenWidth, screenHeight, density);
        runScripts(name, ba, root, lv, views);
        return lv;
    }

    private static int dip(String v) {
        return Math.round(Float.parseFloat(v.trim()) * density);
    }

    private static InputStream openLayout(Context ctx, String name) throws java.io.IOException {
        String file = name + ".bal";
        String[] list = ctx.getAssets().list("");
        if (list != null)
            for (String s : list)
                if (s.equalsIgnoreCase(file))
                    return ctx.getAssets().open(s);
        return ctx.getAssets().open(file);
    }

    private static View createView(Context ctx, String type, String text, String vname,
            HashMap<String, ViewGroup> containers) {
        String t = type.toLowerCase(BA.cul);
        if (t.equals("panel"))
            return new BALayout(ctx);
        if (t.equals("scrollview") || t.equals("horizontalscrollview")) {
            ViewGroup sv = t.equals("scrollview") ? new ScrollView(ctx) : new HorizontalScrollView(ctx);
            BALayout inner = new BALayout(ctx);
            sv.addView(inner);
            containers.put(vname.toLowerCase(BA.cul), inner);
            return sv;
        }
        TextView tv;
        if (t.equals("button"))
            tv = new Button(ctx);
        else if (t.equals("label"))
            tv = new TextView(ctx);
        else if (t.equals("edittext"))
            tv = new EditText(ctx);
        else if (t.equals("checkbox"))
            tv = new CheckBox(ctx);
        else if (t.equals("imageview"))
            return new ImageView(ctx);
        else if (t.equals("listview"))
            return new ListView(ctx);
        else if (t.equals("spinner"))
            return new Spinner(ctx);
        else
            throw new IllegalArgumentException("Unknown view type: " + type);
        tv.setText(text);
        return tv;
    }

    /** new <class>(), _initialize(ba, module, name), _designercreateview(base, label, props). */
    private static Object createCustomView(String cls, String vname, String props, BA ba, Class<?> module,
            BALayout base) throws Exception {
        Object o = Class.forName(BA.packageName + "." + cls.toLowerCase(BA.cul)).getDeclaredConstructor().newInstance();
        Map p = new Map();
        p.Initialize();
        for (String kv : props.split(";")) {
            int i = kv.indexOf('=');
            if (i > 0)
                p.Put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
        }
        PanelWrapper pw = new PanelWrapper();
        pw.setObject(base);
        LabelWrapper lw = new LabelWrapper();
        lw.setObject(new TextView(base.getContext()));
        invoke(o, "_initialize", ba, module, vname);
        invoke(o, "_designercreateview", pw, lw, p);
        return o;
    }

    private static void invoke(Object o, String method, Object... args) throws Exception {
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    m.invoke(o, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
                return;
            }
        }
        throw new NoSuchMethodException(o.getClass().getName() + "." + method);
    }

    /** Sets field `name` of the activity to the custom instance or to a new wrapper of its type. */
    private static void bindField(Activity activity, String name, Object value) throws Exception {
        Field f;
        try {
            f = activity.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return;
        }
        f.setAccessible(true);
        Object target = Modifier.isStatic(f.getModifiers()) ? null : activity;
        Class<?> type = f.getType();
        if (type.isInstance(value)) {
            f.set(target, value);
        } else {
            Object w = type.getDeclaredConstructor().newInstance();
            f.set(target, AbsObjectWrapper.ConvertToWrapper(w, value));
        }
    }

    private static void runScripts(String name, BA ba, ViewGroup root, LayoutValues lv,
            LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            return;
        }
        Object[] args = { ba, root, lv, new HashMap<String, Object>(), views, screenWidth, screenHeight, density };
        runScript(script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class,
                java.util.Map.class, int.class, int.class, float.class), args);
        android.util.DisplayMetrics dm = root.getResources().getDisplayMetrics();
        // B4A chooses the variant script closest to the device. This stub instead runs every
        // script whose name starts with the exact dip size, larger side first. For example,
        // 800x1280 px at density 2 runs only LS_640x400_* methods, so a variant named with the
        // smaller side first never runs.
        int w = Math.round(Math.max(dm.widthPixels, dm.heightPixels) / density);
        int h = Math.round(Math.min(dm.widthPixels, dm.heightPixels) / density);
        for (Method m : script.getMethods())
            if (m.getName().startsWith("LS_" + w + "x" + h + "_"))
                runScript(m, args);
    }

    private static void runScript(Method m, Object[] args) throws Exception {
        try {
            m.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
