package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _m_pelliancode = "";
public int _m_pellianid = 0;
public String _m_pellianname = "";
public String _detaildelimiter = "";
public String _pairdelimiter = "";
public String _emptytext = "";
public String _emptyresult = "";
public int _cuthour = 0;

public String  _getbusinessdate() throws Exception{
int _t = 0;
String _bdate = "";
// A cut hour of 0 means the business day is the calendar day.
if ((_cuthour==0)) { 
if (true) return _getdatewithoffset(BA.ObjectToString(""),(short) (0));
 };
// With a cut hour of 5, a call at 03:00 returns yesterday's date and a call at 05:00 returns
// today's.
_t = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_bdate = "";
// before the cut hour the business day is still the previous date
if ((_t>=_cuthour)) { 
_bdate = _getdatewithoffset(BA.ObjectToString(""),(short) (0));
 }else {
_bdate = _getdatewithoffset(BA.ObjectToString(""),(short) (-1));
 };
if (true) return _bdate;
return "";
}
public String  _getdatewithoffset(String _date1,short _offset) throws Exception{
String _oldftm = "";
String _tmpstring = "";
long _tempd = 0L;
dateutils._period _prd = null;
_oldftm = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_tmpstring = "";
_prd = new dateutils._period();
// keep only the first space-separated part (the date) of the input
_tmpstring = general._gettoken(getActivityBA(),_date1," ",1L);
// Dots, dashes and backslashes become slashes, so any of these separators matches the dd/MM/yyyy
// pattern.
_tmpstring = _tmpstring.replace(".","/");
_tmpstring = _tmpstring.replace("-","/");
_tmpstring = _tmpstring.replace("\\","/");
// DateFormat is process-wide, so the caller's format is saved first and put back before returning.
// Date below also formats with this pattern, so the result is always dd/MM/yyyy or empty.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
try { 
// Empty input means today.
if (_tmpstring.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_tempd = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_tmpstring);
 }else {
_tempd = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
// A year of 1901 or earlier gives an empty result.
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_tempd)>1901)) { 
if (_offset==0) { 
_tmpstring = anywheresoftware.b4a.keywords.Common.DateTime.Date(_tempd);
 }else {
// A negative offset moves back by that many days.
_prd.Days = _offset;
_tempd = dateutils._addperiod(getActivityBA(),_tempd,_prd);
_tmpstring = anywheresoftware.b4a.keywords.Common.DateTime.Date(_tempd);
 };
 }else {
_tmpstring = "";
 };
 } 
       catch (Exception e) {
			// Input that cannot be parsed gives an empty result.
			ba.setLastException(e);
_tmpstring = "";
 };
