/*
 * Splits the printer screen's width between btnsave on the left and btncancel directly to its
 * right, each taking half.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_printers {

 public static void LS_general(BA ba,View view, LayoutValues lv, Map userSettings,
		  Map<String,LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception {
		// Only the scale rate is set here, with no call that scales all views, so each view's
		// other properties keep their designer values.
		LayoutBuilder.setScaleRate(0.3);
		props.get("btnsave").vw.setLeft((int)(0d));
		props.get("btnsave").vw.setWidth((int)(100d*width / 100.0/2 - (0d)));
		props.get("btncancel").vw.setLeft((int)(props.get("btnsave").vw.getLeft() + props.get("btnsave").vw.getWidth()));
		// The expression reduces to half the width, and btncancel starts where btnsave ends. At
		// width 721, both are 360 wide, covering 720 px.
		props.get("btncancel").vw.setWidth((int)(props.get("btnsave").vw.getLeft() + props.get("btnsave").vw.getWidth() +  100d*width / 100.0/2 -  ((props.get("btnsave").vw.getLeft() + props.get("btnsave").vw.getWidth()))));
	}
}
