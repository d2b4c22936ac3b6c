/*
 * Lays out views as a left column 90% wide and a right column 10% wide, stacking them top to
 * bottom by adding up heights already set. Each top or left comes from getHeight, getWidth or
 * getTop of views set earlier in this method, so the statements must keep this order; otherwise a
 * read returns a size that has not been set yet. Two strips split the width 85/15, and two lists
 * start at the bottom edge. A key missing from buildMap makes get return null, and the call then
 * throws.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_actwizard
{

public static void LS_general(BA ba, View rootSuperView,
		LayoutValues keywordLayoutValues,Map props,
		Map<String,LayoutBuilder.ViewWrapperAndAnchor>buildMap, 
		int width, int height, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3);
// pnlshow covers the whole area; the views below are sized as fractions of the same width and
// height.
buildMap.get("pnlshow").vw.setWidth((int)(width*1));
buildMap.get("pnlshow").vw.setHeight((int)(height*1));
buildMap.get("maincats").vw.setWidth((int)(width*0.9));
buildMap.get("maincats").vw.setHeight((int)(height*0.1));
buildMap.get("prodcatsgrid").vw.setWidth((int)(width*0.9));
buildMap.get("prodcatsgrid").vw.setHeight((int)(height*0.2));
buildMap.get("prodcatsgrid").vw.setLeft((int)(0));
// The category grid starts right below maincats, using the height just set: at height 1000
// maincats is 100 tall, so the grid's top is 100.
buildMap.get("prodcatsgrid").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()));
// prodcatsscroll gets the same box as prodcatsgrid, so the two overlap exactly.
buildMap.get("prodcatsscroll").vw.setWidth((int)(width*0.9));
buildMap.get("prodcatsscroll").vw.setHeight((int)(height*0.2));
buildMap.get("prodcatsscroll").vw.setLeft((int)(0));
buildMap.get("prodcatsscroll").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()));
// Products start below maincats plus the category grid, 100 + 200 = 300 at height 1000, and take
// 350.
buildMap.get("prodsgrid").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()+buildMap.get("prodcatsgrid").vw.getHeight()));
buildMap.get("prodsgrid").vw.setLeft((int)(0));
buildMap.get("prodsgrid").vw.setWidth((int)(width*0.9));
buildMap.get("prodsgrid").vw.setHeight((int)(height*0.35));
buildMap.get("prodsscroll").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()+buildMap.get("prodcatsgrid").vw.getHeight()));
buildMap.get("prodsscroll").vw.setLeft((int)(0));
buildMap.get("prodsscroll").vw.setWidth((int)(width*0.9));
buildMap.get("prodsscroll").vw.setHeight((int)(height*0.35));
// The three buttons share a row below the products grid, at 650 for height 1000; each is 30% wide,
// so together they fill the 90% column, and each left is the sum of the widths before it.
buildMap.get("btnidio").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()+buildMap.get("prodcatsgrid").vw.getHeight()+buildMap.get("prodsgrid").vw.getHeight()));
buildMap.get("btnidio").vw.setLeft((int)(0));
buildMap.get("btnidio").vw.setWidth((int)(width*0.3));
buildMap.get("btnidio").vw.setHeight((int)(height*0.08));
buildMap.get("btnadd").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()+buildMap.get("prodcatsgrid").vw.getHeight()+buildMap.get("prodsgrid").vw.getHeight()));
buildMap.get("btnadd").vw.setLeft((int)(buildMap.get("btnidio").vw.getWidth()));
buildMap.get("btnadd").vw.setWidth((int)(width*0.3));
buildMap.get("btnadd").vw.setHeight((int)(height*0.08));
buildMap.get("btnremove").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()+buildMap.get("prodcatsgrid").vw.getHeight()+buildMap.get("prodsgrid").vw.getHeight()));
buildMap.get("btnremove").vw.setLeft((int)(buildMap.get("btnidio").vw.getWidth()+buildMap.get("btnadd").vw.getWidth()));
buildMap.get("btnremove").vw.setWidth((int)(width*0.3));
buildMap.get("btnremove").vw.setHeight((int)(height*0.08));
// The idiom grid starts below the button row, at 650 + 80 = 730 for height 1000, and is 270 tall,
// ending at 1000.
buildMap.get("idiogrid").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()+buildMap.get("prodcatsgrid").vw.getHeight()+buildMap.get("prodsgrid").vw.getHeight()+buildMap.get("btnidio").vw.getHeight()));
buildMap.get("idiogrid").vw.setLeft((int)(0));
buildMap.get("idiogrid").vw.setHeight((int)(height*0.27));
buildMap.get("idiogrid").vw.setWidth((int)(width*0.9));
buildMap.get("idioscroll").vw.setTop((int)(buildMap.get("maincats").vw.getHeight()+buildMap.get("prodcatsgrid").vw.getHeight()+buildMap.get("prodsgrid").vw.getHeight()+buildMap.get("btnidio").vw.getHeight()));
buildMap.get("idioscroll").vw.setLeft((int)(0));
buildMap.get("idioscroll").vw.setHeight((int)(height*0.275));
buildMap.get("idioscroll").vw.setWidth((int)(width*0.9));
// Right-column buttons take their left from the grid's width, 90%, so they sit in the remaining
// 10% beside the grid whose top they copy.
buildMap.get("btnaddcat").vw.setTop((int)(buildMap.get("prodcatsgrid").vw.getTop()));
buildMap.get("btnaddcat").vw.setLeft((int)(buildMap.get("prodcatsgrid").vw.getWidth()));
buildMap.get("btnaddcat").vw.setWidth((int)(width*0.1));
buildMap.get("btnaddcat").vw.setHeight((int)(height*0.1));
buildMap.get("btnaddprod").vw.setTop((int)(buildMap.get("prodsgrid").vw.getTop()));
buildMap.get("btnaddprod").vw.setLeft((int)(buildMap.get("prodsgrid").vw.getWidth()));
buildMap.get("btnaddprod").vw.setWidth((int)(width*0.1));
buildMap.get("btnaddprod").vw.setHeight((int)(height*0.11));
// btnselect stacks under btnaddprod: its top is 300 + 110 = 410 at height 1000, and it is 130
// tall.
buildMap.get("btnselect").vw.setTop((int)(buildMap.get("prodsgrid").vw.getTop()+buildMap.get("btnaddprod").vw.getHeight()));
buildMap.get("btnselect").vw.setLeft((int)(buildMap.get("prodsgrid").vw.getWidth()));
buildMap.get("btnselect").vw.setWidth((int)(width*0.1));
buildMap.get("btnselect").vw.setHeight((int)(height*0.13));
buildMap.get("btnaddsyn").vw.setTop((int)(buildMap.get("idiogrid").vw.getTop()));
buildMap.get("btnaddsyn").vw.setLeft((int)(buildMap.get("idiogrid").vw.getWidth()));
buildMap.get("btnaddsyn").vw.setWidth((int)(width*0.1));
buildMap.get("btnaddsyn").vw.setHeight((int)(height*0.09));
// The top is the button row's top plus its height plus btnaddsyn's height, 650 + 80 + 90 = 820.
// That is exactly the bottom of btnaddsyn, because btnaddsyn starts at idiogrid's top of 730.
buildMap.get("btncopyselect").vw.setTop((int)(buildMap.get("btnadd").vw.getTop()+buildMap.get("btnadd").vw.getHeight()+buildMap.get("btnaddsyn").vw.getHeight()));
buildMap.get("btncopyselect").vw.setLeft((int)(buildMap.get("idiogrid").vw.getWidth()));
buildMap.get("btncopyselect").vw.setWidth((int)(width*0.1));
buildMap.get("btncopyselect").vw.setHeight((int)(height*0.09));
// pnlhit1 covers the left 85% at full height; pnlhit2 covers the right 15% for the top 75%, with
// its left taken from pnlhit1's width.
buildMap.get("pnlhit1").vw.setWidth((int)(width*0.85));
buildMap.get("pnlhit1").vw.setHeight((int)(height*1));
buildMap.get("pnlhit1").vw.setTop((int)(0));
buildMap.get("pnlhit1").vw.setLeft((int)(0));
buildMap.get("pnlhit2").vw.setWidth((int)(width*0.15));
buildMap.get("pnlhit2").vw.setHeight((int)(height*0.75));
buildMap.get("pnlhit2").vw.setLeft((int)(buildMap.get("pnlhit1").vw.getWidth()));
buildMap.get("pnlhit2").vw.setTop((int)(0));
buildMap.get("listactions").vw.setWidth((int)(width*0.15));
buildMap.get("listactions").vw.setHeight((int)(height*0.25));
// Both lists are 15% wide and 25% tall and right-aligned, with their top set to the full height,
// so they begin at the area's bottom edge; width 800 gives a left of 680.
buildMap.get("listactions").vw.setTop((int)(height*1));
buildMap.get("listactions").vw.setLeft((int)(width-buildMap.get("listactions").vw.getWidth()));
buildMap.get("listtypes").vw.setWidth((int)(width*0.15));
buildMap.get("listtypes").vw.setHeight((int)(height*0.25));
buildMap.get("listtypes").vw.setTop((int)(height*1));
buildMap.get("listtypes").vw.setLeft((int)(width-buildMap.get("listtypes").vw.getWidth()));
}
}
