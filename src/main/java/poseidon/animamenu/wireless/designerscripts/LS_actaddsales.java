/*
 * Places two label and edit rows at 5% and 25% of the height, a checkbox at 45% and two buttons at
 * 85%. All sizes are fractions of the parent's width and height, and each edit box is placed from
 * its label's already-set left and width.
 */
package poseidon.animamenu.wireless.designerscripts;

import java.util.Map;

public class LS_actaddsales {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV,
     Map vals, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("lblsurname").vw.setTop((int)(((height*0.05)-(0.0*scale))));
views.get("lblsurname").vw.setWidth((int)(((width*0.2)-(0.0*scale))));
views.get("lblsurname").vw.setLeft((int)(((width*0.1)-(0.0*scale))));
views.get("editsurname").vw.setTop((int)(((height*0.05)-(0.0*scale))));
views.get("editsurname").vw.setWidth((int)(((width*0.6)-(0.0*scale))));
// Label at 10% plus its 20% width plus a 5% gap puts the edit box at 35% of the width, so with its
// 60% width it ends at 95%.
views.get("editsurname").vw.setLeft((int)(((views.get("lblsurname").vw.getLeft()+views.get("lblsurname").vw.getWidth())+width*0.05)));
views.get("lblpassword").vw.setTop((int)(((height*0.25)-(0.0*scale))));
views.get("lblpassword").vw.setWidth((int)(((width*0.2)-(0.0*scale))));
views.get("lblpassword").vw.setLeft((int)(((width*0.1)-(0.0*scale))));
views.get("editpassword").vw.setTop((int)(((height*0.25)-(0.0*scale))));
views.get("editpassword").vw.setWidth((int)(((width*0.6)-(0.0*scale))));
views.get("editpassword").vw.setLeft((int)(((views.get("lblpassword").vw.getLeft()+views.get("lblpassword").vw.getWidth())+width*0.05)));
views.get("chkactive").vw.setTop((int)(((height*0.45)-(0.0*scale))));
views.get("chkactive").vw.setHeight((int)(((height*0.08)-(0.0*scale))));
views.get("chkactive").vw.setWidth((int)(((width*0.3)-(0.0*scale))));
views.get("chkactive").vw.setLeft((int)(((width*0.1)-(0.0*scale))));
// The save button's right edge ends 50 px left of centre and cancel starts 50 px right of it,
// leaving a 100 px gap around the middle, e.g. width 800 and save width 120 gives save left 230
// and cancel left 450.
views.get("btnsave").vw.setLeft((int)(((width*1.0/2-50.0)-views.get("btnsave").vw.getWidth())));
views.get("btnsave").vw.setTop((int)(((height*0.85)-(0.0*scale))));
views.get("btncancel").vw.setLeft((int)((width*1.0/2+50.0)));
views.get("btncancel").vw.setTop((int)(((height*0.85)-(0.0*scale))));
}
}
