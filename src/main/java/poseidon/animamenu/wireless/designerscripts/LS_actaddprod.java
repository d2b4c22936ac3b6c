/*
 * Lays out one screen's views for a given width and height by setting each view's left, top, width
 * and height in a fixed sequence. Bands are sized as fractions of the screen. The panels above the
 * bottom selection band are stacked upward: each one is placed by subtracting its height from the
 * top of the band below it. Many views take their size or place from a view set earlier, so the
 * statement order is part of the logic. A read of getLeft, getTop, getWidth or getHeight sees only
 * values assigned before it.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * The class has no fields, so each call recomputes positions from width, height and the views'
 * current values.
 */
public class LS_actaddprod { 

// Designer script: sizes and positions the views relative to the available width and height.
public static void LS_general(BA ba, View parent, LayoutValues LW, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height,float scale) throws Exception {
// Applied first, before any view is sized; it is a static call on LayoutBuilder rather than a
// per-view setting.
LayoutBuilder.setScaleRate(0.3);
// Each name passed to views.get must be a key in the map: a missing key gives null, the .vw access
// throws a NullPointerException, and the throws clause lets it propagate. The (int) casts truncate
// toward zero. Using a 1280 by 720 screen as the running example, spncat gets left 320, top 180,
// width 640 and height 360, which centres it with a quarter margin on every side.
views.get("spncat").vw.setLeft((int)((width*0.25)));
views.get("spncat").vw.setTop((int)((height*0.25)));
views.get("spncat").vw.setWidth((int)((width*0.5)));
views.get("spncat").vw.setHeight((int)((height*0.5)));
// The bottom selection band is 72 tall with its top at 532 (0.74*720 = 532.8, truncated), so it
// ends at 604. Its size must be set here, before the views below read getHeight and getWidth from
// it.
views.get("pnlselections").vw.setHeight((int)((height*0.1)));
views.get("pnlselections").vw.setWidth((int)((width*1)));
views.get("pnlselections").vw.setTop((int)((height*0.74)));
views.get("pnlselections").vw.setLeft((int)((0)));
// Two rows split the band, each half the band height less 10: 72/2.0-10 = 26. With the first row
// at top 10 and the second at 10+26+5 = 41, the second row ends at 67, inside the 72-pixel band.
// Width 1280/7.0 = 182.857 truncates to 182.
views.get("lbladdition").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()/2.0)-10)));
views.get("lbladdition").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/7.0))));
views.get("lbladdition").vw.setLeft((int)((5)));
views.get("lbladdition").vw.setTop((int)((10)));
// The check box sits directly right of its label at 5+182 = 187, with width 1280/15.0 = 85.
views.get("chkaddition").vw.setLeft((int)((views.get("lbladdition").vw.getLeft()+views.get("lbladdition").vw.getWidth())));
views.get("chkaddition").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/15.0))));
views.get("chkaddition").vw.setTop((int)((views.get("lbladdition").vw.getTop())));
views.get("chkaddition").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()/2.0)-10)));
views.get("lblbasic").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()/2.0)-10)));
views.get("lblbasic").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/7.0))));
views.get("lblbasic").vw.setLeft((int)((5)));
// The second row's top is derived from lbladdition, so moving the first row moves this one too.
views.get("lblbasic").vw.setTop((int)(((views.get("lbladdition").vw.getTop()+views.get("lbladdition").vw.getHeight())+5)));
// Left is taken from lbladdition, not lblbasic. Both labels share left 5 and the same width, so
// the two check boxes line up in one column at 187.
views.get("chkbasic").vw.setLeft((int)((views.get("lbladdition").vw.getLeft()+views.get("lbladdition").vw.getWidth())));
views.get("chkbasic").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/15.0))));
views.get("chkbasic").vw.setTop((int)((views.get("lblbasic").vw.getTop())));
views.get("chkbasic").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()/2.0)-10)));
views.get("lblincreaseprice").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()/2.0)-10)));
// Middle column: width 1280/4.0+35 = 355 and left 320-5 = 315, so chkincreaseprice starts at
// 315+355 = 670.
views.get("lblincreaseprice").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/4.0)+35)));
views.get("lblincreaseprice").vw.setLeft((int)(((views.get("pnlselections").vw.getWidth()/4.0)-5)));
views.get("lblincreaseprice").vw.setTop((int)((10)));
views.get("chkincreaseprice").vw.setLeft((int)((views.get("lblincreaseprice").vw.getLeft()+views.get("lblincreaseprice").vw.getWidth())));
views.get("chkincreaseprice").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/15.0))));
views.get("chkincreaseprice").vw.setTop((int)((views.get("lblincreaseprice").vw.getTop())));
views.get("chkincreaseprice").vw.setHeight((int)((views.get("lblincreaseprice").vw.getHeight())));
views.get("lblreduceprice").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()/2.0)-10)));
views.get("lblreduceprice").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/4.0)+35)));
views.get("lblreduceprice").vw.setLeft((int)(((views.get("pnlselections").vw.getWidth()/4.0)-5)));
// Derived from lbladdition's row, which puts this label on the same second row as lblbasic, at top
// 41.
views.get("lblreduceprice").vw.setTop((int)(((views.get("lbladdition").vw.getTop()+views.get("lbladdition").vw.getHeight())+5)));
views.get("chkreduceprice").vw.setLeft((int)((views.get("lblreduceprice").vw.getLeft()+views.get("lblreduceprice").vw.getWidth())));
views.get("chkreduceprice").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/15.0))));
views.get("chkreduceprice").vw.setTop((int)((views.get("lblreduceprice").vw.getTop())));
views.get("chkreduceprice").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()/2.0)-10)));
// Spans nearly the full band height: 72-19 = 53. This height must be set before the top below,
// which reads it.
views.get("lblchangeprice").vw.setHeight((int)(((views.get("pnlselections").vw.getHeight()-19))));
views.get("lblchangeprice").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/4.0))));
views.get("lblchangeprice").vw.setLeft((int)(((views.get("chkincreaseprice").vw.getLeft()+views.get("chkincreaseprice").vw.getWidth())+10)));
// Centres vertically in the band: 36 - 53/2.0 = 9.5, truncated to 9. Left is 670+85+10 = 765, ten
// pixels past chkincreaseprice.
views.get("lblchangeprice").vw.setTop((int)(((views.get("pnlselections").vw.getHeight()/2.0)-(views.get("lblchangeprice").vw.getHeight()/2.0))));
// Height 0.08*720 = 57.6 truncates to 57. The field then centres at 36-28.5 = 7.5, giving top 7,
// and starts at 765+320 = 1085.
views.get("editchangeprice").vw.setHeight((int)((height*0.08)));
views.get("editchangeprice").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/15.0))));
views.get("editchangeprice").vw.setLeft((int)((views.get("lblchangeprice").vw.getLeft()+views.get("lblchangeprice").vw.getWidth())));
views.get("editchangeprice").vw.setTop((int)(((views.get("pnlselections").vw.getHeight()/2.0)-(views.get("editchangeprice").vw.getHeight()/2.0))));
views.get("lbleuro4").vw.setHeight((int)((height*0.08)));
views.get("lbleuro4").vw.setWidth((int)(((views.get("pnlselections").vw.getWidth()/15.0))));
views.get("lbleuro4").vw.setLeft((int)((views.get("editchangeprice").vw.getLeft()+views.get("editchangeprice").vw.getWidth())));
// Centres using editchangeprice's height. Both views are 0.08 of height, so lbleuro4 gets the same
// top 7 and sits at 1085+85 = 1170.
views.get("lbleuro4").vw.setTop((int)(((views.get("pnlselections").vw.getHeight()/2.0)-(views.get("editchangeprice").vw.getHeight()/2.0))));
// Height 0.06*720 = 43.2 truncates to 43.
views.get("pnlshow").vw.setHeight((int)((height*0.06)));
views.get("pnlshow").vw.setWidth((int)((width*1)));
// Stacked directly above pnlselections at 532-43 = 489, which needs pnlselections' top to be set
// first.
views.get("pnlshow").vw.setTop((int)(((views.get("pnlselections").vw.getTop()-views.get("pnlshow").vw.getHeight()))));
views.get("pnlshow").vw.setLeft((int)((0)));
views.get("lblorderappear").vw.setHeight((int)((views.get("pnlshow").vw.getHeight())));
views.get("lblorderappear").vw.setWidth((int)((width*0.15)));
// A left margin of 0.02 of width gives 25 at 1280. The 192-wide label puts editorderappear at 217,
// with width 64.
views.get("lblorderappear").vw.setLeft((int)((0+(width*0.02))));
views.get("lblorderappear").vw.setTop((int)((0)));
views.get("editorderappear").vw.setHeight((int)((views.get("pnlshow").vw.getHeight())));
views.get("editorderappear").vw.setWidth((int)((width*0.05)));
views.get("editorderappear").vw.setLeft((int)(((views.get("lblorderappear").vw.getLeft()+views.get("lblorderappear").vw.getWidth()))));
views.get("editorderappear").vw.setTop((int)((0)));
views.get("chkmeri").vw.setHeight((int)((views.get("pnlshow").vw.getHeight())));
views.get("chkmeri").vw.setWidth((int)((width*0.05)));
views.get("chkmeri").vw.setTop((int)((0)));
// Anchors near the horizontal middle using editorderappear's width, which must already be set: 640
// - 64/3.0 = 618.67, truncated to 618. lblmeri is then placed to its left, at 618-192 = 426.
views.get("chkmeri").vw.setLeft((int)(((views.get("pnlshow").vw.getWidth()/2.0)-(views.get("editorderappear").vw.getWidth()/3.0))));
views.get("lblmeri").vw.setHeight((int)((views.get("pnlshow").vw.getHeight())));
views.get("lblmeri").vw.setWidth((int)((width*0.15)));
views.get("lblmeri").vw.setLeft((int)((views.get("chkmeri").vw.getLeft()-views.get("lblmeri").vw.getWidth())));
views.get("lblmeri").vw.setTop((int)((0)));
views.get("chkidio").vw.setHeight((int)((views.get("pnlshow").vw.getHeight())));
views.get("chkidio").vw.setWidth((int)((width*0.05)));
views.get("chkidio").vw.setTop((int)((0)));
// Right-aligned with the same 0.02 margin: 1280-64-25.6 = 1190.4, truncated to 1190. lblidio then
// ends where chkidio begins, at 998.
views.get("chkidio").vw.setLeft((int)(((views.get("pnlshow").vw.getWidth()-views.get("chkidio").vw.getWidth())-(width*0.02))));
views.get("lblidio").vw.setHeight((int)((views.get("pnlshow").vw.getHeight())));
views.get("lblidio").vw.setWidth((int)((width*0.15)));
views.get("lblidio").vw.setLeft((int)((views.get("chkidio").vw.getLeft()-views.get("lblidio").vw.getWidth())));
views.get("lblidio").vw.setTop((int)((0)));
// The buttons are right-aligned and stacked up from the bottom. btncancel is 256 by 57 at left
// 1024 and top 662. btnsave's top is computed from it as 662-57 = 605, so btncancel must be placed
// first.
views.get("btncancel").vw.setWidth((int)((width*0.2)));
views.get("btncancel").vw.setHeight((int)((height*0.08)));
views.get("btncancel").vw.setLeft((int)(((width*1.0)-views.get("btncancel").vw.getWidth())));
views.get("btncancel").vw.setTop((int)((height*0.92)));
views.get("btnsave").vw.setWidth((int)((width*0.2)));
views.get("btnsave").vw.setHeight((int)((height*0.08)));
views.get("btnsave").vw.setLeft((int)(((width*1.0)-views.get("btnsave").vw.getWidth())));
views.get("btnsave").vw.setTop((int)(((views.get("btncancel").vw.getTop()-views.get("btnsave").vw.getHeight()))));
// The next band up is 0.23*720 = 165.6, truncated to 165, tall. Its top is 489-165 = 324, read
// from pnlshow's top set earlier.
views.get("pnlpricing").vw.setHeight((int)((height*0.23)));
views.get("pnlpricing").vw.setWidth((int)((width*1)));
views.get("pnlpricing").vw.setTop((int)(((views.get("pnlshow").vw.getTop()-views.get("pnlpricing").vw.getHeight()))));
views.get("pnlpricing").vw.setLeft((int)((0)));
// Positions inside the pricing band use fractions of the whole width and height, not of
// pnlpricing. The columns abut: lblfpa ends at 0.01+0.1 = 0.11, where combofpa starts, and
// combofpa ends at 0.19, where lblperc2 starts. The second row, at 0.11 of height, repeats this
// pattern, with editsala ending at 0.16 where lbleuro1 begins.
views.get("lblfpa").vw.setHeight((int)((height*0.1)));
views.get("lblfpa").vw.setWidth((int)((width*0.1)));
views.get("lblfpa").vw.setLeft((int)((width*0.01)));
views.get("lblfpa").vw.setTop((int)((height*0.02)));
views.get("combofpa").vw.setHeight((int)((height*0.1)));
views.get("combofpa").vw.setWidth((int)((width*0.08)));
views.get("combofpa").vw.setLeft((int)((width*0.11)));
views.get("combofpa").vw.setTop((int)((height*0.02)));
views.get("lblperc2").vw.setHeight((int)((height*0.1)));
views.get("lblperc2").vw.setWidth((int)((width*0.05)));
views.get("lblperc2").vw.setLeft((int)((width*0.19)));
views.get("lblperc2").vw.setTop((int)((height*0.02)));
views.get("lblsala").vw.setHeight((int)((height*0.1)));
views.get("lblsala").vw.setWidth((int)((width*0.1)));
views.get("lblsala").vw.setLeft((int)((width*0.01)));
views.get("lblsala").vw.setTop((int)((height*0.11)));
views.get("editsala").vw.setHeight((int)((height*0.1)));
views.get("editsala").vw.setWidth((int)((width*0.05)));
views.get("editsala").vw.setLeft((int)((width*0.11)));
views.get("editsala").vw.setTop((int)((height*0.11)));
views.get("lbleuro1").vw.setHeight((int)((height*0.1)));
views.get("lbleuro1").vw.setWidth((int)((width*0.05)));
views.get("lbleuro1").vw.setLeft((int)((width*0.16)));
views.get("lbleuro1").vw.setTop((int)((height*0.11)));
views.get("lbltake").vw.setHeight((int)((height*0.1)));
views.get("lbltake").vw.setWidth((int)((width*0.12)));
views.get("lbltake").vw.setTop((int)((height*0.11)));
// Starts at a third of the band width: 1280/3.0 = 426.67, truncated to 426. lbltake is 153 wide
// (0.12*1280 = 153.6), so edittakeaway follows at 579 and lbleuro2 at 579+64 = 643.
views.get("lbltake").vw.setLeft((int)(((views.get("pnlpricing").vw.getWidth()/3.0))));
views.get("edittakeaway").vw.setHeight((int)((height*0.1)));
views.get("edittakeaway").vw.setWidth((int)((width*0.05)));
views.get("edittakeaway").vw.setLeft((int)(((views.get("lbltake").vw.getLeft()+views.get("lbltake").vw.getWidth()))));
views.get("edittakeaway").vw.setTop((int)((height*0.11)));
views.get("lbleuro2").vw.setHeight((int)((height*0.1)));
views.get("lbleuro2").vw.setWidth((int)((width*0.05)));
views.get("lbleuro2").vw.setLeft((int)(((views.get("edittakeaway").vw.getLeft()+views.get("edittakeaway").vw.getWidth()))));
views.get("lbleuro2").vw.setTop((int)((height*0.11)));
// The top band of the upward stack is 0.35*720 = 252 tall, with top 324-252 = 72. The band
// fractions 0.35+0.23+0.06 add to 0.64 and the chain starts at 0.74, so this top lands near 0.1 of
// height, where pnlbasic ends. Truncation can shift it by a few pixels.
views.get("pnlfields").vw.setHeight((int)((height*0.35)));
views.get("pnlfields").vw.setWidth((int)((width*1)));
views.get("pnlfields").vw.setTop((int)(((views.get("pnlpricing").vw.getTop()-views.get("pnlfields").vw.getHeight()))));
views.get("pnlfields").vw.setLeft((int)((0)));
views.get("lblcode").vw.setHeight((int)((height*0.07)));
views.get("lblcode").vw.setWidth((int)((width*0.1)));
views.get("lblcode").vw.setLeft((int)((width*0.02)));
views.get("lblcode").vw.setTop((int)((height*0.013999999999999999)));
views.get("editcode").vw.setHeight((int)((height*0.07)));
views.get("editcode").vw.setWidth((int)((width*0.3)));
views.get("editcode").vw.setLeft((int)((width*0.12)));
views.get("editcode").vw.setTop((int)((height*0.013999999999999999)));
views.get("lbldesc").vw.setHeight((int)((height*0.07)));
views.get("lbldesc").vw.setWidth((int)((width*0.1)));
views.get("lbldesc").vw.setLeft((int)((width*0.02)));
views.get("lbldesc").vw.setTop((int)((height*0.098)));
views.get("editdesc").vw.setHeight((int)((height*0.07)));
views.get("editdesc").vw.setWidth((int)((width*0.25)));
views.get("editdesc").vw.setLeft((int)((width*0.12)));
views.get("editdesc").vw.setTop((int)((height*0.098)));
// editdesc is 0.25 wide starting at 0.12, so this button begins at its right edge, 0.37.
views.get("btnspnname").vw.setHeight((int)((height*0.07)));
views.get("btnspnname").vw.setWidth((int)((width*0.05)));
views.get("btnspnname").vw.setLeft((int)((width*0.37)));
views.get("btnspnname").vw.setTop((int)((height*0.098)));
views.get("lblforeign").vw.setHeight((int)((height*0.07)));
views.get("lblforeign").vw.setWidth((int)((width*0.1)));
views.get("lblforeign").vw.setLeft((int)((width*0.02)));
views.get("lblforeign").vw.setTop((int)((height*0.182)));
views.get("editforeign").vw.setHeight((int)((height*0.07)));
views.get("editforeign").vw.setWidth((int)((width*0.3)));
views.get("editforeign").vw.setLeft((int)((width*0.12)));
views.get("editforeign").vw.setTop((int)((height*0.182)));
views.get("lblsubcat").vw.setHeight((int)((height*0.07)));
views.get("lblsubcat").vw.setWidth((int)((width*0.1)));
views.get("lblsubcat").vw.setLeft((int)((width*0.02)));
views.get("lblsubcat").vw.setTop((int)((height*0.266)));
views.get("editsubcat1").vw.setHeight((int)((height*0.07)));
views.get("editsubcat1").vw.setWidth((int)((width*0.3)));
views.get("editsubcat1").vw.setLeft((int)((width*0.12)));
views.get("editsubcat1").vw.setTop((int)((height*0.266)));
views.get("lblsort").vw.setHeight((int)((height*0.07)));
views.get("lblsort").vw.setWidth((int)((width*0.1)));
views.get("lblsort").vw.setLeft((int)((width*0.5)));
views.get("lblsort").vw.setTop((int)((height*0.013999999999999999)));
views.get("pnlactions4").vw.setHeight((int)((height*0.07)));
views.get("pnlactions4").vw.setWidth((int)((width*0.1)));
views.get("pnlactions4").vw.setLeft((int)((width*0.6)));
views.get("pnlactions4").vw.setTop((int)((height*0.013999999999999999)));
// Splits pnlactions4's 128 width into two halves of 64. Only editsort's width is set here; its
// left, top and height are not. btnspnsort's left is therefore read from whatever left editsort
// already has.
views.get("editsort").vw.setWidth((int)(((views.get("pnlactions4").vw.getWidth()/2.0))));
views.get("btnspnsort").vw.setWidth((int)(((views.get("pnlactions4").vw.getWidth()/2.0))));
views.get("btnspnsort").vw.setLeft((int)(((views.get("editsort").vw.getLeft()+views.get("editsort").vw.getWidth()))));
views.get("lblactive").vw.setHeight((int)((height*0.07)));
views.get("lblactive").vw.setWidth((int)((width*0.1)));
views.get("lblactive").vw.setLeft((int)((width*0.5)));
views.get("lblactive").vw.setTop((int)((height*0.098)));
views.get("chkactive").vw.setHeight((int)((height*0.07)));
views.get("chkactive").vw.setWidth((int)((width*0.1)));
views.get("chkactive").vw.setLeft((int)((width*0.6)));
views.get("chkactive").vw.setTop((int)((height*0.098)));
views.get("lblprint").vw.setHeight((int)((height*0.07)));
views.get("lblprint").vw.setWidth((int)((width*0.08)));
views.get("lblprint").vw.setLeft((int)((width*0.75)));
views.get("lblprint").vw.setTop((int)((height*0.098)));
views.get("editprint").vw.setHeight((int)((height*0.07)));
views.get("editprint").vw.setWidth((int)((width*0.05)));
views.get("editprint").vw.setLeft((int)((width*0.83)));
views.get("editprint").vw.setTop((int)((height*0.098)));
views.get("lblprint").vw.setHeight((int)((height*0.07)));
views.get("lblprint").vw.setWidth((int)((width*0.08)));
views.get("lblprint").vw.setLeft((int)((width*0.5)));
views.get("lblprint").vw.setTop((int)((height*0.182)));
views.get("editprint").vw.setHeight((int)((height*0.07)));
views.get("editprint").vw.setWidth((int)((width*0.05)));
views.get("editprint").vw.setLeft((int)((width*0.6)));
views.get("editprint").vw.setTop((int)((height*0.182)));
views.get("lblsubcat2").vw.setHeight((int)((height*0.07)));
views.get("lblsubcat2").vw.setWidth((int)((width*0.1)));
views.get("lblsubcat2").vw.setLeft((int)((width*0.5)));
views.get("lblsubcat2").vw.setTop((int)((height*0.266)));
views.get("editsubcat2").vw.setHeight((int)((height*0.07)));
views.get("editsubcat2").vw.setWidth((int)((width*0.3)));
views.get("editsubcat2").vw.setLeft((int)((width*0.6)));
views.get("editsubcat2").vw.setTop((int)((height*0.266)));
// The top band sits at the screen's top edge and is 0.1*720 = 72 tall. lblcat and pnlactions1 copy
// its height.
views.get("pnlbasic").vw.setHeight((int)((height*0.1)));
views.get("pnlbasic").vw.setWidth((int)((width*1)));
views.get("pnlbasic").vw.setTop((int)((0)));
views.get("pnlbasic").vw.setLeft((int)((0)));
views.get("lblcat").vw.setHeight((int)((views.get("pnlbasic").vw.getHeight())));
views.get("lblcat").vw.setWidth((int)((width*0.15)));
views.get("lblcat").vw.setLeft((int)((width*0.02)));
views.get("lblcat").vw.setTop((int)((0)));
views.get("pnlactions1").vw.setHeight((int)((views.get("pnlbasic").vw.getHeight())));
views.get("pnlactions1").vw.setWidth((int)((width*0.6)));
// Follows lblcat at 25+192 = 217, with width 0.6*1280 = 768.
views.get("pnlactions1").vw.setLeft((int)(((views.get("lblcat").vw.getLeft()+views.get("lblcat").vw.getWidth()))));
views.get("pnlactions1").vw.setTop((int)((0)));
views.get("editcat").vw.setHeight((int)((views.get("pnlactions1").vw.getHeight())));
// Splits pnlactions1 five to one: editcat is 768/6.0*5.0 = 640 wide from left 0, and btnspncat
// gets the remaining 128 starting at 0+640. Their tops copy pnlactions1's top, which is 0.
views.get("editcat").vw.setWidth((int)((((views.get("pnlactions1").vw.getWidth()/6.0)*5.0))));
views.get("editcat").vw.setTop((int)((views.get("pnlactions1").vw.getTop())));
views.get("editcat").vw.setLeft((int)((0)));
views.get("btnspncat").vw.setHeight((int)((views.get("pnlactions1").vw.getHeight())));
views.get("btnspncat").vw.setWidth((int)(((views.get("pnlactions1").vw.getWidth()/6.0))));
views.get("btnspncat").vw.setTop((int)((views.get("pnlactions1").vw.getTop())));
views.get("btnspncat").vw.setLeft((int)(((views.get("editcat").vw.getLeft()+views.get("editcat").vw.getWidth()))));
}
}
