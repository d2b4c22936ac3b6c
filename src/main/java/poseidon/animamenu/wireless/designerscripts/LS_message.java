/*
 * Scales every view, then makes label1 fill the whole area from the top-left corner, replacing the
 * size scaleAll gave it; other views keep their scaled placement.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_message
{

public static void LS_general(BA ba, View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(buildMap);
buildMap.get("label1").vw.setTop((int)(0));
buildMap.get("label1").vw.setHeight((int)(height*1.0-0.0));
buildMap.get("label1").vw.setLeft((int)(0));
buildMap.get("label1").vw.setWidth((int)(width*1.0-0.0));
}
}
