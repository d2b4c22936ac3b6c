/*
 * Lays out the about screen by stretching panel1 over the whole parent and centring two image
 * views and four labels horizontally. Each centred view keeps its own designer width and only its
 * left edge moves; the 0.0*scale terms add nothing to any value.
 */
package poseidon.animamenu.wireless.designerscripts;

import java.util.Map;

public class LS_about {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV,
     Map vals, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("panel1").vw.setTop((int)((0.0*scale)));
views.get("panel1").vw.setHeight((int)(((height*1.0)-(0.0*scale))));
views.get("panel1").vw.setLeft((int)((0.0*scale)));
views.get("panel1").vw.setWidth((int)(((width*1.0)-(0.0*scale))));
// Left edge = half the parent width minus half the view's own width, e.g. width 800 and view width
// 200 gives 400 - 100 = 300; the halving of getWidth() is integer division.
views.get("imageview2").vw.setLeft((int)(((width*0.5)-(views.get("imageview2").vw.getWidth()/2))));
views.get("imageview1").vw.setLeft((int)(((width*0.5)-(views.get("imageview1").vw.getWidth()/2))));
views.get("label2").vw.setLeft((int)(((width*0.5)-(views.get("label2").vw.getWidth()/2))));
views.get("label1").vw.setLeft((int)(((width*0.5)-(views.get("label1").vw.getWidth()/2))));
views.get("label4").vw.setLeft((int)(((width*0.5)-(views.get("label4").vw.getWidth()/2))));
views.get("label3").vw.setLeft((int)(((width*0.5)-(views.get("label3").vw.getWidth()/2))));
}
}