// This is also reached after a parse failure, because the catch does not rethrow, so the caller's
// format is always restored.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_oldftm);
if (true) return _tmpstring;
return "";
}
public String  _buildorderlines(int _tnumber) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _strres = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
short _tstate = 0;
int _tmxid = 0;
int _timnet = 0;
String _ddd = "";
int _i = 0;
String _desc = "";
String _temp = "";
String _row = "";
_strres = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Chr(43) is '+'. The With and Without columns have it replaced by '/', so a field never holds the
// pair delimiter.
_pairdelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (43)));
// Table 0 returns the empty result without any query.
if (_tnumber==0) { 
if (true) return _emptyresult;};
_tstate = (short) (int) (starter._database.ToNumber(starter._database.ExecQuerySingleResult("Select Status From TableDayStatus Where Code = "+BA.NumberToString(_tnumber))));
// The newest Parag row of the table supplies the IDInternet that limits the order lines below, so
// these two lookups must stay in this order.
_tmxid = (int) (starter._database.ToNumber(starter._database.ExecQuerySingleResult("Select max(TgUniqueField) From Parag Where Trapezi="+BA.NumberToString(_tnumber))));
_timnet = (int) (starter._database.ToNumber(starter._database.ExecQuerySingleResult("Select IDInternet From Parag Where TgUniqueField="+BA.NumberToString(_tmxid))));
_ddd = "SELECT A.PID, A.OrderID, A.Description, A.Quantity, A.Price, A.TgUniqueField, A.Paid, A.paradosi,       A.[With], A.Without, A.Notes, A.Discount, A.MaxDiscount, A.Little, A.Custom, A.Code, A.Name, A.SubCategory, A.SubCategory2 FROM ( SELECT PD.Orderid as PID, FP.[counter] as counter, FP.Description as Description, FP.Quantity as Quantity, FP.Price as Price, FP.[With] as With, FP.Without as Without, FP.TgUniqueField as TgUniqueField,        FP.paradosi as paradosi, 0 as OrderID, 0 as Paid, P1.iOrdinal as iOrdinal, P1.Code as Code, P1.Name as Name, P1.MaxDiscount as MaxDiscount, P1.SubCategory as SubCategory, P1.SubCategory2 as SubCategory2,        FP.Notes as Notes, PD.Discount as Discount, FP.Little as Little, FP.Custom as Custom FROM FoodParag FP Inner Join Products P1 On FP.ProductID = P1.TgUniqueField INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID WHERE FP.CodeTrapezi = "+BA.NumberToString(_tnumber)+" And PD.OrderDetailID = 0 ";
// tables with a status above 1 also list the lines of their placed orders
if (_tstate>1) { 
_ddd = _ddd+"UNION ALL ";
_ddd = _ddd+"SELECT PD.Orderid as PID, CAST(Replace(P.numoforder,'ΣΑΛΑ','') as INT) as [counter],        PD.Description as Description, PD.Quantity as Quantity, PD.UnitPrice as Price, PD.[With] as With, PD.Without as Without,        PD.TgUniqueField as TgUniqueField, 1 AS paradosi, OD.OrderID as OrderID,        (case when OD.Paid  <> 0 then 2 else 1 end) as Paid,        P2.iOrdinal as iOrdinal, P2.Code as Code, P2.Name as Name, P2.MaxDiscount as MaxDiscount, P2.SubCategory, P2.SubCategory2,        PD.Notes as Notes, PD.Discount as Discount, PD.Little as Little, PD.Custom as Custom FROM ParagDetails PD Inner Join Products P2 On PD.ProductID = P2.TgUniqueField INNER JOIN Parag P On PD.OrderID = P.TgUniqueField INNER JOIN OrdersDetails OD ON PD.OrderDetailID = OD.TgUniqueField INNER JOIN Orders O ON OD.OrderID = O.TgUniqueField WHERE P.IDInternet = "+BA.NumberToString(_timnet);
_ddd = _ddd+" And P.Trapezi = "+BA.NumberToString(_tnumber);
_ddd = _ddd+"   And P.cancelled = 0 And PD.cancelled = 0 And PD.completed = 0   And O.DateSt = '"+starter._animastore._getbusinessdate()+"'   And O.canceled = 0 And O.FScanner = 0";
_ddd = _ddd+" And O.Trapezi = "+BA.NumberToString(_tnumber);
 };
