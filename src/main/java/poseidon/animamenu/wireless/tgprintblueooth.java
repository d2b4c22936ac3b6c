/*
 * Drives a Bluetooth serial receipt printer. _initialize starts an asynchronous connection, and
 * the Serial1 connected event sets up the streams, marks the object connected and selects the code
 * page. Text is gathered in _buffer and pushed by _flushbuffer through _writetext, which encodes
 * windows-1253 and queues the bytes on _astream; raw bytes such as QR or image data join the same
 * queue through _writebytes. _writelinefeed, _writecarriagereturn, _flushbuffer, _printlines and
 * _printblock return at once while _connected is false, so calls made before the connected event
 * or after _disconnect send nothing.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgprintblueooth extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to initialize loads the sub table, and later
     * instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, but resets the fields through _class_globals on every
     * call, either by reflection in shell mode or by raising the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgprintblueooth");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			 this.getClass().getMethod("_class_globals", tgprintblueooth.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Serial _serial1 = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
public boolean _connected = false;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _buffer = null;
public anywheresoftware.b4a.randomaccessfile.AsyncStreams _astream = null;
public String _escchar = "";
public String _gschar = "";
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
 * _buffer is created here but only initialized in _initialize once a non-blank address is given.
 */
public String  _class_globals() throws Exception{
_serial1 = new anywheresoftware.b4a.objects.Serial();
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_connected = false;
_buffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
// ESC
_escchar = BA.ObjectToString(__c.Chr((int) (27)));
// GS
_gschar = BA.ObjectToString(__c.Chr((int) (29)));
return "";
}
public String  _disconnect() throws Exception{
if (__c.Not(_connected)) { 
if (true) return "";};
// The flag is cleared first so buffered writes stop before the stream is closed; SendAllAndClose
// still delivers data already queued, then closes the stream and with it the port.
_connected = __c.False;
// _astream is only initialized after a successful connection, so when the connection never
// succeeded the port is closed directly.
if (_astream.IsInitialized()) { 
_astream.SendAllAndClose();}else {
_serial1.Disconnect();};
return "";
}
public String  _writelinefeed() throws Exception{
if (__c.Not(_connected)) { 
if (true) return "";};
// A line feed goes through a flush, which adds CRLF, so the bytes sent are LF, CR, LF.
_buffer.Append(BA.ObjectToString(__c.Chr((int) (10))));
_flushbuffer();
return "";
}
public boolean  _getconnected() throws Exception{
if (true) return _connected;
return false;
}
/**
 * Returns before the connection exists; the outcome arrives later in _serial1_connected.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _btmac) throws Exception{
innerInitialize(_ba);
_connected = __c.False;
// A blank address leaves _connected false and _buffer uninitialized, so every guarded write stays
// a no-op.
if (_btmac.trim().length()==0) { 
if (true) return "";};
// The "Serial1" event prefix routes the connection result to _serial1_connected.
_serial1.Initialize("Serial1");
_buffer.Initialize();
try { 
// A failure raised here is shown as a toast and not rethrown, so the caller cannot tell it apart
// from a pending connection.
_serial1.Connect(ba,_btmac.trim());
 } 
       catch (Exception e6) {
			ba.setLastException(e6); 
__c.ToastMessageShow(BA.ObjectToCharSequence("Εμφανίσθηκε το λάθος '"  +__c.LastException(getActivityBA()).getMessage()+"' στη σύνδεση με τη συσκευή!"),__c.True);
 };
return "";
}
public boolean  _isconnected() throws Exception{
if (true) return _connected;
return false;
}
public String  _flushbuffer() throws Exception{
if (__c.Not(_connected)) { 
if (true) return "";};
// A line terminator goes after the buffered text, so every flush ends a line even after an explicit
// CR or LF; it goes through the stream's queue, so it keeps its place among the bytes _writebytes
// and _writetext queue.
_writetext(_buffer.ToString()+__c.CRLF);
_writer.Flush();
// Re-initializing empties the buffer for the next line.
_buffer.Initialize();
return "";
}
public String  _writecarriagereturn() throws Exception{
if (__c.Not(_connected)) { 
if (true) return "";};
// As with the line feed, the printer receives CR, CR, LF.
_buffer.Append(BA.ObjectToString(__c.Chr((int) (13))));
_flushbuffer();
return "";
}
public String  _printlines(String _s) throws Exception{
String[] _lines = null;
short _i = 0;
String[] _qrline = null;
_lines = new String[]{""};
if (__c.Not(_connected)) { 
if (true) return "";};
// Character code 20 separates lines; for example "A", code 20, "B" gives "A" and "B", each sent as
// text, CR, CRLF.
_lines = __c.Regex.Split(BA.ObjectToString(__c.Chr((int) (20))),_s);
if (_lines.length==0) { 
if (true) return "";};
// ESC followed by code 60 is sent as its own flushed line before any content.
_buffer.Append(_escchar+BA.ObjectToString(__c.Chr((int) (60))));
_flushbuffer();
_qrline = new String[]{""};
{
final short step3 = 1;
final short limit3 = (short) (_lines.length-1);
_i = (short) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((short)(0 + _i + step3)) ) {
// the line holding the receipt verification URL is kept aside and printed centered at the end
if ((_general._left(getActivityBA(),_lines[_i],(long) (48))).equals("https://www1.aade.gr/tameiakes/myweb/q1.php?SIG=")) { 
_qrline[(int) (0)] = _lines[_i];
 }else {
_buffer.Append(_lines[_i]+BA.ObjectToString(__c.Chr((int) (13))));
_flushbuffer();
 };
 }
};
// An empty slot means no line matched, so no QR code is sent.
if (_qrline[(int) (0)].length()>0) { 
// ESC a 1: center, ESC a 0: back to left alignment
_writetext(_escchar+"a"+BA.ObjectToString(__c.Chr((int) (49))));
// The kept line is sent as QR code bytes, bypassing the text writer and its charset.
_writebytes(general._qrcodebytes(getActivityBA(),_qrline[(int) (0)]));
_writetext(_escchar+"a"+BA.ObjectToString(__c.Chr((int) (48))));
 };
// Two line feeds after the content.
_writelinefeed();
_writelinefeed();
return "";
}
/**
 * Prints the text lines left-aligned after selecting the code page, then decodes _base64 and sends
 * those bytes centered before returning to left alignment.
 */
