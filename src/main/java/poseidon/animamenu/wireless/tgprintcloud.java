/*
 * Drives a network printer over a raw TCP socket, building ESC/POS-style command byte arrays and
 * sending each print job as a single write. Connect takes the printer address, port, code table,
 * beep count and cut flag from a passed map or the stored settings, opens the socket, wraps it in
 * AsyncStreams and sends a reset. The print methods build a job from the small command builders
 * and Greek text encoded as windows-1253, then pass it to writebytes, which sends only while the
 * socket is connected and otherwise shows a toast. A 60000 ms keep-alive timer polls the printer
 * and reconnects when the socket has dropped. Initialize must run before any other call because it
 * creates the BA, the fields and the timer.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class tgprintcloud extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance: the first instance fills it by reflection in
     * innerInitialize, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, so a second Initialize keeps it, but class globals
        // are still reset below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgprintcloud");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs class_globals, which creates the converter, stream, socket and timer objects; these
        // are null until this point, so no other method may be called first.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", poseidon.animamenu.wireless.tgprintcloud.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter  _bc = null;
/**
 * Printer host. Connect copies it from the settings only while it is empty, so once set it stays
 * until Initialize runs again.
 */
public String _printerip = "";
public int _printerport = 0;
/**
 * Code-table number sent with every printlines, printqrcode and printtest job. Connect defaults it
 * to 7 when the map lacks the key.
 */
public int _codepage = 0;
/**
 * Passed as n to blanklinesbytes at the end of each job; defaults to 1.
 */
public int _beepcount = 0;
/**
 * When true, printlines, printqrcode and printtest add the reset-and-cut bytes after the feed;
 * defaults to true.
 */
public boolean _cutpaper = false;
/**
 * Created in class_globals but initialized only after a successful connect, so disconnect checks
 * IsInitialized before closing it.
 */
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public anywheresoftware.b4a.objects.SocketWrapper _client = null;
/**
 * Raises KeepAlive_Tick every 60000 ms while enabled, once Initialize has set it up.
 */
public anywheresoftware.b4a.objects.Timer _keepalive = null;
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
public poseidon.animamenu.wireless.httputils2service _httputilsservice = null;
public poseidon.animamenu.wireless.xuiviewsutils _xuiviewsutils = null;
/**
 * Raised by the AsyncStreams set up in Connect (event prefix "astream") with any bytes the printer
 * sends back. They are only logged as a hex string; for example, bytes 0x12 0x00 log as "1200".
 */
public String  _astream_newdata(byte[] _plinedata) throws Exception{
__c.LogImpl("33211266",_bc.HexFromBytes(_plinedata),0);
return "";
}
/**
 * Replaces the socket, stream and timer with new objects and clears the settings; this runs on
 * every Initialize.
 */
public String  _class_globals() throws Exception{
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_printerip = "";
_printerport = (int) (0);
_codepage = (int) (0);
_beepcount = (int) (0);
_cutpaper = false;
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_client = new anywheresoftware.b4a.objects.SocketWrapper();
_keepalive = new anywheresoftware.b4a.objects.Timer();
return "";
}
// The connection result is consumed by the Wait For calls in the resumable subs.
public void  _client_connected(boolean _connected) throws Exception{
}
/**
 * Starts the connection state machine and returns its wrapper. Callers Wait For "complete" and get
 * True on success, or False when no IP is configured or the socket fails.
 */
