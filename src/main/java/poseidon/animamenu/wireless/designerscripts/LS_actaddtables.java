/*
 * Sets the scale rate, then places the save and cancel buttons at 85% of the height, centered as a
 * pair.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_actaddtables
{

public static void LS_general(BA ba,View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// Save ends 50 px left of center and cancel starts 50 px right of it, so width 800 and a 120 px
// save button give lefts of 230 and 450.
buildMap.get("btnsave").vw.setLeft((int)(width*1.0/2-50-buildMap.get("btnsave").vw.getWidth()));
buildMap.get("btnsave").vw.setTop((int)(height*0.85));
buildMap.get("btncancel").vw.setLeft((int)(width*1.0/2+50));
buildMap.get("btncancel").vw.setTop((int)(height*0.85));
}
}
