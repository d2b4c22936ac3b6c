// Stand-in for the B4A runtime's Msgbox: keeps track of the open modal dialogs (dismiss closes them
// when the activity pauses) and runs a dialog modally: it shows the dialog and dispatches the main
// looper's messages (MessageQueue.next() by reflection) until the dialog has been dismissed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<Dialog>();

    public static void dismiss(boolean onlyModal) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(open))
            d.dismiss();
        open.clear();
    }

    /** Stand-in plumbing: adds the buttons whose text is not empty, runs the dialog modally, returns the button pressed (CANCEL when closed otherwise). */
    public static int runButtons(android.app.AlertDialog.Builder b, String positive, String cancel, String negative,
            android.graphics.Bitmap icon) {
        final int[] result = { anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL };
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
            }
        };
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(b.getContext().getResources(), icon));
        runModal(b.create());
        return result[0];
    }

    /** Stand-in plumbing: shows the dialog and returns once it has been dismissed. */
    public static void runModal(Dialog dialog) {
        final boolean[] done = new boolean[1];
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                done[0] = true;
            }
        });
        open.add(dialog);
        dialog.show();
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                while (!done[0])
                    Thread.sleep(20);
                return;
            }
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            recycle.setAccessible(true);
            while (!done[0]) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null)
                    break;
                msg.getTarget().dispatchMessage(msg);
                recycle.invoke(msg);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            open.remove(dialog);
        }
    }
}