public Common.ResumableSubWrapper  _connect(anywheresoftware.b4a.objects.collections.Map _details) throws Exception{
ResumableSub_Connect rsub = new ResumableSub_Connect(this,_details);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for Connect: each case is one step, state holds the next one, and the loop runs
 * until a case returns, either at the Wait For on the socket or at the end.
 */
public static class ResumableSub_Connect extends BA.ResumableSub {
public ResumableSub_Connect(poseidon.animamenu.wireless.tgprintcloud parent,anywheresoftware.b4a.objects.collections.Map _details) {
this.parent = parent;
this._details = _details;
}
poseidon.animamenu.wireless.tgprintcloud parent;
boolean _successful = false;
anywheresoftware.b4a.objects.collections.Map _details;
String _message = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_message = "";
if (true) break;

case 1:
this.state = 4;
// fall back to the stored settings when no initialized details were passed
if (_details == null || !_details.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_details = parent._printersettings();
 if (true) break;

case 4:
this.state = 9;
// An IP already held is kept even if the passed map names another printer; only an empty IP is
// filled from the map.
if (parent._printerip.equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
parent._printerip = BA.ObjectToString(_details.GetDefault((Object)("PrinterIP"),(Object)("")));
 if (true) break;

case 9:
this.state = 10;
// Port, code table and beeps go through the database number parser. The defaults 9100, 7 and 1
// apply only when the map lacks the key, because printersettings always supplies all five keys.
parent._printerport = (int) (starter._database._parsenumber(BA.ObjectToString(_details.GetDefault((Object)("PrinterPort"),(Object)(9100)))));
parent._codepage = (int) (starter._database._parsenumber(BA.ObjectToString(_details.GetDefault((Object)("PrinterCodePage"),(Object)(7)))));
parent._beepcount = (int) (starter._database._parsenumber(BA.ObjectToString(_details.GetDefault((Object)("PrinterBeeps"),(Object)(1)))));
parent._cutpaper = starter._database._istrue(_details.GetDefault((Object)("PrinterCut"),(Object)(parent.__c.True)));
 if (true) break;

case 10:
this.state = 13;
// Catches an empty map entry, including a stored IP of only spaces, which printersettings trims to
// empty. The sub then ends with False without touching the socket.
if (parent._printerip.length()==0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 IP!"),parent.__c.True);
Common.ReturnFromResumableSub(this,parent.__c.False);
return;

case 13:
this.state = 14;
// Closes any earlier stream and socket and stops the keep-alive timer, so no tick can start
// another connect while this one waits.
parent._disconnect();
// The event prefix "client" routes the socket's Connected event to client_connected, which the
// Wait For below catches.
parent._client.Initialize("client");
parent._client.Connect(ba,parent._printerip,parent._printerport,(int) (0));
// Suspends here. When client_connected fires, resume runs again at state 20 with the connected
// flag in result[0].
parent.__c.WaitFor("client_connected", ba, this, null);
this.state = 20;
return;
case 20:
this.state = 14;
_successful = (Boolean) result[0];
if (true) break;

case 14:
this.state = 19;
if (_successful) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
// Stream events use the prefix "astream", so received bytes reach astream_newdata. The reset
// command is the first thing sent on the new connection.
parent._astream.Initialize(ba,parent._client.getInputStream(),parent._client.getOutputStream(),"astream");
parent._writebytes(parent._initbytes());
 if (true) break;

case 18:
this.state = 19;
_message = "\u0394\u03b5\u03bd \u03c3\u03c5\u03bd\u03b4\u03ad\u03b8\u03b7\u03ba\u03b5 \u03bf \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2 "+parent._printerip;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence(_message),parent.__c.True);
// The same message is also queued for the Speech sub of the starter service, running after the
// current event.
parent.__c.CallSubDelayed2(ba,(Object)(starter.getObject()),"Speech",(Object)(_message));
 if (true) break;

case 19:
this.state = -1;
Common.ReturnFromResumableSub(this,_successful);
return;
            }
        }
    }
}
/**
 * Stops the keep-alive first, then closes the stream and socket only while the socket reports
 * connected.
 */
public String  _disconnect() throws Exception{
_keepalive_enabled(__c.False);
if (_getconnected()) { 
if (_astream.IsInitialized()) { 
_astream.Close();};
_client.Close();
 };
return "";
}
/**
 * ESC a alignment: "center" selects 49, "right" selects 50, and any other string, including
 * "left", falls back to 48.
 */
public byte[]  _alignmentbytes(String _pos) throws Exception{
switch (BA.switchObjectToInt(_pos,"center","right")) {
case 0: {
if (true) return new byte[]{(byte) (27),(byte) (97),(byte) (49)};
 break; }
case 1: {
if (true) return new byte[]{(byte) (27),(byte) (97),(byte) (50)};
 break; }
default: {
if (true) return new byte[]{(byte) (27),(byte) (97),(byte) (48)};
 break; }
}
;
return null;
}
/**
 * Called with the beep count; for example, n = 2 yields 27, 66, 2, 5. Values above 255 keep only
 * their low byte, so 300 becomes 44.
 */