// Rows from the first branch carry Paid 0 and OrderID 0, so they sort ahead of order lines, which
// carry Paid 1 when unpaid and 2 when paid.
_ddd = _ddd+" ) A ORDER BY A.Paid, A.ORDERID";
_c = starter._database.ExecQuery(_ddd);
if (_c == null) { 
if (true) return _emptyresult;};
if (_c.getRowCount()==0) { 
_c.Close();
if (true) return _emptyresult;
 }else {
_strres.Initialize();
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c.setPosition(_i);
// Each field, including the last, ends with a tab. The fields are: description, price, quantity,
// detail id, "E" when paradosi is 0, order id, with, without, paid, notes, discount, max discount,
// little, custom, code, and the description again.
_desc = starter._database.NullToEmpty(_c.GetString2((int) (2)));
// Column 0 is the order's Parag id. A <...> tag in that order's notes is put before the
// description.
_temp = starter._database.ExecQuerySingleResult("select notes from parag where tguniquefield="+BA.NumberToString(_c.GetInt2((int) (0))));
if (_temp.contains("<") && _temp.contains(">")) { 
_desc = "<"+general._simpletextparser(getActivityBA(),_temp,"<",">")+"> "+_desc;
};
// one tab-separated line per order detail
_row = _desc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(starter._database.ToNumber(BA.NumberToString(_c.GetDouble2((int) (4)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(starter._database.ToNumber(BA.NumberToString(_c.GetDouble2((int) (3)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(_c.GetInt2((int) (5)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
// Lines from the second query always have paradosi 1, so only lines from the first branch can
// carry "E".
_row = _row+general._iif(getActivityBA(),starter._database.ToNumber(BA.NumberToString(_c.GetInt2((int) (7))))==0,"E","")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(_c.GetInt2((int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database.NullToEmpty(_c.GetString2((int) (8))).replace(_pairdelimiter,"/")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database.NullToEmpty(_c.GetString2((int) (9))).replace(_pairdelimiter,"/")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(_c.GetInt2((int) (6)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_temp = starter._database.NullToEmpty(_c.GetString2((int) (10)));
// notes holding a <...> tag are not sent as plain notes
if (_temp.contains("<") && _temp.contains(">")) { 
_temp = "";
 };
_row = _row+_temp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(starter._database.ToNumber(BA.NumberToString(_c.GetDouble2((int) (11)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(starter._database.ToNumber(BA.NumberToString(_c.GetDouble2((int) (12)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database.NullToEmpty(_c.GetString2((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database.NullToEmpty(_c.GetString2((int) (14)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database.NullToEmpty(_c.GetString2((int) (15)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+_desc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
// Rows are joined by the detail delimiter, and one more is appended after the last row, so a
// non-empty result always ends with it.
if (_strres.getLength()>0) { 
_strres.Append(_detaildelimiter);};
_strres.Append(_row);
 }
};
_c.Close();
_strres.Append(_detaildelimiter);
 };
if (true) return _strres.ToString();
return "";
}
public String  _formatamountcomma(double _amount,short _decimals) throws Exception{
String _amountstr = "";
if (_amount==0) { 
// Zero gives "0,00" whatever the number of decimals.
if (true) return "0,00";};
try { 
_amountstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount,(int) (0),_decimals,_decimals,anywheresoftware.b4a.keywords.Common.False);
_amountstr = _amountstr.replace(".",",");
// With no minimum integer digits, 0.5 at two decimals formats as ".50", becomes ",50" and is
// padded to "0,50".
if (_amountstr.startsWith(",")) { 
_amountstr = "0"+_amountstr;};
if (true) return _amountstr;
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Unlike the dot variant, a failure gives "0" without decimals.
if (true) return "0";
 };
return "";
}
public String  _formatamountdot(double _amount,short _decimals) throws Exception{
String _amountstr = "";
if (_amount==0) { 
if (true) return "0.00";};
try { 
_amountstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount,(int) (0),_decimals,_decimals,anywheresoftware.b4a.keywords.Common.False);
// This uses the same padding as the comma variant, so 0.5 becomes "0.50".
if (_amountstr.startsWith(".")) { 
_amountstr = "0"+_amountstr;};
if (true) return _amountstr;
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (true) return "0.00";
 };
return "";
}
public int  _getlastorderinternalid(int _nwcode) throws Exception{
String _ss = "";
// Table 0 returns 0 without any query.
if (_nwcode==0) { 
if (true) return (int) (0);};
_ss = "Select IDInternet From Parag Where Trapezi = "+BA.NumberToString(_nwcode)+" Order By TgUniqueField Desc LIMIT 1";
if (true) return (int) (starter._database.ToNumber(starter._database.ExecQuerySingleResult(_ss)));
return 0;
}
public String  _getprintcounters(String _paragids) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cco = null;
String _result = "";
String _s = "";
short _i = 0;
_cco = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_result = _emptytext;
_s = "";
// The ids go into the IN list as text, so they are first rebuilt from parsed numbers. One
// non-numeric entry empties the whole list, and the method then returns the empty text.
_paragids = _numericidlist(_paragids);
if (_paragids.length()==0) { 
if (true) return _emptytext;};
// the setting chooses between the daily counter and the order number
if (anywheresoftware.b4a.keywords.Common.Abs(starter._database.ToNumber(general._getsetting(getActivityBA(),"PrintDayParagNumber")))==1) { 
_s = "Select day_counter From Parag Where TgUniqueField In ("+_paragids+") ";
 }else {
_s = "Select CAST(REPLACE(NumOfOrder,'ΣΑΛΑ','') AS int) as Counter From Parag Where TgUniqueField In ("+_paragids+") ";
 };
_cco = starter._database.ExecQuery(_s);
// The counters are joined with commas, for example "12,15".
if (_cco.getRowCount()==0) { 
_cco.Close();
if (true) return _emptytext;
 }else {
{
final int step = 1;
final int limit = (short) (_cco.getRowCount()-1);
_i = (short) (0) ;
for (;_i <= limit ;_i = (short) (_i + step) ) {
_cco.setPosition(_i);
if (_result.length()==0) { 
_result = BA.NumberToString(starter._database.ToNumber(BA.NumberToString(_cco.GetInt2((int) (0)))));
 }else {
_result = _result+","+BA.NumberToString(starter._database.ToNumber(BA.NumberToString(_cco.GetInt2((int) (0)))));
 };
 }
};
_cco.Close();
 };
if (true) return _result;
return "";
}
/**
 * Blank entries are skipped and each value is rewritten from its parsed long, so " 3, ,07" becomes
 * "3,7". Any entry that is not an integer makes the result empty.
 */
private String _numericidlist(String _ids) {
StringBuilder _sb = new StringBuilder();
for (String _part : _ids.split(",")) {
String _p = _part.trim();
if (_p.length()==0) continue;
long _v;
try {
_v = Long.parseLong(_p);
} catch (NumberFormatException e) {
return "";
}
if (_sb.length()>0) _sb.append(",");
_sb.append(_v);
}
return _sb.toString();
}
public int  _getpellianid() throws Exception{
poseidon.animamenu.wireless.tgrecordset _rec = null;
poseidon.animamenu.wireless.tgappenddata _adp = null;
String _s = "";
_rec = new poseidon.animamenu.wireless.tgrecordset();
_adp = new poseidon.animamenu.wireless.tgappenddata();
// The cached id is used only when both the id and the code are set.
if (_m_pellianid!=0 && _m_pelliancode.length()>0) { 
if (true) return _m_pellianid;
 };
// The name match ignores case, and single quotes are doubled for the SQL literal.
_s = "Select code, eponimo, TgUniqueField From Pelates Where upper(eponimo)='"+_m_pellianname.toUpperCase().replace("'","''")+"'";
_rec = starter._database.ExecQueryAsTGRecordSet(_s,"");
// unknown customer: add a new one and return its id
if (_rec._recordcount()==0) { 
_rec._close();
_adp = starter._database.CreateAppendData("pelates");
_adp._addnew();
_adp._setfield("code",general._generatecode(getActivityBA()));
_adp._setfield("eponimo",_m_pellianname);
// The new record's id and code are not cached here, so the next call looks the customer up again.
return _adp._save();
 }else {
_m_pellianid = _rec.getUniqueId();
_m_pelliancode = BA.ObjectToString(_rec.getField("code"));
_rec._close();
return _m_pellianid;
 }
}
}
