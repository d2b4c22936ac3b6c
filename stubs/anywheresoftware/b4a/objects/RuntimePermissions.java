// Stand-in for the B4A runtime's RuntimePermissions: checks a permission on the application context,
// requests it through the visible activity (whose onRequestPermissionsResult raises
// activity_permissionresult), and gives the app's own external folder.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Already granted (or no activity to ask from): activity_permissionresult is raised right after. */
    public void CheckAndRequest(BA ba, String permission) {
        Activity a = BA.currentActivity(ba);
        if (Check(permission) || a == null)
            ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true,
                    new Object[] { permission, Check(permission) });
        else
            a.requestPermissions(new String[] { permission }, 1);
    }

    public String GetSafeDirDefaultExternal(String subFolder) {
        java.io.File dir = BA.applicationContext.getExternalFilesDir(null);
        if (dir == null)
            dir = BA.applicationContext.getFilesDir();
        if (subFolder != null && subFolder.length() > 0)
            dir = new java.io.File(dir, subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
