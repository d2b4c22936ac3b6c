// Stand-in for the XUI Views library class B4XImageView: an ImageView filling a base panel, with the
// designer properties Round, ResizeMode, BackgroundColor and CornersRadius.
package poseidon.animamenu.wireless;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4ximageview extends B4AClass.ImplB4AClass {
public ImageView _iv = null;

public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
// The callback and event name are ignored in this stub, unlike B4XImageView, which stores them as
// the target of its events.
if (ba == null) ba = new BA(_ba, this, null, "poseidon.animamenu.wireless.b4ximageview");
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
ViewGroup base = (ViewGroup) _base;
_iv = new ImageView(base.getContext());
Object mode = _props.Get("ResizeMode");
_iv.setScaleType("FILL".equals(mode) ? ImageView.ScaleType.FIT_XY
		: "FILL_NO_DISTORTIONS".equals(mode) ? ImageView.ScaleType.CENTER_CROP
		: "NONE".equals(mode) ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
GradientDrawable bg = new GradientDrawable();
Object color = _props.Get("BackgroundColor");
bg.setColor(color instanceof Number ? ((Number) color).intValue() : 0);
if (Boolean.TRUE.equals(_props.Get("Round"))) {
	bg.setShape(GradientDrawable.OVAL);
} else {
	Object r = _props.Get("CornersRadius");
	bg.setCornerRadius(r instanceof Number ? ((Number) r).floatValue() * Common.Density : 0);
}
base.setBackground(bg);
base.setClipToOutline(true);
base.addView(_iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}
}