public String  _printblock(String _text,String _base64) throws Exception{
String[] _lines = null;
short _i = 0;
_lines = new String[]{""};
if (__c.Not(_connected)) { 
if (true) return "";};
_writetext(_escchar+"a"+BA.ObjectToString(__c.Chr((int) (48))));
_lines = __c.Regex.Split(BA.ObjectToString(__c.Chr((int) (20))),_text);
if (_lines.length==0) { 
if (true) return "";};
// The code page is selected again here, in addition to the selection made on connection.
_selectcodepage();
_buffer.Append(_escchar+BA.ObjectToString(__c.Chr((int) (60))));
_flushbuffer();
{
final short step7 = 1;
final short limit7 = (short) (_lines.length-1);
_i = (short) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((short)(0 + _i + step7)) ) {
_buffer.Append(_lines[_i]+BA.ObjectToString(__c.Chr((int) (13))));
_flushbuffer();
 }
};
_writetext(_escchar+"a"+BA.ObjectToString(__c.Chr((int) (49))));
_writebytes(_general._frombase64(getActivityBA(),_base64));
_writetext(_escchar+"a"+BA.ObjectToString(__c.Chr((int) (48))));
_writelinefeed();
_writelinefeed();
return "";
}
public String  _selectcodepage() throws Exception{
// ESC t 7: select character code table
_buffer.Append(_escchar+BA.ObjectToString(__c.Chr((int) (116)))+BA.ObjectToString(__c.Chr((int) (7))));
_flushbuffer();
return "";
}
/**
 * Writes with no _connected check, so the caller must ensure _astream has been initialized.
 */
public String  _writebytes(byte[] _b) throws Exception{
_astream.Write(_b);
return "";
}
public String  _writetext(String _t) throws Exception{
_writetextcharset(_t,"windows-1253");
return "";
}
/**
 * getBytes throws if the charset name is unknown, and the exception propagates to the caller.
 */
public String  _writetextcharset(String _t,String _charsetname) throws Exception{
_astream.Write(_t.getBytes(_charsetname));
return "";
}
/**
 * On success the streams are set up before _connected becomes true, and _selectcodepage runs last
 * because its flush returns early unless the object is connected.
 */
public String  _serial1_connected(boolean _success) throws Exception{
if (_success) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Πραγματοποιήθηκε η σύνδεση με τον εκτυπωτή!"),__c.True);
// The writer and _writetext both encode windows-1253; the text goes through _writetext, so the
// writer is left nothing to send.
_writer.Initialize2((java.io.OutputStream)(_serial1.getOutputStream()),"windows-1253");
_astream.Initialize(ba,(java.io.InputStream)(_serial1.getInputStream()),(java.io.OutputStream)(_serial1.getOutputStream()),"AsyncWriter1");
_connected = __c.True;
_selectcodepage();
}else {
__c.ToastMessageShow(BA.ObjectToCharSequence("Πρόβλημα σύνδεσης '"+__c.LastException(getActivityBA()).getMessage()+"'"),__c.True);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
