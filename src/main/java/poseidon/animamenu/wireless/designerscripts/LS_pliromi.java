/*
 * Lays out the payment screen for the current screen size. A full-width header sits at the top and
 * a footer panel sits at the bottom. A scroll view fills the space between them. Nine buttons
 * share one row in the lower half of the footer. Two columns of labels are placed near the top.
 * Positions are computed in a fixed order, because later views read the tops, heights, lefts and
 * widths already set on earlier ones.
 */
package poseidon.animamenu.wireless.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_pliromi {

 public static void LS_general(BA ba,View view, LayoutValues lv, Map userSettings,
		  Map<String,LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height, float scale) throws Exception {
		// Scaling runs before any explicit placement. Every set call below therefore overrides
		// whatever the scaling produced for that property, while heights not set here, such as the
		// header's, keep their scaled value.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(props);
		// The expression 100d*width/100.0 is 100% of the layout width, so the header spans the
		// whole width.
		props.get("lblheader").vw.setLeft((int)(0d));
		props.get("lblheader").vw.setWidth((int)(100d*width / 100.0 - (0d)));
		// The footer height is fixed first because both its own top and the scroll view's height
		// read it. At scale 2 it is 260 px, so on a 1600 px tall layout its top is 1340.
		props.get("pnlfooter").vw.setHeight((int)(130d*scale));
		props.get("pnlfooter").vw.setTop((int)(100d*height / 100.0 - (props.get("pnlfooter").vw.getHeight())));
		props.get("pnlfooter").vw.setLeft((int)(0d));
		props.get("pnlfooter").vw.setWidth((int)(100d*width / 100.0 - (0d)));
		props.get("scrparags").vw.setLeft((int)(0d));
		props.get("scrparags").vw.setWidth((int)(100d*width / 100.0 - (0d)));
		// The scroll view starts at the header's bottom edge and ends at the footer's top. The
		// footer must therefore already be placed, or the height would be computed from its old
		// top.
		props.get("scrparags").vw.setTop((int)(props.get("lblheader").vw.getTop() + props.get("lblheader").vw.getHeight()));
		props.get("scrparags").vw.setHeight((int)(props.get("pnlfooter").vw.getTop() - (props.get("lblheader").vw.getTop() + props.get("lblheader").vw.getHeight())));
		// One button width is 11% of the layout width, turned into a string and parsed back for
		// every button. Nine buttons use 99% of the width: at width 1000, w is 110 and the row
		// ends at 990, not 1000.
		String w = BA.NumberToString(100d * width / 100.0 * .11);//for calculations
		// Each button takes the lower half of the footer height: its top is half of it and its
		// height is the remainder. For an odd height such as 131, both truncate to 65, leaving one
		// pixel unused.
		props.get("btncat").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btncat").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		props.get("btncat").vw.setLeft((int)(0d));
		props.get("btncat").vw.setWidth((int)(Double.parseDouble(w) - (0d)));
		props.get("btnplir").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btnplir").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		// Each width expression (k+1)*w - k*w reduces to w, and each left steps by w. At width
		// 1000, btnplir sits at 110 and is 110 wide.
		props.get("btnplir").vw.setLeft((int)(Double.parseDouble(w)));
		props.get("btnplir").vw.setWidth((int)(2 * Double.parseDouble(w) - (Double.parseDouble(w))));
		props.get("btnker").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btnker").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		props.get("btnker").vw.setLeft((int)(2 * Double.parseDouble(w)));
		props.get("btnker").vw.setWidth((int)(3 * Double.parseDouble(w) - (2 * Double.parseDouble(w))));
		props.get("btncancel").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btncancel").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		props.get("btncancel").vw.setLeft((int)(3 * Double.parseDouble(w)));
		props.get("btncancel").vw.setWidth((int)(4 * Double.parseDouble(w) - (3 * Double.parseDouble(w))));
		props.get("btntransfer").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btntransfer").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		props.get("btntransfer").vw.setLeft((int)(4 * Double.parseDouble(w)));
		props.get("btntransfer").vw.setWidth((int)(5 * Double.parseDouble(w) - (4 * Double.parseDouble(w))));
		props.get("btnaddq").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btnaddq").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		props.get("btnaddq").vw.setLeft((int)(5 * Double.parseDouble(w)));
		props.get("btnaddq").vw.setWidth((int)(6 * Double.parseDouble(w) - (5 * Double.parseDouble(w))));
		props.get("btnsubq").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btnsubq").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		props.get("btnsubq").vw.setLeft((int)(6 * Double.parseDouble(w)));
		props.get("btnsubq").vw.setWidth((int)(7 * Double.parseDouble(w) - (6 * Double.parseDouble(w))));
		props.get("btnnew").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btnnew").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		props.get("btnnew").vw.setLeft((int)(7 * Double.parseDouble(w)));
		props.get("btnnew").vw.setWidth((int)(8 * Double.parseDouble(w) - (7 * Double.parseDouble(w))));
		props.get("btnback").vw.setTop((int)((props.get("pnlfooter").vw.getHeight() / 2.0)));
		props.get("btnback").vw.setHeight((int)((props.get("pnlfooter").vw.getHeight()) - (props.get("pnlfooter").vw.getHeight()) / 2.0));
		// btnback is the ninth and last slot. At width 1000 it starts at 880 and ends at 990.
		props.get("btnback").vw.setLeft((int)(8 * Double.parseDouble(w)));
		props.get("btnback").vw.setWidth((int)(9 * Double.parseDouble(w) - (8 * Double.parseDouble(w))));
		//labels
		props.get("lbltotal").vw.setLeft((int)(5d*scale));
		// Left-column labels run from 5*scale to 45% of the width. At width 1000 and scale 2, the
		// left is 10 and the width is 440.
		props.get("lbltotal").vw.setWidth((int)(100d * width / 100.0*.45 -  (5d*scale)));
		props.get("lbltotal").vw.setTop((int)(4d*scale));
		// Right-column labels run from 60% of the width to the right edge. At width 1000, the left
		// is 600 and the width is 400.
		props.get("lblquant").vw.setLeft((int)(100d * width / 100.0*.60));
		props.get("lblquant").vw.setWidth((int)(100d * width / 100.0 -  (100d * width / 100.0*.60)));
		props.get("lblquant").vw.setTop((int)(4d*scale));
		props.get("lblapod").vw.setLeft((int)(5d*scale));
		props.get("lblapod").vw.setWidth((int)(100d * width / 100.0*.45 -  (5d*scale)));
		// lblapod goes below lbltotal with a 5*scale gap, using lbltotal's current height. lblplir
		// then stacks below lblapod the same way, so these three lines must stay in this order.
		props.get("lblapod").vw.setTop((int)((props.get("lbltotal").vw.getTop() + props.get("lbltotal").vw.getHeight())+5d*scale));
		props.get("lblplir").vw.setLeft((int)(5d*scale));
		props.get("lblplir").vw.setWidth((int)(100d * width / 100.0*.45 -  (5d*scale)));
		props.get("lblplir").vw.setTop((int)((props.get("lblapod").vw.getTop() + props.get("lblapod").vw.getHeight())+5d*scale));
		props.get("lblbalance").vw.setLeft((int)(100d * width / 100.0*.60));
		props.get("lblbalance").vw.setWidth((int)(100d * width / 100.0 -  (100d * width / 100.0*.60)));
		// lblbalance shares a row with lblplir, so lblplir's top must already be set.
		props.get("lblbalance").vw.setTop(props.get("lblplir").vw.getTop());
		// lbldisc takes lblapod's row and copies lblbalance's left and width. It must therefore
		// come after the lines that set those values.
		props.get("lbldisc").vw.setTop(props.get("lblapod").vw.getTop());
		props.get("lbldisc").vw.setLeft(props.get("lblbalance").vw.getLeft());
		props.get("lbldisc").vw.setWidth(props.get("lblbalance").vw.getWidth());
	}
}