public byte[]  _blanklinesbytes(int _n) throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (66),(byte) (_n),(byte) (5)};
return null;
}
/**
 * ESC E with 1 or 0 turns emphasized printing on or off; printtest brackets one line with this
 * pair.
 */
public byte[]  _boldonbytes() throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (69),(byte) (1)};
return null;
}
public byte[]  _boldoffbytes() throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (69),(byte) (0)};
return null;
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * ESC t selects the code table, followed by FS .; for example, page 7 gives 27, 116, 7, 28, 46.
 */
public byte[]  _codepagebytes(int _page) throws Exception{
byte[] _b = new byte[]{(byte) (27),(byte) (116),(byte) (_page)};
if (true) return general._appendbytes(getActivityBA(),_b,new byte[]{(byte) (28),(byte) (46)});
return null;
}
public byte[]  _cutbytes() throws Exception{
// Resets the printer with ESC @ before GS V 0, the full cut. partialcutbytes differs only in its
// last byte, which is 1.
if (true) return new byte[]{(byte) (27),(byte) (64),(byte) (29),(byte) (86),(byte) (0)};
return null;
}
/**
 * ESC d feeds n lines. The jobs here pass 10, or 8 for the code-page sheet, and the cast keeps
 * only the low byte.
 */
public byte[]  _feedlinesbytes(int _n) throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (100),(byte) (_n)};
return null;
}
/**
 * ESC ! sets the print mode from the bit flags in mode.
 */
public byte[]  _fontmodebytes(int _mode) throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (33),(byte) (_mode)};
return null;
}
/**
 * Reports only the socket state; it does not check whether the AsyncStreams was initialized.
 */
public boolean  _getconnected() throws Exception{
if (_client.getConnected()) { 
if (true) return true;
 };
return false;
}
// ESC @
public byte[]  _initbytes() throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (64)};
return null;
}
/**
 * innerInitialize must come first, because it creates the BA and, through class_globals, the timer
 * initialized on the next line. The name "KeepAlive" routes the timer's ticks to KeepAlive_Tick.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_keepalive.Initialize(ba,"KeepAlive",(long) (60000));
_printerip = "";
return "";
}
/**
 * Starts a new state machine on each tick. Ticks pause during a reconnect because Connect disables
 * the timer.
 */
public void  _keepalive_tick() throws Exception{
ResumableSub_KeepAlive_Tick rsub = new ResumableSub_KeepAlive_Tick(this);
rsub.resume(ba, null);
}
/**
 * Keep-alive state machine: a connected printer gets a status request. A dropped one is first
 * reconnected with the stored settings and is polled only if that succeeds.
 */
public static class ResumableSub_KeepAlive_Tick extends BA.ResumableSub {
public ResumableSub_KeepAlive_Tick(poseidon.animamenu.wireless.tgprintcloud parent) {
this.parent = parent;
}
poseidon.animamenu.wireless.tgprintcloud parent;
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}

case 0:
this.state = 1;
// Starts as true so the connected branch goes straight to the status request.
_successful = parent.__c.True;
if (true) break;

case 1:
this.state = 6;
if (!parent._getconnected()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent.__c.LogImpl("32686981","error",0);
// reconnect with the stored printer settings
// Waits for Connect to complete (with no IP too), leaving it the client_connected event it waits for.
parent.__c.WaitFor("complete", ba, this, parent._connect((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null)));
this.state = 10;
return;
case 10:
this.state = 6;
_successful = (Boolean) result[0];
// connect stopped the keep-alive (disconnect): start it again so the next tick retries
parent._keepalive_enabled(parent.__c.True);
 if (true) break;

case 5:
this.state = 6;
parent.__c.LogImpl("32686985","ok",0);
 if (true) break;

case 6:
this.state = 9;
// Skips the status request when the reconnect returned False. The timer is back on, so the next
// tick tries again.
if (_successful) { 
this.state = 8;
}
 if (true) break;

case 8:
this.state = 9;
// DLE EOT 2, an ESC/POS real-time status request. If the socket dropped in the meantime,
// writebytes shows its toast instead.
parent._writebytes(new byte[]{(byte) (16),(byte) (4),(byte) (2)});
 if (true) break;

case 9:
this.state = -1;
 if (true) break;
            }
        }
    }
}
/**
 * Changes the timer only when its current state differs from the one requested.
 */
