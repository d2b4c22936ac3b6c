// Stand-in for the agraham Dialogs library's InputDialog: a modal text-input dialog (optionally
// masked) on an android.app.AlertDialog; Show returns the DialogResponse of the pressed button
// (buttons with empty text are not shown; closing otherwise gives CANCEL) and keeps the text.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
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
        int result = Msgbox.runButtons(new AlertDialog.Builder(a).setTitle(title).setMessage(message).setView(edit),
                positive, cancel, negative, icon);
        input = edit.getText().toString();
        return result;
    }
}
