// Stand-in for the B4A runtime's ViewWrapper: base of the view wrappers. Position and size (px) live
// in the view's BALayout.LayoutParams (left/top/width/height in its BALayout parent); also the common
// view properties and the click/longclick events raised on the BA with the view as sender.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Unlike B4A's View, this stub has no Visible, Enabled or Color getter, and no RemoveView,
 * BringToFront or Invalidate.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Stand-in plumbing: wraps view and raises "<event>_click"/"_longclick" on ba when subs exist. */
    public void innerInitialize(final BA ba, String eventName, T view) {
        setObject(view);
        final String e = eventName.toLowerCase(BA.cul);
        if (ba.subExists(e + "_click"))
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ba.raiseEvent(v, e + "_click");
                }
            });
        if (ba.subExists(e + "_longclick"))
            view.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    ba.raiseEvent(v, e + "_longclick");
                    return true;
                }
            });
    }

    /** The view's BALayout.LayoutParams (given to it if it has none), or null under another parent. */
    private BALayout.LayoutParams params() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof BALayout.LayoutParams)
            return (BALayout.LayoutParams) lp;
        if (v.getParent() != null && !(v.getParent() instanceof BALayout))
            return null;
        BALayout.LayoutParams p = new BALayout.LayoutParams(v.getLeft(), v.getTop(),
                lp == null ? v.getWidth() : lp.width, lp == null ? v.getHeight() : lp.height);
        v.setLayoutParams(p);
        return p;
    }

    public int getLeft() {
        BALayout.LayoutParams p = params();
        return p != null ? p.left : getObject().getLeft();
    }

    public int getTop() {
        BALayout.LayoutParams p = params();
        return p != null ? p.top : getObject().getTop();
    }

    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }

    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }

    public void setLeft(int left) {
        BALayout.LayoutParams p = params();
        if (p != null)
            p.left = left;
        getObject().requestLayout();
    }

    public void setTop(int top) {
        BALayout.LayoutParams p = params();
        if (p != null)
            p.top = top;
        getObject().requestLayout();
    }

    public void setWidth(int width) {
        if (params() == null && getObject().getLayoutParams() == null)
            return;
        getObject().getLayoutParams().width = width;
        getObject().requestLayout();
    }

    public void setHeight(int height) {
        if (params() == null && getObject().getLayoutParams() == null)
            return;
        getObject().getLayoutParams().height = height;
        getObject().requestLayout();
    }

    public void SetLayout(int left, int top, int width, int height) {
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }
}