public String  _keepalive_enabled(boolean _enabled) throws Exception{
if (_enabled) { 
if (_keepalive.getEnabled()==__c.False) { 
_keepalive.setEnabled(__c.True);};
 }else {
if (_keepalive.getEnabled()) { 
_keepalive.setEnabled(__c.False);};
 };
return "";
}
public byte[]  _partialcutbytes() throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (64),(byte) (29),(byte) (86),(byte) (1)};
return null;
}
// Each job is written to the socket as it is made, so nothing is left to send.
public String  _print() throws Exception{
return "";
}
/**
 * Prints one block per code table from 1 to 67. Each block resets the printer, selects the table,
 * prints the table number and then the same windows-1253 bytes of Greek and symbol characters, so
 * the rendering of each table can be compared.
 */
public String  _printcodepages() throws Exception{
byte[] _output = null;
int _page = 0;
_output = new byte[(int) (0)];
{
final int step = 1;
final int limit = (int) (67);
_page = (int) (1) ;
for (;_page <= limit ;_page = _page + step ) {
_output = general._appendbytes(getActivityBA(),_output,_initbytes());
_output = general._appendbytes(getActivityBA(),_output,_codepagebytes(_page));
_output = general._appendbytes(getActivityBA(),_output,_tobytes("CodePage "+BA.NumberToString(_page)));
_output = general._appendbytes(getActivityBA(),_output,_tobytes(__c.CRLF));
_output = general._appendbytes(getActivityBA(),_output,_tobytes("\u03c2\u03b5\u03c1\u03c4\u03c5\u03b8\u03b9\u03bf\u03c0\u03b1\u03c3\u03b4\u03c6\u03b3\u03b7\u03be\u03ba\u03bb\u03b6\u03c7\u03c8\u03c9\u03b2\u03bd\u03bc;\u03c2\u0395\u03a1\u03a4\u03a5\u0398\u0399\u039f\u03a0\u0391\u03a3\u0394\u03a6\u0393\u0397\u039e\u039a\u039b\u0396\u03a7\u03a8\u03a9\u0392\u039d\u039c\u03ad\u03cd\u03af\u03cc\u03ac\u03ae\u03ce\u03ca\u00a8\u0390\u03b0\u0385\u0388\u038e\u038a\u038c\u0386\u0389\u038f[];'\\,./\\{}:\"||<>?-=;"));
_output = general._appendbytes(getActivityBA(),_output,_tobytes(__c.CRLF));
 }
};
// The whole sheet goes out in one write: an 8-line feed, a cut whatever the cut setting is, and
// one beep sequence.
_output = general._appendbytes(getActivityBA(),_output,_feedlinesbytes((int) (8)));
_output = general._appendbytes(getActivityBA(),_output,_cutbytes());
_writebytes(general._appendbytes(getActivityBA(),_output,_blanklinesbytes((int) (1))));
return "";
}
/**
 * Reads the five printer settings through general._getsetting into a map under the keys Connect
 * looks up; only the IP is trimmed.
 */
public anywheresoftware.b4a.objects.collections.Map  _printersettings() throws Exception{
if (true) return Common.createMap(new Object[] {(Object)("PrinterIP"),(Object)(general._getsetting(getActivityBA(),"PrinterIP").trim()),
(Object)("PrinterPort"),(Object)(general._getsetting(getActivityBA(),"PrinterPort")),
(Object)("PrinterCodePage"),(Object)(general._getsetting(getActivityBA(),"PrinterCodePage")),
(Object)("PrinterBeeps"),(Object)(general._getsetting(getActivityBA(),"PrinterBeeps")),
(Object)("PrinterCut"),(Object)(general._getsetting(getActivityBA(),"PrinterCut"))});
return null;
}
/**
 * Prints Chr(20)-separated text as one job: reset, the stored code table, the bytes 27 and 60,
 * each line in windows-1253 followed by CRLF, a 10-line feed, an optional cut and the beep bytes.
 * For example, "A"+Chr(20)+"B" splits into "A" and "B", so the loop runs for i = 0 and 1.
 */
