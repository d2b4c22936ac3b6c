// Stand-in for the B4A runtime's NotificationWrapper: an android.app.Notification on a notification
// channel of the given importance (sound/vibration/light as set), opening an activity when tapped.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/**
 * Unlike B4A's Notification, this stub has no Notify, Cancel or AutoCancel. The built Notification
 * is reached only through getObject.
 */
public class NotificationWrapper {
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;
    private String icon = "icon";
    private boolean vibrate = true, sound = true, light = true;
    private Notification notification;

    public void Initialize() {
        Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
    }

    public void Initialize2(int importance) {
        this.importance = importance;
        notification = null;
    }

    public void setIcon(String drawableName) {
        icon = drawableName;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setLight(boolean value) {
        light = value;
    }

    /** Builds the notification; activity (a Class or a module name) is opened when it is tapped. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context ctx = BA.applicationContext;
        String channelId = "channel_" + importance + (sound ? "s" : "") + (vibrate ? "v" : "") + (light ? "l" : "");
        NotificationChannel channel = new NotificationChannel(channelId, "Notifications", importance);
        channel.enableVibration(vibrate);
        channel.enableLights(light);
        if (!sound)
            channel.setSound(null, null);
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        Notification.Builder b = new Notification.Builder(ctx, channelId).setContentTitle(title).setContentText(body)
                .setSmallIcon(ctx.getResources().getIdentifier(icon, "drawable", ctx.getPackageName()));
        Class<?> cls = null;
        try {
            cls = activity instanceof Class ? (Class<?>) activity
                    : activity instanceof String
                            ? Class.forName(BA.packageName + "." + ((String) activity).toLowerCase(BA.cul))
                            : null;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (cls != null) {
            Intent i = new Intent(ctx, cls).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            b.setContentIntent(PendingIntent.getActivity(ctx, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notification = b.build();
    }

    public Notification getObject() {
        return notification;
    }
}
