/*
 * Routes printer output to one of two backends, a Bluetooth printer object or a cloud printer
 * object, chosen by the mode string "bt" or "cloud". _initialize must run first: it sets up the
 * runtime context, runs class_globals to create both backend objects and clear the mode, and then
 * applies the requested mode. The print and write subs check the connection for the current mode
 * and then call the matching backend. When the link is down, or the mode is neither string, they
 * do nothing and return an empty string.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class tgprint extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only on the first call. The static sub table is loaded once per class
     * and reused by later instances. Globals are then set up by reflection in shell mode, or by
     * raising the class_globals event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgprint");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", poseidon.animamenu.wireless.tgprint.class).invoke(this, new Object[] {null});
		} else {
		    ba.raiseEvent2(null, true, "class_globals", false);
		}
    }

public Common __c = null;
public tgprintblueooth _bluetooth = null;
public tgprintcloud _cloud =null;
public String _mode = "";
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
public poseidon.animamenu.wireless.xuiviewsutils _xuiviewsutils = null;
/**
 * Both backends are created fresh here, but neither is initialized until _setmode runs.
 */
public String  _class_globals() throws Exception{
_bluetooth = new tgprintblueooth();
_cloud = new tgprintcloud();
_mode = "";
return "";
}
/**
 * In Bluetooth mode, printing means flushing the backend's buffered output. In cloud mode, it
 * delegates to the cloud print sub.
 */
public String  _print() throws Exception{
if (_isconnected()) { 
if (_mode.equals("bt")) { 
_bluetooth._flushbuffer();
 }else if(_mode.equals("cloud")) { 
_cloud._print();
 };
 };
return "";
}
/**
 * Returns false for any unknown mode, including the empty mode left by class_globals.
 * IsInitialized is tested first, so the short-circuit never asks an uninitialized backend for its
 * connection state.
 */
public boolean  _isconnected() throws Exception{
if (_mode.equals("bt")) { 
if (_bluetooth.IsInitialized() && _bluetooth._getconnected()) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 }else if(_mode.equals("cloud")) { 
if (_cloud.IsInitialized() && _cloud._getconnected()) { 
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * innerInitialize must come before _setmode, because _setmode passes ba to the backend
 * initializers.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _mymode) throws Exception{
innerInitialize(_ba);
_setmode(_mymode);
return "";
}
public boolean  _isavailable() throws Exception{
return _isconnected();
}
public String  _write(String _tosend) throws Exception{
if (_isconnected()) { 
if (_mode.equals("bt")) { 
_bluetooth._printlines(_tosend);
 }else if(_mode.equals("cloud")) { 
_cloud._printlines(_tosend);
 };
 };
return "";
}
/**
 * The tag is passed to both backends. Bluetooth sends it as a block with the tag, while cloud
 * sends the text as a QR code with the tag.
 */
public String  _writewithtag(String _tag,String _tosend) throws Exception{
if (_isconnected()) { 
if (_mode.equals("bt")) { 
_bluetooth._printblock(_tosend,_tag);
 }else if(_mode.equals("cloud")) { 
_cloud._printqrcode(_tosend,_tag);
 };
 };
return "";
}
/**
 * An unrecognized mode leaves _mode and both backends untouched. A backend is reinitialized only
 * when it is not already connected, so switching back to a live mode keeps its existing
 * connection.
 */
public String  _setmode(String _mymode) throws Exception{
if (_mymode.equals("bt")) { 
_mode = "bt";
if (anywheresoftware.b4a.keywords.Common.Not(_isconnected())) { 
// The Bluetooth device is selected through general._fnc_selectbt, using the "ChPrinter" key.
_bluetooth._initialize(ba,general._fnc_selectbt(getActivityBA(),"ChPrinter"));
 };
 }else if(_mymode.equals("cloud")) { 
_mode = "cloud";
if (anywheresoftware.b4a.keywords.Common.Not(_isconnected())) { 
_cloud._initialize(ba);
// connect without extra options (a Map wrapping Null)
_cloud._connect((Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (Common.Null))));
// Keep-alive is enabled only after connect has been called.
_cloud._keepalive_enabled /*boolean*/ (anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
public String  _writetext(String _totexts) throws Exception{
// Text goes out with the windows-1253 charset name.
_writeencoded(_totexts,"windows-1253");
return "";
}

/**
 * Stores the sender and reports every sub name as not found.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _writeencoded(String _tosend,String _encodingtype) throws Exception{
return "";
}
}