public String  _printlines(String _text) throws Exception{
short _i = 0;
String[] _lines = null;

byte[] _out = null;
byte[] _b1 = null;
// lines are separated by Chr(20)
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(__c.Chr((int) (20))),_text);
if (_lines.length==0) { 
if (true) return "";};
// When disconnected, it warns by toast and through the starter's Speech sub and sends nothing; it
// does not try to reconnect.
if (_client.getConnected()==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("\u03a0\u03c1\u03bf\u03ad\u03ba\u03c5\u03c8\u03b5 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03b7\u03bd \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae \u03c0\u03b1\u03c1\u03b1\u03c3\u03ba\u03b5\u03c5\u03b1\u03c3\u03c4\u03b7\u03c1\u03af\u03bf\u03c5"),__c.True);
__c.CallSubDelayed2(ba,(Object)(starter.getObject()),"Speech",(Object)("\u03a0\u03c1\u03bf\u03ad\u03ba\u03c5\u03c8\u03b5 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03b7\u03bd \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae \u03c0\u03b1\u03c1\u03b1\u03c3\u03ba\u03b5\u03c5\u03b1\u03c3\u03c4\u03b7\u03c1\u03af\u03bf\u03c5"));
if (true) return "";
 };
_out = _initbytes();
_out = general._appendbytes(getActivityBA(),_out,_codepagebytes(_codepage));
_b1 = new byte[]{(byte) (27)};
_out = general._appendbytes(getActivityBA(),_out,_b1);
_b1 = new byte[]{(byte) (60)};
_out = general._appendbytes(getActivityBA(),_out,_b1);
{
final short step = 1;
final short limit = (short) (_lines.length-1);
_i = (short) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i += step ) {
_out = general._appendbytes(getActivityBA(),_out,_tobytes(_lines[_i]));
_out = general._appendbytes(getActivityBA(),_out,_tobytes(__c.CRLF));
 }
};
_out = general._appendbytes(getActivityBA(),_out,_feedlinesbytes((int) (10)));
if (_cutpaper) { 
_out = general._appendbytes(getActivityBA(),_out,_cutbytes());};
_writebytes(general._appendbytes(getActivityBA(),_out,_blanklinesbytes(_beepcount)));
return "";
}
/**
 * Uses the same job layout as printlines, but turns underlining on before the lines and inserts a
 * centred QR code for qrurl after them. Alignment is set back to left before the feed, and when
 * disconnected it only shows a toast.
 */
public String  _printqrcode(String _text,String _qrurl) throws Exception{
short _i = 0;
String[] _lines = null;
byte[] _out = null;
byte[] _b1 = null;
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(__c.Chr((int) (20))),_text);
if (_lines.length==0) { 
if (true) return "";};
if (_client.getConnected()==__c.False) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("\u03a0\u03c1\u03bf\u03ad\u03ba\u03c5\u03c8\u03b5 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03b7\u03bd \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae!"),__c.True);
if (true) return "";
 };
_out = _initbytes();
_out = general._appendbytes(getActivityBA(),_out,_codepagebytes(_codepage));
_b1 = new byte[]{(byte) (27)};
_out = general._appendbytes(getActivityBA(),_out,_b1);
_b1 = new byte[]{(byte) (60)};
_out = general._appendbytes(getActivityBA(),_out,_b1);
_out = general._appendbytes(getActivityBA(),_out,_underlineonbytes());
{
final short step = 1;
final short limit = (short) (_lines.length-1);
_i = (short) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i += step ) {
_out = general._appendbytes(getActivityBA(),_out,_tobytes(_lines[_i]));
_out = general._appendbytes(getActivityBA(),_out,_tobytes(__c.CRLF));
 }
};
_out = general._appendbytes(getActivityBA(),_out,_alignmentbytes("center"));
_out = general._appendbytes(getActivityBA(),_out,general._qrcodebytes(getActivityBA(),_qrurl));
_out = general._appendbytes(getActivityBA(),_out,_alignmentbytes("left"));
_out = general._appendbytes(getActivityBA(),_out,_feedlinesbytes((int) (10)));
if (_cutpaper) { 
_out = general._appendbytes(getActivityBA(),_out,_cutbytes());};
_writebytes(general._appendbytes(getActivityBA(),_out,_blanklinesbytes(_beepcount)));
return "";
}
/**
 * Sends a fixed test page with no reset and no connection check up front, so a dropped socket is
 * reported by writebytes. The page holds a centred sample QR code, then left-aligned English and
 * Greek lines, with the Greek one in bold.
 */
