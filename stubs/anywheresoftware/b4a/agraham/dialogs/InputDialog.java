// Stand-in for the agraham Dialogs library's InputDialog: a modal text-input dialog (optionally
// masked) on an android.app.AlertDialog; Show returns the DialogResponse of the pressed button
// (buttons with empty text are not shown; closing otherwise gives CANCEL) and keeps the text.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    private String input = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private boolean passwordMode;

    public String getInput() {
        return input;
    }

    public void setInputType(int type) {
        inputType = type;
    }

    public void setPasswordMode(boolean value) {
        passwordMode = value;
    }

    public int Show(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon) {
        Activity a = BA.currentActivity(ba);
        if (a == null)
            return DialogResponse.CANCEL;
        final EditText edit = new EditText(a);
        edit.setInputType(passwordMode ? inputType | InputType.TYPE_TEXT_VARIATION_PASSWORD : inputType);
        edit.setText(input);
        final int[] result = { DialogResponse.CANCEL };
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setView(edit);
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null)
            b.setIcon(new BitmapDrawable(a.getResources(), icon));
        Msgbox.runModal(b.create());
        input = edit.getText().toString();
        return result[0];
    }
}
