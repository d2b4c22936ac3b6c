/*
 * Static helpers with no state of their own, used by the activities and services: settings kept in
 * starter._database, field splitting and fixed-width text for receipts, date parsing, Base64
 * decoding, message lookup and ESC/POS bytes. Most text helpers return "" instead of throwing on a
 * missing field, a bad date or bad Base64. Every date helper goes through _dateticks, where 0
 * means "no date". The BA argument is passed along between the helpers but is never read.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

/**
 * Code module general: settings, delimited text, text layout, dates, the data's Base64 text and the
 * ESC/POS byte helpers the other modules share.
 */
public class general {
public static Object  getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _process_globals() throws Exception{
return "";
}
// Settings are the name/value rows of TgInSysGenObjects (tgdb's get/setSysGenObject): the
// download replaces the Settings table (genprop/customprop) as a whole, while the values the app
// writes itself (IDDev, PortES, GetUniqueKey, document ids, counters) must outlive it.
// "" while no database is open.
public static String  _getsetting(BA _ba,String _key) throws Exception{
if (starter._database==null || !starter._database._isopen()) { 
return "";};
return starter._database._getsysgenobject(_key);
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
if (starter._database==null || !starter._database._isopen()) { 
return "";};
// Nothing is written while no database is open, and the "" result reports no status either way.
starter._database._setsysgenobject(_key,_value);
return "";
}
// The _n-th field (1-based) of _s split at _sep; "" when there is no such field. With an empty
// separator the whole text is field 1.
public static String  _split(BA _ba,String _s,String _sep,long _n) throws Exception{
int _start = 0;
int _pos = 0;
if (_s==null || _n<1) { 
return "";};
if (_sep.length()==0) { 
return _n==1 ? _s : "";};
// Each pass moves _start past one separator. With "a;b;;c" and ";", _n = 3 leaves _start at 4,
// where the next ";" sits, so field 3 is "" and field 4 is "c".
for (long _i = 1; _i < _n; _i++) {
_pos = _s.indexOf(_sep,_start);
if (_pos<0) { 
return "";};
_start = _pos+_sep.length();
 }
_pos = _s.indexOf(_sep,_start);
// The last field runs to the end of the text when no separator follows it.
return _pos<0 ? _s.substring(_start) : _s.substring(_start,_pos);
}
// Number of fields of _s at _sep (separators + 1); 0 for empty text.
public static int  _counttokens(BA _ba,String _s,String _sep) throws Exception{
// Starts at 1 for the first field, so "a;b;" gives 3, because a trailing separator opens an empty
// field.
int _count = 1;
int _pos = 0;
if (_s==null || _s.length()==0) { 
return 0;};
if (_sep.length()==0) { 
return 1;};
_pos = _s.indexOf(_sep);
while (_pos>=0) {
_count = _count+1;
// The search resumes after the whole separator, so "aaa" split at "aa" has one separator and gives
// 2.
_pos = _s.indexOf(_sep,_pos+_sep.length());
 }
return _count;
}
// The business object answers "OK..." on success and "-<code>" on failure, so part 2 (at "-") is
// the error code and "" means success.
public static String  _getpart(BA _ba,String _s,long _n) throws Exception{
return _split(_ba,_s,"-",_n);
}
public static String  _iif(BA _ba,boolean _condition,String _truevalue,String _falsevalue) throws Exception{
if (_condition) { 
return _truevalue;};
return _falsevalue;
}
// The text between the first _open and the next _close after it; "" when either is missing.
public static String  _getbetween(BA _ba,String _s,String _open,String _close) throws Exception{
// _s must not be null, and an empty _open matches at position 0.
int _i = _s.indexOf(_open);
if (_i<0) { 
return "";};
int _j = _s.indexOf(_close,_i+_open.length());
if (_j<0) { 
return "";};
// For "a[b]c[d]" with "[" and "]" this returns "b": only the first pair is used.
return _s.substring(_i+_open.length(),_j);
}
public static String  _left(BA _ba,String _s,long _n) throws Exception{
// A count longer than the text returns the whole text instead of failing.
if (_n<=0) { 
return "";};
return _s.length()<=_n ? _s : _s.substring(0,(int) (_n));
}
public static String  _right(BA _ba,String _s,long _n) throws Exception{
if (_n<=0) { 
return "";};
// Counts from the end: "receipt" with 3 gives "ipt".
return _s.length()<=_n ? _s : _s.substring((int) (_s.length()-_n));
}
// _len characters from position _start (1-based); clipped to the text.
public static String  _mid(BA _ba,String _s,int _start,int _len) throws Exception{
// A start below 1 counts as 1, and the end is clipped: "abcdef" from 5 for 10 gives "ef".
int _from = Math.max(_start-1,0);
if (_from>=_s.length() || _len<=0) { 
return "";};
return _s.substring(_from,Math.min(_s.length(),_from+_len));
}
// _s cut or filled with spaces to exactly _width characters, text on the left when _alignleft.
public static String  _padtext(BA _ba,String _s,int _width,boolean _alignleft) throws Exception{
// Long text is cut from the right even when it is right-aligned, so "12345" at width 3 gives
// "123"; a negative width gives "".
if (_s.length()>=_width) { 
return _s.substring(0,Math.max(_width,0));};
if (_alignleft) { 
// Right alignment pads on the left: "7" at width 3 gives "  7".
return _s+_spaces(_ba,_width-_s.length());};
return _spaces(_ba,_width-_s.length())+_s;
}
public static String  _truncatetext(BA _ba,String _s,int _n) throws Exception{
// Trimming happens before cutting, so leading spaces do not use up the _n characters.
return _left(_ba,_s.trim(),_n);
}
// Printable text for the receipt printers: accents removed, control characters dropped, cut to _n.
public static String  _cleargreeklish(BA _ba,String _s,int _n) throws Exception{
if (_s==null) { 
return "";};
// NFD splits an accented letter into the base letter plus combining marks, which \p{Mn} then
// removes, so "ά" becomes "α".
String _t = java.text.Normalizer.normalize(_s,java.text.Normalizer.Form.NFD).replaceAll("\\p{Mn}+","");
// Control characters are removed before trimming and cutting, so they never count toward _n.
_t = _t.replaceAll("\\p{Cntrl}","").trim();
return _left(_ba,_t,_n);
}
public static String  _spaces(BA _ba,int _n) throws Exception{
return _repeatchar(_ba,_n," ");
}
public static String  _repeatchar(BA _ba,int _n,String _ch) throws Exception{
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
// An _n of 0 or less gives "", because the loop never runs.
for (int _i = 1; _i <= _n; _i++) {
_sb.Append(_ch);
 }
return _sb.ToString();
}
// A number as an amount with two decimals and a decimal comma, e.g. "12.5" gives "12,50".
public static String  _formatamount(BA _ba,String _number) throws Exception{
// starter._database must be set. The result is rounded to two decimals, with at least one integer
// digit and no grouping, so the only "." is the decimal point that becomes ",".
double _d = starter._database._parsenumber(_number);
return Common.NumberFormat2(_d,1,2,2,Common.False).replace(".",",");
}
// _s with _find removed from position _start (1-based) on.
public static String  _tgstrreplace(BA _ba,String _s,String _find,long _start) throws Exception{
// The start is clipped to the text: "A-B-C" with "-" from 3 keeps "A-" and gives "A-BC".
int _from = (int) Math.min(Math.max(_start-1,0),_s.length());
return _s.substring(0,_from)+_s.substring(_from).replace(_find,"");
}
// The trimmed text when it has at least _minlen characters, else "" (a too short key is no key).
public static String  _stringval(BA _ba,String _s,long _minlen) throws Exception{
// Whitespace-only text counts as empty, so "  " with _minlen 1 gives "".
if (_s==null || _s.trim().length()<_minlen) { 
return "";};
return _s.trim();
}
// Ticks of a date written dd/MM/yyyy (or yyyy/MM/dd; "." "-" "\" also separate, a time after a
// space is ignored); 0 when it is no date after 1901.
public static long  _dateticks(BA _ba,String _s) throws Exception{
if (_s==null) { 
return 0;};
// Only the first word is parsed, and every separator becomes "/" so that one pattern fits:
// "dd-MM-yyyy HH:mm" text becomes "dd/MM/yyyy".
String _d = _split(_ba,_s.trim()," ",1).replace(".","/").replace("-","/").replace("\\","/");
// A first field of four characters selects year-first order; anything else is read day first.
String _pattern = _split(_ba,_d,"/",1).length()==4 ? "yyyy/MM/dd" : "dd/MM/yyyy";
java.text.SimpleDateFormat _f = new java.text.SimpleDateFormat(_pattern);
// Strict parsing rejects day 32 or month 13 instead of rolling them over into the next month or
// year.
_f.setLenient(false);
try {
long _t = _f.parse(_d).getTime();
// Dates in 1901 or earlier give 0, like unparsable text, so callers can treat 0 as "no date".
return Common.DateTime.GetYear(_t)>1901 ? _t : 0;
 } 
       catch (Exception e) {
return 0;
 }
}
public static boolean  _isdatevalid(BA _ba,String _s) throws Exception{
return _dateticks(_ba,_s)!=0;
}
public static boolean  _isset(BA _ba,String _s) throws Exception{
return _s!=null && _s.trim().length()>0;
}
// -1, 0 or 1 as date _d1 is before, on or after date _d2.
public static int  _comparedates(BA _ba,String _d1,String _d2) throws Exception{
// An invalid date compares as if it were tick 0.
return Long.signum(_dateticks(_ba,_d1)-_dateticks(_ba,_d2));
}
// Days from today to the licence expiry date (starter._portes); -1 (expired) when it is no date.
public static int  _getdaysremaining(BA _ba) throws Exception{
long _expiry = _dateticks(_ba,starter._portes);
if (_expiry==0) { 
return -1;};
java.util.Calendar _today = java.util.Calendar.getInstance();
// Today is taken at local midnight, and the expiry date also parses to local midnight, so the
// difference is whole days; rounding absorbs the hour that a daylight-saving change adds or
// removes.
_today.set(java.util.Calendar.HOUR_OF_DAY,0);
_today.set(java.util.Calendar.MINUTE,0);
_today.set(java.util.Calendar.SECOND,0);
_today.set(java.util.Calendar.MILLISECOND,0);
// An expiry of tomorrow gives 1, today gives 0 and yesterday gives -1, the same result as no date.
return (int) Math.round((_expiry-_today.getTimeInMillis())/86400000.0);
}
// Text of the data's Base64 attributes and parameters (ISO-8859-7 bytes, as starter._createxml
// writes them); "" when it is no Base64.
public static String  _decodestring(BA _ba,String _s) throws Exception{
// Bad Base64 gives no bytes, and so "".
byte[] _b = _frombase64(_ba,_s);
return new String(_b,"ISO-8859-7");
}
// Bytes of Base64 text (a "+" turned into a space by a URL is put back, line breaks dropped); none
// when it is no Base64.
public static byte[]  _frombase64(BA _ba,String _s) throws Exception{
if (_s==null) { 
return new byte[0];};
try {
// The basic decoder rejects whitespace, so line breaks and tabs are removed and spaces are turned
// back into "+" first.
return java.util.Base64.getDecoder().decode(_s.trim().replace(" ","+").replaceAll("[\\r\\n\\t]",""));
 } 
       catch (IllegalArgumentException e) {
return new byte[0];
 }
}
// Message _key of starter._messages; _dflt when the key is empty or not there.
public static String  _translate(BA _ba,String _key,String _dflt) throws Exception{
// The map is checked for initialization first, so a lookup before the messages are loaded returns
// _dflt.
if (_key.length()==0 || !starter._messages.IsInitialized() || !starter._messages.ContainsKey((Object)(_key))) { 
return _dflt;};
return BA.ObjectToString(starter._messages.Get((Object)(_key)));
}
public static String  _getipaddress(BA _ba) throws Exception{
return starter._wifimanager.GetIPAddress();
}
// A token that no request holds, put where a note goes and replaced by it later.
public static String  _createplaceholder(BA _ba) throws Exception{
return "[" + BA.NumberToString(Common.DateTime.getNow()) + "]";
}
// A new unique code (random UUID text, with "-").
public static String  _generatecode(BA _ba) throws Exception{
return java.util.UUID.randomUUID().toString();
}
// MAC address of the Bluetooth printer named by setting _key: the setting itself when it is a MAC,
// else the address of the paired device with that name; "" when there is none.
public static String  _fnc_selectbt(BA _ba,String _key) throws Exception{
String _value = _getsetting(_ba,_key).trim();
// Six colon-separated hex pairs, in either case, count as an address and are returned unchanged.
if (_value.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) { 
return _value;};
try {
// Only paired devices are searched. A missing adapter or a refused Bluetooth call lands in the
// catch and gives "".
for (android.bluetooth.BluetoothDevice _d : android.bluetooth.BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
// An empty setting never matches, not even a device with no name, and the first name that matches
// wins.
if (_value.length()>0 && _value.equals(_d.getName())) { 
return _d.getAddress();};
 }
 } 
       catch (Exception e) {
return "";
 }
return "";
}
public static byte[]  _appendbytes(BA _ba,byte[] _a,byte[] _b) throws Exception{
// Neither array may be null; the result is a new array with _a followed by _b.
byte[] _r = new byte[_a.length+_b.length];
System.arraycopy(_a,0,_r,0,_a.length);
System.arraycopy(_b,0,_r,_a.length,_b.length);
return _r;
}
// ESC/POS QR code (GS ( k): model 2, module size 6, error correction M, store _text, print.
public static byte[]  _qrcodebytes(BA _ba,String _text) throws Exception{
byte[] _data = _text.getBytes("UTF8");
// The length is written as two bytes, low byte first: 300 bytes of text give 303, which is written
// as 47 and 1.
int _len = _data.length+3;
byte[] _head = new byte[]{29,40,107,4,0,49,65,50,0, 29,40,107,3,0,49,67,6, 29,40,107,3,0,49,69,49,
29,40,107,(byte) (_len%256),(byte) (_len/256),49,80,48};
return _appendbytes(_ba,_appendbytes(_ba,_head,_data),new byte[]{29,40,107,3,0,49,81,48});
}
}
