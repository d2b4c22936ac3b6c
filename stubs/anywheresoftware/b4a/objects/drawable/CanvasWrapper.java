// Stand-in for the B4A runtime's CanvasWrapper; only its BitmapWrapper (an android.graphics.Bitmap,
// what LoadBitmap returns) is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    /**
     * Empty here, unlike the B4A Bitmap, which has Initialize, Width and Height.
     */
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
