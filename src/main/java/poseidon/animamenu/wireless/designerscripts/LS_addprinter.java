/*
 * Sets the scale rate and scales every view in buildMap by it, moving or sizing no view on its
 * own, so all placement comes from scaleAll.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_addprinter
{

public static void LS_general(BA ba, View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(buildMap);
}
}
