/*
 * Scales every view in buildMap, then places the save and cancel buttons at 85% of the height as a
 * centered pair.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_actmassadd
{

public static void LS_general(BA ba, View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(buildMap);
// The save button's width is read after scaleAll, so the 100 px gap holds: width 800 and a scaled
// width of 90 give left 260.
buildMap.get("btnsave").vw.setLeft((int)(width*1.0/2-50-buildMap.get("btnsave").vw.getWidth()));
buildMap.get("btnsave").vw.setTop((int)(height*0.85));
buildMap.get("btncancel").vw.setLeft((int)(width*1.0/2+50));
buildMap.get("btncancel").vw.setTop((int)(height*0.85));
}
}
