/*
 * Sizes the preview screen so that its only positioned view, listview1, fills the whole layout
 * from the top-left corner.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_preview {

 public static void LS_general(BA ba,View view, LayoutValues lv, Map userSettings,
		  Map<String,LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(props);
		// The left and top are 0, and the width and height are 100% of the layout, so at 720x1280
		// the list is exactly 720x1280.
		props.get("listview1").vw.setLeft((int)(0d));
		props.get("listview1").vw.setWidth((int)(100d*width / 100.0 - (0d)));
		props.get("listview1").vw.setTop((int)(0d));
		props.get("listview1").vw.setHeight((int)(100d*height / 100.0 - (0d)));
	}
}
