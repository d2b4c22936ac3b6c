// Stand-in for the B4A runtime's DialogResponse: the values Msgbox2/InputDialog return for their
// buttons (the same numbers as android.content.DialogInterface.BUTTON_*).
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
