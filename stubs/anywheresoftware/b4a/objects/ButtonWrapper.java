// Stand-in for the B4A runtime's ButtonWrapper: an android.widget.Button whose clicks raise
// "<event>_click"/"<event>_longclick" with the button as sender.
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends ViewWrapper<Button> {
    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, new Button(ba.getContext()));
    }

    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }
}
