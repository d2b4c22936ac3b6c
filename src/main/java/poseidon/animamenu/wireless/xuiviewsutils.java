/*
 * Static helpers for views: padding the end of a custom list view with a filler panel, building a
 * default image view or a plain label, haptic feedback, alpha, bitmap fill and text. The shared
 * state is the static _xui, created by _process_globals, and the _initialized flag.
 * _process_globals must run before _addbottomfiller or _createimageview, since both create panels
 * through _xui. Every helper that returns a String returns an empty one.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.objects.B4XViewWrapper;

public class xuiviewsutils {
	private static xuiviewsutils mostCurrent = new xuiviewsutils();
	/**
	 * Set by the first _initialize call and cleared again only by _process_globals.
	 */
	public static boolean _initialized;
	public static B4XViewWrapper.XUI _xui;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public poseidon.animamenu.wireless.main _main = null;
public poseidon.animamenu.wireless.starter _starter = null;
public poseidon.animamenu.wireless.communicate _communicate = null;
public poseidon.animamenu.wireless.actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.wireless.general _general = null;
public poseidon.animamenu.wireless.actsettings _actsettings = null;
public poseidon.animamenu.wireless.servicebox _servicebox = null;
public poseidon.animamenu.wireless.serverservice _serverservice = null;
public poseidon.animamenu.wireless.actaddprod _actaddprod = null;
public poseidon.animamenu.wireless.actabout _actabout = null;
public poseidon.animamenu.wireless.actaddcat _actaddcat = null;
public poseidon.animamenu.wireless.actaddsales _actaddsales = null;
public poseidon.animamenu.wireless.actaddtrapezia _actaddtrapezia = null;
public poseidon.animamenu.wireless.actmasstrapezia _actmasstrapezia = null;
public poseidon.animamenu.wireless.actmerides _actmerides = null;
public poseidon.animamenu.wireless.actparask _actparask = null;
public poseidon.animamenu.wireless.actparasks _actparasks = null;
public poseidon.animamenu.wireless.actpliromi _actpliromi = null;
public poseidon.animamenu.wireless.actprinter _actprinter = null;
public poseidon.animamenu.wireless.actproducts _actproducts = null;
public poseidon.animamenu.wireless.actsales _actsales = null;
public poseidon.animamenu.wireless.actselparask _actselparask = null;
public poseidon.animamenu.wireless.actstat _actstat = null;
public poseidon.animamenu.wireless.acttables _acttables = null;
public poseidon.animamenu.wireless.acttrapezia _acttrapezia = null;
public poseidon.animamenu.wireless.actwizard _actwizard = null;
public poseidon.animamenu.wireless.newinst2 _newinst2 = null;
public poseidon.animamenu.wireless.b4xcollections _b4xcollections = null;
public poseidon.animamenu.wireless.httputils2service _httputils2service = null;
/**
 * A code module has no instance object, so asking for one always throws.
 */
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
/**
 * Appends a panel of the given colour that fills the space left below the last item, so the list
 * content reaches the list's bottom edge.
 */
public static String  _addbottomfiller(anywheresoftware.b4a.BA _ba,b4a.example3.customlistview _listview,int _backgroundcolor) throws Exception{
b4a.example3.customlistview._clvitem _l = null;
anywheresoftware.b4a.objects.B4XViewWrapper _empty = null;
int _height = 0;
// An empty list has no last item to measure from, so nothing is added.
if (_listview._getsize()==0) { 
if (true) return "";};
_l = _listview._getrawlistitem((int) (_listview._getsize()-1));
// only fill the gap when the last item ends above the bottom edge of the list
if (_l.Offset+_l.Panel.getHeight()<_listview._asview().getHeight()) { 
_empty = new anywheresoftware.b4a.objects.B4XViewWrapper();
_empty = _xui.CreatePanel(_ba.processBA!=null?_ba.processBA:_ba,"stub");
_empty.setColor(_backgroundcolor);
// Gap minus 3 dip, e.g. list height 600, last item offset 400 and height 100 at density 1 gives
// 600 - 400 - 100 - 3 = 97, or 102 after the B4J adjustment below.
_height = (int) ((_listview._asview().getHeight()-_l.Offset-_l.Panel.getHeight())-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)));
if (_xui.getIsB4J()) { 
_height = (int) (_height+5);};
_empty.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_listview._asview().getWidth(),_height);
_listview._add(_empty,"");
_listview._sv.setScrollViewContentHeight((int) (_listview._sv.getScrollViewContentHeight()-_listview._getdividersize()));
 };
