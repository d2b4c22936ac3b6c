// Stand-in for the B4A runtime's IntentWrapper: an android.content.Intent with action, data, type,
// flags and extras.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

/**
 * Only ACTION_SEND is defined in this stub, and it has no GetExtra or HasExtra, which B4A's Intent
 * has.
 */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public static final String ACTION_SEND = Intent.ACTION_SEND;

    public void Initialize(String action, String uri) {
        Intent i = new Intent(action);
        if (uri != null && uri.length() > 0)
            i.setData(Uri.parse(uri));
        setObject(i);
    }

    public void SetType(String type) {
        getObject().setType(type);
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }

    public void PutExtra(String name, Object value) {
        if (value instanceof Parcelable)
            getObject().putExtra(name, (Parcelable) value);
        else if (value instanceof CharSequence)
            getObject().putExtra(name, value.toString());
        else if (value instanceof Serializable)
            getObject().putExtra(name, (Serializable) value);
        else
            getObject().putExtra(name, String.valueOf(value));
    }
}
