// Stand-in for the B4A runtime's Phone library: ContentChooser (the system picker through
// startActivityForResult; the answer raises "<event>_result"(success, dir, fileName) with dir
// "ContentDir" and the content Uri as file name) and PhoneWakeState (a partial wake lock).
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

/**
 * ContentChooser raises <event>_result with true, "ContentDir" and the Uri text on success, or
 * false and empty strings on cancel or when the picker cannot start; PhoneWakeState shares one
 * static partial wake lock, acquired only when it is not already held.
 */
public class Phone {
    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void Show(final BA ba, String mimeType, String title) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
            boolean started = BA.startActivityForResult(ba, Intent.createChooser(i, title), new BA.ResultListener() {
                public void onResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                        ba.raiseEvent2(null, true, eventName + "_result", false, true, "ContentDir",
                                data.getData().toString());
                    else
                        ba.raiseEvent2(null, true, eventName + "_result", false, false, "", "");
                }
            });
            if (!started)
                ba.raiseEventFromDifferentThread(null, null, 0, eventName + "_result", false,
                        new Object[] { false, "", "" });
        }
    }

    public static class PhoneWakeState {
        private static PowerManager.WakeLock partialLock;

        public void PartialLock(BA ba) {
            if (partialLock == null) {
                PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
                partialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
            }
            if (!partialLock.isHeld())
                partialLock.acquire();
        }

        public void ReleasePartialLock() {
            if (partialLock != null && partialLock.isHeld())
                partialLock.release();
        }
    }
}
