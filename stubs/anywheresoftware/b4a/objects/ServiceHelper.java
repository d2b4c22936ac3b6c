// Stand-in for the B4A runtime's ServiceHelper: foreground state of a service, and StarterHelper, which
// makes sure the starter service (<package>.starter) has been created before any other activity or
// service runs its create code: until then their runnables wait and the starter is started once.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashSet;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Nothing to set up once per process in this stand-in. */
    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopForeground(int id) {
        service.stopForeground(true);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();
        private static final HashSet<BA> createDeferred = new HashSet<BA>();
        private static boolean starterCreated;
        private static boolean starterRequested;

        private static boolean starterReady() {
            if (!starterCreated)
                return false;
            try {
                return Class.forName(BA.packageName + ".starter").getField("processBA").get(null) != null;
            } catch (Exception e) {
                return false;
            }
        }

        private static void startStarter(Context context) {
            if (starterRequested)
                return;
            starterRequested = true;
            try {
                context.startService(new Intent(context, Class.forName(BA.packageName + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        /** True: the starter is up, the caller goes on. False: runnable runs once the starter is up. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable runnable, boolean isStarter) {
            if (starterReady())
                return true;
            waiting.add(runnable);
            startStarter(activity);
            return false;
        }

        /** True: raise service_create now. False: it is raised by the runnable queued in onStartCommand. */
        public static boolean startFromServiceCreate(BA ba, boolean isStarter) {
            if (starterReady())
                return true;
            createDeferred.add(ba);
            startStarter(BA.applicationContext);
            return false;
        }

        /** Runs the start runnable now and returns true when the service's create has been raised. */
        public static boolean onStartCommand(BA ba, Runnable runnable) {
            if (!starterReady()) {
                createDeferred.remove(ba); // the queued runnable raises service_create
                return false;
            }
            if (createDeferred.remove(ba))
                return false;
            runnable.run();
            return true;
        }

        public static void addWaitForLayout(Runnable runnable) {
            if (starterReady())
                BA.handler.post(runnable);
            else
                waiting.add(runnable);
        }

        /** The queue is emptied when it runs; nothing is left to mark. */
        public static void removeWaitForLayout() {
        }

        /** Called by the starter at the end of its create: runs everything that waited for it. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            ArrayList<Runnable> list = new ArrayList<Runnable>(waiting);
            waiting.clear();
            for (Runnable r : list)
                BA.handler.post(r);
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> cls) {
            context.startService(intent);
        }

        /** The Intent the service was started with (the original one when it came through a receiver). */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            if (intent != null && intent.hasExtra("b4a_internal_intent")) {
                Parcelable inner = intent.getParcelableExtra("b4a_internal_intent");
                if (inner instanceof Intent)
                    intent = (Intent) inner;
            }
            iw.setObject(intent);
            return iw;
        }
    }
}