return "";
}
/**
 * Builds a b4ximageview with no event name over a 100x100 dip panel and runs its designer setup
 * with a null label and fixed properties: not round, FIT resizing, grey background, zero corner
 * radius.
 */
public static poseidon.animamenu.wireless.b4ximageview  _createimageview(anywheresoftware.b4a.BA _ba) throws Exception{
poseidon.animamenu.wireless.b4ximageview _iv = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _otherlabel = null;
_iv = new poseidon.animamenu.wireless.b4ximageview();
_iv._initialize(_ba,anywheresoftware.b4a.keywords.Common.Null,"");
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(_ba.processBA!=null?_ba.processBA:_ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_otherlabel = new anywheresoftware.b4a.objects.LabelWrapper();
// Wraps a null TextView so the label argument passed to the designer setup holds no native view.
_otherlabel = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_otherlabel,(android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Null)));
_iv._designercreateview((Object)(_p.getObject()),_otherlabel,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("Round"),(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("ResizeMode"),(Object)("FIT"),(Object)("BackgroundColor"),(Object)(0xffaaaaaa),(Object)("CornersRadius"),(Object)(0)}));
return _iv;
}
/**
 * Creates a label with no event name and returns it as a B4XView wrapping the same native
 * TextView.
 */
public static anywheresoftware.b4a.objects.B4XViewWrapper  _createlabel(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(_ba,"");
return (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(),_lbl.getObject()));
}
/**
 * Idempotent: only the first call after _process_globals sets the flag, and later calls return at
 * once.
 */
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
if (_initialized) { 
if (true) return "";};
_initialized = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Reaches the target's native View through JavaObject and asks it for haptic feedback; calling
 * _initialize first sets the flag if it was not set.
 */
public static String  _vibrate(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _target) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_initialize(_ba);
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo,(java.lang.Object)(_target.getObject())));
// 1 = HapticFeedbackConstants.VIRTUAL_KEY
_jo.RunMethod("performHapticFeedback",new Object[]{(Object)(1)});
return "";
}
/**
 * Creates the XUI object used for panel creation and clears the flag, so the next _initialize runs
 * again.
 */
public static String  _process_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_initialized = false;
return "";
}
/**
 * Calls the native View.setAlpha through reflection, where 0 is fully transparent and 1 fully
 * opaque.
 */
public static String  _setviewalpha(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _target,float _alpha) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_jo,(java.lang.Object)(_target.getObject())));
_jo.RunMethod("setAlpha",new Object[]{(Object)(_alpha)});
return "";
}
/**
 * Sets the bitmap, then casts the same view to an ImageView, so the target must be one or the cast
 * throws ClassCastException; FILL gravity scales the bitmap to the view's full bounds.
 */
public static String  _setbitmapcentered(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _iv = null;
_v.SetBitmap((android.graphics.Bitmap)(_bmp.getObject()));
_iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_iv,(android.widget.ImageView)(_v.getObject())));
_iv.setGravity(android.view.Gravity.FILL);
return "";
}
/**
 * Any object is turned into a CharSequence before it is set, so non-string values can be passed.
 */
public static String  _setviewtext(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _v,Object _text) throws Exception{
_v.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(_text));
return "";
}
}
