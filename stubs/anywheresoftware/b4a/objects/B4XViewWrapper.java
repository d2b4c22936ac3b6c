// Stand-in for the B4A runtime's B4XViewWrapper (cross-platform view wrapper) with its XUI and
// B4XBitmapWrapper: a ViewWrapper around any View, adding the panel/scroll view/image/text helpers
// the project uses.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void AddView(View view, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() {
        ((ViewGroup) getObject()).removeAllViews();
    }

    public BA.IterableList GetAllViewsRecursive() {
        final ArrayList<View> views = new ArrayList<View>();
        collect((ViewGroup) getObject(), views);
        return new BA.IterableList() {
            public Object Get(int index) {
                return views.get(index);
            }

            public int getSize() {
                return views.size();
            }
        };
    }

    private static void collect(ViewGroup parent, ArrayList<View> views) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            views.add(v);
            if (v instanceof ViewGroup)
                collect((ViewGroup) v, views);
        }
    }

    /**
     * The duration is ignored and the view moves to its new bounds at once, unlike
     * B4XView.SetLayoutAnimated in B4A, which animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    private View scrollContent() {
        return ((ViewGroup) getObject()).getChildAt(0);
    }

    public int getScrollViewContentHeight() {
        View c = scrollContent();
        int h = c.getLayoutParams() != null ? c.getLayoutParams().height : -1;
        return h >= 0 ? h : c.getHeight();
    }

    public void setScrollViewContentHeight(int height) {
        View c = scrollContent();
        c.getLayoutParams().height = height;
        c.requestLayout();
    }

    public void SetBitmap(Bitmap bitmap) {
        ((ImageView) getObject()).setImageBitmap(bitmap);
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public static class XUI {
        public B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper w = new B4XViewWrapper();
            w.innerInitialize(ba, eventName, new BALayout(ba.getContext()));
            return w;
        }

        public boolean getIsB4J() {
            return false;
        }
    }
}
