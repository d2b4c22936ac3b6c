// Stand-in for the B4A runtime's PanelWrapper: a ViewWrapper around a ViewGroup (a BALayout).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

/**
 * Empty here, unlike the B4A Panel, which has Initialize and AddView.
 */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
