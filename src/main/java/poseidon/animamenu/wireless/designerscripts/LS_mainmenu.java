/*
 * Stretches panel1 over the whole area and stacks three buttons and an image down the horizontal
 * center, at 20%, 40%, 60% and 80% of the height. The second and third buttons copy the size of
 * btntables, so btntables must be set first.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mainmenu
{

public static void LS_general(BA ba, View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
buildMap.get("panel1").vw.setLeft((int)(width*0));
buildMap.get("panel1").vw.setWidth((int)(width*1.0-0.0));
buildMap.get("panel1").vw.setTop((int)(height*0));
buildMap.get("panel1").vw.setHeight((int)(height*1.0-0.0));
// The button height comes from the width, not the height: 7% of 800 is 56 px. btntables keeps its
// own width.
buildMap.get("btntables").vw.setHeight((int)(width*0.07));
buildMap.get("btntables").vw.setTop((int)(height*0.2));
// Centering subtracts half the width using integer division, so width 800 and a 301 px button give
// 400 - 150 = 250.
buildMap.get("btntables").vw.setLeft((int)(width*0.5-buildMap.get("btntables").vw.getWidth()/2));
buildMap.get("btnmerides").vw.setHeight(buildMap.get("btntables").vw.getHeight());
buildMap.get("btnmerides").vw.setWidth(buildMap.get("btntables").vw.getWidth());
buildMap.get("btnmerides").vw.setTop((int)(height*0.4));
buildMap.get("btnmerides").vw.setLeft((int)(width*0.5-buildMap.get("btnmerides").vw.getWidth()/2));
buildMap.get("btnconfig").vw.setHeight(buildMap.get("btntables").vw.getHeight());
buildMap.get("btnconfig").vw.setWidth(buildMap.get("btntables").vw.getWidth());
buildMap.get("btnconfig").vw.setTop((int)(height*0.6));
buildMap.get("btnconfig").vw.setLeft((int)(width*0.5-buildMap.get("btnconfig").vw.getWidth()/2));
buildMap.get("img1").vw.setWidth((int)(width*0.25));
buildMap.get("img1").vw.setHeight((int)(height*0.15));
buildMap.get("img1").vw.setLeft((int)(width*0.5-buildMap.get("img1").vw.getWidth()/2));
buildMap.get("img1").vw.setTop((int)(height*0.8));
}
}
