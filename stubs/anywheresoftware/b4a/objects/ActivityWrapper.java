// Stand-in for the B4A runtime's ActivityWrapper (the "Activity" object of an activity module): loads
// layouts into the activity's BALayout, adds options-menu items (B4AActivity.addMenuItem) and
// finishes the activity.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper {
    private BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
    }

    public Object LoadLayout(String layoutFile, BA ba) throws Exception {
        return LayoutBuilder.loadLayout(layoutFile, ba, this.ba.getLayout());
    }

    public void AddMenuItem(CharSequence title, String eventName) {
        AddMenuItem3(title, eventName, null, false);
    }

    public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToActionBar) {
        BitmapDrawable d = bitmap == null ? null : new BitmapDrawable(ba.activity.getResources(), bitmap);
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, d, eventName, addToActionBar));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
