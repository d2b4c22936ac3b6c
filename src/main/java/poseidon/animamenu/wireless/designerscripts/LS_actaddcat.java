/*
 * Lays out a form split into a left panel, pnlbasic, covering 65% of the width and a right column
 * holding lstmaincats and two stacked buttons. Label rows sit at 5%, 25%, 45% and 65% of the
 * height, and each text field is placed from its label's edges and from pnlbasic's width.
 * Statements run top to bottom and later ones read values set earlier, so pnlbasic and each label
 * must be placed before anything measured from them.
 */
package poseidon.animamenu.wireless.designerscripts;

import java.util.Map;

public class LS_actaddcat {

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV,
     Map vals, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("pnlbasic").vw.setLeft((int)((0.0*scale)));
views.get("pnlbasic").vw.setTop((int)((0.0*scale)));
views.get("pnlbasic").vw.setHeight((int)(((height*1.0)-(0.0*scale))));
// Every field width and the whole right column are derived from this width, e.g. a parent width of
// 1000 gives 650 here and a 350 px right column.
views.get("pnlbasic").vw.setWidth((int)(((width*0.65)-(0.0*scale))));
views.get("lbldesc").vw.setTop((int)(((height*0.05)-(0.0*scale))));
// The field starts 10 px after its label and runs to 10 px before the panel's right edge, e.g.
// label left 10 and width 100 in a 650 panel gives left 120 and width 650 - 110 - 20 = 520.
views.get("txtdesc").vw.setLeft((int)(((views.get("lbldesc").vw.getLeft()+views.get("lbldesc").vw.getWidth())+10.0)));
views.get("txtdesc").vw.setWidth((int)(((views.get("pnlbasic").vw.getWidth()-(views.get("lbldesc").vw.getLeft()+views.get("lbldesc").vw.getWidth()))-20.0)));
views.get("txtdesc").vw.setTop((int)((views.get("lbldesc").vw.getTop()-0*scale)));
views.get("lblforeign").vw.setTop((int)(((height*0.25)-(0.0*scale))));
views.get("txtforeign").vw.setLeft((int)(((views.get("lblforeign").vw.getLeft()+views.get("lblforeign").vw.getWidth())+10.0)));
views.get("txtforeign").vw.setWidth((int)(((views.get("pnlbasic").vw.getWidth()-(views.get("lblforeign").vw.getLeft()+views.get("lblforeign").vw.getWidth()))-20.0)));
views.get("txtforeign").vw.setTop((int)((views.get("lblforeign").vw.getTop()-0*scale)));
views.get("lblprefix").vw.setTop((int)(((height*0.45)-(0.0*scale))));
// txtprefix only gets its top set here; its left and width stay as in the designer, sharing the
// row with the sort label and field.
views.get("txtprefix").vw.setTop((int)((views.get("lblprefix").vw.getTop()-0*scale)));
// The sort label starts at the horizontal middle of pnlbasic, so the prefix and sort pairs split
// that row in half.
views.get("lblsort").vw.setLeft((int)(((views.get("pnlbasic").vw.getWidth()/(double)2)-(0.0*scale))));
views.get("lblsort").vw.setTop((int)((views.get("lblprefix").vw.getTop()-0*scale)));
views.get("txtsort").vw.setLeft((int)(((views.get("lblsort").vw.getLeft()+views.get("lblsort").vw.getWidth())+10.0)));
views.get("txtsort").vw.setTop((int)((views.get("lblsort").vw.getTop()-0*scale)));
views.get("txtsort").vw.setWidth((int)(((views.get("pnlbasic").vw.getWidth()-(views.get("lblsort").vw.getLeft()+views.get("lblsort").vw.getWidth()))-20.0)));
views.get("chkday").vw.setTop((int)(((height*0.65)-(0.0*scale))));
views.get("chkday").vw.setLeft((int)(((width*0.03)-(0.0*scale))));
views.get("btnupdate").vw.setTop((int)(((height*0.75)-(0.0*scale))));
views.get("btnupdate").vw.setHeight((int)(((height*0.125)-(0.0*scale))));
// Each button is half as wide as the right column and its left centres it there, e.g. width 1000
// and panel 650 at left 0 gives width 175 and left 650 + 175 - 87.5, truncated to 737.
views.get("btnupdate").vw.setWidth((int)(((width*1.0)-views.get("pnlbasic").vw.getWidth())/(double)2));
views.get("btnupdate").vw.setLeft((int)(((views.get("pnlbasic").vw.getLeft()+views.get("pnlbasic").vw.getWidth())+(width*1.0 - views.get("pnlbasic").vw.getWidth())/(double)2 - views.get("btnupdate").vw.getWidth()/(double)2)));
views.get("btncancel").vw.setTop((int)(((height*0.87)-(0.0*scale))));
views.get("btncancel").vw.setHeight((int)(((height*0.125)-(0.0*scale))));
views.get("btncancel").vw.setWidth((int)(((width*1.0)-views.get("pnlbasic").vw.getWidth())/(double)2));
views.get("btncancel").vw.setLeft((int)(((views.get("pnlbasic").vw.getLeft()+views.get("pnlbasic").vw.getWidth())+(width*1.0 - views.get("pnlbasic").vw.getWidth())/(double)2 - views.get("btncancel").vw.getWidth()/(double)2)));
// The list fills the right column from 10% to 65% of the height, directly against pnlbasic's right
// edge, leaving room for the buttons at 75% and 87%.
views.get("lstmaincats").vw.setTop((int)(((height*0.1)-(0.0*scale))));
views.get("lstmaincats").vw.setHeight((int)(((height*0.55)-(0.0*scale))));
views.get("lstmaincats").vw.setLeft((int)((views.get("pnlbasic").vw.getLeft()+views.get("pnlbasic").vw.getWidth())));
views.get("lstmaincats").vw.setWidth((int)(((width*1.0-views.get("pnlbasic").vw.getWidth())-0*scale)));
}
}