public String  _printtest() throws Exception{
byte[] _out = null;
_out = _codepagebytes(_codepage);
_out = general._appendbytes(getActivityBA(),_out,_alignmentbytes("center"));
_out = general._appendbytes(getActivityBA(),_out,general._qrcodebytes(getActivityBA(),"https://www1.aade.gr/tameiakes/myweb/q1.php?SIG=TEC1500123400007436846DA6281609C889092D682C01F595899E2E5E6E14,76"));
_out = general._appendbytes(getActivityBA(),_out,_alignmentbytes("left"));
_out = general._appendbytes(getActivityBA(),_out,_underlineonbytes());
_out = general._appendbytes(getActivityBA(),_out,_tobytes("Print test completed!"));
_out = general._appendbytes(getActivityBA(),_out,_tobytes(__c.CRLF));
_out = general._appendbytes(getActivityBA(),_out,_boldonbytes());
_out = general._appendbytes(getActivityBA(),_out,_tobytes("\u0397 \u03b4\u03bf\u03ba\u03b9\u03bc\u03ae \u03bf\u03bb\u03bf\u03ba\u03bb\u03b7\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5!"));
_out = general._appendbytes(getActivityBA(),_out,_tobytes(__c.CRLF));
_out = general._appendbytes(getActivityBA(),_out,_boldoffbytes());
_out = general._appendbytes(getActivityBA(),_out,_feedlinesbytes((int) (10)));
if (_cutpaper) { 
_out = general._appendbytes(getActivityBA(),_out,_cutbytes());};
_writebytes(general._appendbytes(getActivityBA(),_out,_blanklinesbytes(_beepcount)));
return "";
}
public byte[]  _qrmodulebytes(int _size) throws Exception{
if (true) return new byte[]{(byte) (0x1d),(byte) (0xf0),(byte) (_size)};
return null;
}
/**
 * Sends raw text without a reset or code-table selection, so it prints with whatever table the
 * printer currently has.
 */
public String  _sendtext(String _text) throws Exception{
_writebytes(_bc.StringToBytes(_text,"windows-1253"));
return "";
}
public byte[]  _singlebyte(byte _b) throws Exception{
if (true) return new byte[]{_b};
return null;
}
/**
 * All job text is encoded here as windows-1253, the Greek Windows code page, whatever code-table
 * number is sent to the printer.
 */
public byte[]  _tobytes(String _text) throws Exception{
if (true) return _bc.StringToBytes(_text,"windows-1253");
return null;
}
public byte[]  _underlineonbytes() throws Exception{
if (true) return new byte[]{(byte) (27),(byte) (75),(byte) (1)};
return null;
}
/**
 * The single path to the socket: it writes and returns only while connected. Anything else falls
 * through to the toast.
 */
public String  _writebytes(byte[] _pbytes) throws Exception{
try {
if (_getconnected()) { 
_astream.Write(_pbytes);
if (true) return "";
 };
} 
       catch (Exception e) {
ba.setLastException(e);
// An exception from Write is logged and then also ends at the toast below.
__c.LogImpl("33014664",Common.LastException(getActivityBA()).getMessage(),0);
 };
// reached when the printer is not connected or the write failed
__c.ToastMessageShow(BA.ObjectToCharSequence("\u03a0\u03c1\u03bf\u03ad\u03ba\u03c5\u03c8\u03b5 \u03c3\u03c6\u03ac\u03bb\u03bc\u03b1 \u03bc\u03b5 \u03c4\u03b7\u03bd \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae!"),__c.True);
return "";
}
}
