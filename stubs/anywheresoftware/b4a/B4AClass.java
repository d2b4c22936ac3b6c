// Stand-in for the B4A runtime's B4AClass: ImplB4AClass is the base of every B4A class module
// (its own BA in field ba, set by the module's innerInitialize).
package anywheresoftware.b4a;

public class B4AClass {
    public static class ImplB4AClass {
        public BA ba;

        /** The BA of the owning component's visible activity, else the instance's own BA. */
        public BA getActivityBA() {
            if (ba != null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
                BA a = ba.sharedProcessBA.activityBA.get();
                if (a != null)
                    return a;
            }
            return ba;
        }

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
