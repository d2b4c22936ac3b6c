/*
 * Holds two layout methods for the same views. One puts update and cancel in a column at 70% of
 * the width; the other scales everything, spreads the buttons apart and aligns a row under label2.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_newcustomer
{

public static void LS_480x320_1(BA ba, View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
buildMap.get("btnupdate").vw.setLeft((int)(width*0.7));
// cancel copies update's left, so update must be placed first; width 480 puts both at 336.
buildMap.get("btncancel").vw.setLeft(buildMap.get("btnupdate").vw.getLeft());
}
public static void LS_general(BA ba, View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(buildMap);
// Centers update on 20% and cancel on 80% of the width: width 480 and 100 px buttons give lefts of
// 46 and 334.
buildMap.get("btnupdate").vw.setLeft((int)(width*0.2-buildMap.get("btnupdate").vw.getWidth()/2));
buildMap.get("btncancel").vw.setLeft((int)(width*0.8-buildMap.get("btncancel").vw.getWidth()/2));
// label8, txtdoi and btndoi share a top at label2's bottom, so a top of 40 plus a height of 30
// gives 70.
buildMap.get("label8").vw.setTop((int)(buildMap.get("label2").vw.getTop()+buildMap.get("label2").vw.getHeight()));
buildMap.get("txtdoi").vw.setTop((int)(buildMap.get("label2").vw.getTop()+buildMap.get("label2").vw.getHeight()));
buildMap.get("btndoi").vw.setTop((int)(buildMap.get("label2").vw.getTop()+buildMap.get("label2").vw.getHeight()));
}
}
