package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	
	public String detailDelimiter = "";
	public String emptyText = "";
	public Map statusClosed = null;
	
	
    
    /**
     * Builds one deletion ticket from a "type|id|parag" key, queues it for the main print sub,
     * then sends the same text to every kitchen printer named by the rows.
     */
    public String printOrder(String _tguid) throws Exception{
        SQL.CursorWrapper _rs = null;
        StringBuilderWrapper _sb = null;
        Map _counters = null;
        Map _printers = null;
        String _type = "";
        String _id = "";
        int _trapezi = 0;
        int _counter = 0;
        String _printer = "";
        boolean _parag = false;
        String _printername = "";
        String _sql = "";
        short _a = 0;
        String _tounames = "";
        int _r = 0;
        _rs = new SQL.CursorWrapper();
        _sb = new StringBuilderWrapper();
        _counters = new Map();
        _printers = new Map();
        _sb = new StringBuilderWrapper();
        _type = general.zoneString(getActivityBA(),_tguid,"|",(long) (1));
        // The id goes through a number conversion before it is placed in the query text, so the
        // WHERE clause gets a plain number.
        _id = BA.NumberToString(starter.db.stringToNumber(general.zoneString(getActivityBA(),_tguid,"|",(long) (2))));
        _parag = starter.db.stringToBoolean(general.zoneString(getActivityBA(),_tguid,"|",(long) (3)));
        // only the "S" type builds a query, any other type leaves it empty
        switch (BA.switchObjectToInt(_type,"S")) {
            case 0:  {
                if (_parag) { 
                    // The counter is NumOfOrder with its 'ΣΑΛΑ' prefix removed and cast to int, so
                    // 'ΣΑΛΑ12' gives 12.
                    _sql = "SELECT CAST(REPLACE(P.NumOfOrder,'ΣΑΛΑ','') AS int) As [counter], PD.description, PD.quantity, PR.monada, PR.code, PR.paraskprinter, P.trapezi, FT.position FROM OrdersDetails OD Inner Join Orders O On OD.OrderID = O.TgUniqueField Inner Join Products PR On OD.ProductID = PR.TgUniqueField  Inner Join ParagDetails PD On OD.TgUniqueField = PD.OrderDetailID Inner Join Parag P On PD.OrderID = P.TgUniqueField Inner Join FoodTrapezi FT On P.Trapezi = FT.Code WHERE O.TgUniqueField = " + _id;
                }
                else {
                    _sql = "Select FP.[counter], FP.description, FP.quantity, P.monada, P.code, P.paraskprinter, FP.CodeTrapezi As trapezi, FT.position From FoodParag FP Inner Join FoodTrapezi FT On FP.CodeTrapezi = FT.Code Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = " + _id;
                };
                break;
            }
            default: {
                _sql = "";
                break; }
        }
;
        _rs = starter.db.execQuery(_sql);
        if (_rs.getRowCount()==0) { 
            _rs.Close();};
        _printers.Initialize();
        _counters.Initialize();
        {
            final short step139 = 1;
            // Loop indexes are shorts, so row counts above 32767 do not fit; with zero rows the
            // loop does not run.
            final short limit139 = (short) (_rs.getRowCount()-1);
            _a = (short) (0) ;
            for (;_a <= limit139 ;_a +=step139 ) {
                _rs.setPosition(_a);
                // Only the last row's table survives the loop, and that value becomes the table
                // label.
                _trapezi = (int) (starter.db.stringToNumber(BA.NumberToString(_rs.GetInt("trapezi"))));
                _printername = starter.db.stringToString(_rs.GetString("paraskprinter"));
                // A product may name several printers separated by "/"; only names known to
                // starter.printers are kept, each once, in first-seen order.
                if (_printername.equals(emptyText)==false && starter.printers.getSize()>0) {
                    {
                        final short step153 = 1;
                        final short limit153 = (short) (general.getWords(getActivityBA(),_printername,"/"));
                        _r = (int) (1) ;
                        for (;_r <= limit153 ;_r +=step153 ) {
                            _printer = general.zoneString(getActivityBA(),_printername,"/",(long) (_r));
                            if (starter.printers.ContainsKey((Object)(_printer))==Common.True && _printers.ContainsKey((Object)(_printer))==Common.False) {
                                _printers.Put((Object)(_printer),starter.printers.Get(_printer));
                            };
                        }
                    };
                };
                _counter = (int) (starter.db.stringToNumber(BA.NumberToString(_rs.GetInt("counter"))));
                // The map is keyed by the counter itself to drop repeats, so counters 3,3,5 end up
                // as "3,5" in the header.
                if (_counters.ContainsKey((Object)(_counter))==Common.False) {
                    _counters.Put((Object)(_counter),(Object)(_counter));
                };
            }
        };
        // Any other type prints an empty table label.
        if (_type.equals((Object)("S"))==Common.True) { 
            _sql = formatTableLabel(_trapezi);
        }
        else {
            _sql = "";
        };
        _sb.Initialize();
        // Every printed line ends with Chr(20).
        _sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
        _sb.Append(formatLabel("Διαγραφή Παραγγελιών")+BA.ObjectToString(Common.Chr(20)));
        _sb.Append("Τραπέζι: "+_sql+BA.ObjectToString(Common.Chr(20)));
        _tounames = "";
        {
            final short step193 = 1;
            final short limit193 = (short) (_counters.getSize()-1);
            _a = (short) (0) ;
            for (;_a <= limit193 ;_a +=step193 ) {
                if (_a==0) { 
                    _tounames = BA.ObjectToString(_counters.GetValueAt((int) (_a)));
                }
                else {
                    _tounames = _tounames+","+BA.ObjectToString(_counters.GetValueAt((int) (_a)));
                };
            }
        };
        _sb.Append("Παραγγελίες: "+_tounames+BA.ObjectToString(Common.Chr(20)));
        _tounames = DateTime.Date(DateTime.getNow());
        _sb.Append("Ώρα :"+_tounames+BA.ObjectToString(Common.Chr(20)));
        _sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
        // The heading uses the same widths (40 and 6) as the item rows so the columns line up.
        _tounames = general.labFixLen(getActivityBA(),"Περιγραφή",(int) (40),Common.True)+general.repeatString(getActivityBA(),(int) (1))+general.labFixLen(getActivityBA(),"Ποσ.",(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
        _sb.Append(_tounames);
        {
            final short step232 = 1;
            final short limit232 = (short) (_rs.getRowCount()-1);
            _a = (short) (0) ;
            for (;_a <= limit232 ;_a +=step232 ) {
                _rs.setPosition(_a);
                _tounames = general.labFixLen(getActivityBA(),general.clearGreeklish(getActivityBA(),_rs.GetString("description"),(int) (40)),(int) (40),Common.True)+general.repeatString(getActivityBA(),(int) (1))+general.labFixLen(getActivityBA(),BA.NumberToString(_rs.GetDouble("quantity")),(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
                _sb.Append(_tounames);
            }
        };
        _rs.Close();
        // The full ticket always goes to PrintSubX first; the kitchen printers receive the
        // identical text afterwards.
        Common.CallSubDelayed2(ba,communicate.getObject(),"PrintSubX",(Object)(_sb.ToString()));
        if (_printers.getSize()>0) { 
            {
                final short step254 = 1;
                final short limit254 = (short) (_printers.getSize()-1);
                _a = (short) (0) ;
                for (;_a <= limit254 ;_a +=step254 ) {
                    _printer = BA.ObjectToString(_printers.GetKeyAt((int) (_a)));
                    Common.CallSubDelayed3(ba,communicate.getObject(),"PrintParask",(Object)(_printer),(Object)(_sb.ToString()));
                }
            };
        };
        return "";
    }
/**
 * Cancellation ticket for a comma-separated list of detail ids. Returns "-2" when the list is
 * empty or nothing matches, otherwise "OK".
 */
public String  printOrderDetails(String _tguid) throws Exception{
SQL.CursorWrapper _rs = null;
String _type = "";
String _id = "";
int _trapezi = 0;
int _counter = 0;
String _printer = "";
boolean _parag = false;
String _printername = "";
String _sql = "";
StringBuilderWrapper _sb = null;
short _a = 0;
String _tounames = "";
Map _counters = null;
Map _printers = null;
int _r = 0;
_rs = new SQL.CursorWrapper();
_sb = new StringBuilderWrapper();
_counters = new Map();
_printers = new Map();
_type = general.zoneString(getActivityBA(),_tguid,"|",(long) (1));
// The list is normalised to numbers, so " 4, ,9" becomes "4,9" before it enters the IN clause.
_id = toNumberList(general.zoneString(getActivityBA(),_tguid,"|",(long) (2)));
_parag = starter.db.stringToBoolean(general.zoneString(getActivityBA(),_tguid,"|",(long) (3)));
if (_id.length()==0) { 
return "-2";
 };
// only the "S" type builds a query, any other type leaves it empty
switch (BA.switchObjectToInt(_type,"S")) {
case 0:  {
// Only orders whose number starts with 'ΣΑΛΑ' match, which keeps the REPLACE and CAST on the
// counter meaningful.
_sql = "Select CAST(REPLACE(P.NumOfOrder,'ΣΑΛΑ','') AS int) As [counter], P.nameofsale,  PD.description, PD.quantity, PR.monada, PR.code, PR.name, PR.paraskprinter, P.trapezi, P.type_counter, P.period_counter, PD.tguniquefield From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Inner Join Products PR On PD.ProductID = PR.TgUniqueField Where PD.TgUniqueField In (" + _id + ") And upper(P.NumOfOrder) LIKE 'ΣΑΛΑ%'";
 break; }
default: {
_sql = "";
 break; }
}
;
_rs = starter.db.execQuery(_sql);
if (_rs.getRowCount()==0) { 
_rs.Close();
return "-2";
 };
_printers.Initialize();
_counters.Initialize();
{
final short step368 = 1;
final short limit368 = (short) (_rs.getRowCount()-1);
_a = (short) (0) ;
for (;_a <= limit368 ;_a += step368) {
_rs.setPosition(_a);
_trapezi = (int) (starter.db.stringToNumber(BA.NumberToString(_rs.GetInt("trapezi"))));
_printername = starter.db.stringToString(_rs.GetString("paraskprinter"));
// Unlike printOrder, kitchen printers are collected only when the parag flag is set; otherwise
// only PrintSubX prints.
if (_printername.equals(emptyText)==false && starter.printers.getSize()>0 && _parag) {
{
final short step378 = 1;
final short limit378 = (short) (general.getWords(getActivityBA(),_printername,"/"));
_r = (int) (1) ;
for (;_r <= limit378 ;_r = _r + step378 ) {
_printer = general.zoneString(getActivityBA(),_printername,"/",(long) (_r));
if (starter.printers.ContainsKey((Object)(_printer))==Common.True && _printers.ContainsKey((Object)(_printer))==Common.False) {
_printers.Put((Object)(_printer),starter.printers.Get(_printer));
 };
 }
};
 };
// with day numbering the period counter is shown, falling back to the order counter
if (starter.db.stringToBoolean(general.resWord(getActivityBA(),"PrintDayParagNumber"))) { 
_counter = (int) (starter.db.stringToNumber(BA.NumberToString(_rs.GetInt("period_counter"))));
if (_counter==0) { 
_counter = (int) (starter.db.stringToNumber(BA.NumberToString(_rs.GetInt("counter"))));};
 }else {
_counter = (int) (starter.db.stringToNumber(BA.NumberToString(_rs.GetInt("counter"))));
 };
if (_counters.ContainsKey((Object)(_counter))==Common.False) {
_counters.Put((Object)(_counter),(Object)(_counter));
 };
 }
};
if (_type.equals((Object)("S"))==Common.True) { 
_sql = formatTableLabel(_trapezi);
 }else {
_sql = "";
 };
_sb.Initialize();
_sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
_sb.Append(formatLabel("Ακύρωση Παραγγελιών")+BA.ObjectToString(Common.Chr(20)));
_sb.Append("Τραπέζι: "+_sql+BA.ObjectToString(Common.Chr(20)));
_tounames = "";
{
final short step419 = 1;
final short limit419 = (short) (_counters.getSize()-1);
_a = (short) (0) ;
for (;_a <= limit419 ;_a += step419) {
if (_a==0) { 
_tounames = BA.ObjectToString(_counters.GetValueAt((int) (_a)));
 }else {
_tounames = _tounames+","+BA.ObjectToString(_counters.GetValueAt((int) (_a)));
 };
 }
};
_sb.Append("Παραγγελίες: "+_tounames+BA.ObjectToString(Common.Chr(20)));
_tounames = DateTime.Date(DateTime.getNow());
_sb.Append("Ώρα :"+_tounames+BA.ObjectToString(Common.Chr(20)));
_sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
_tounames = general.labFixLen(getActivityBA(),"Περιγραφή",(int) (40),Common.True)+general.repeatString(getActivityBA(),(int) (1))+general.labFixLen(getActivityBA(),"Ποσ.",(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
_sb.Append(_tounames);
{
final short step458 = 1;
final short limit458 = (short) (_rs.getRowCount()-1);
_a = (short) (0) ;
for (;_a <= limit458 ;_a += step458) {
_rs.setPosition(_a);
_tounames = general.labFixLen(getActivityBA(),general.clearGreeklish(getActivityBA(),_rs.GetString("description"),(int) (40)),(int) (40),Common.True)+general.repeatString(getActivityBA(),(int) (1))+general.labFixLen(getActivityBA(),BA.NumberToString(_rs.GetDouble("quantity")),(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
_sb.Append(_tounames);
 }
};
_rs.Close();
Common.CallSubDelayed2(ba,communicate.getObject(),"PrintSubX",(Object)(_sb.ToString()));
if (_printers.getSize()>0) { 
{
final short step492 = 1;
final short limit492 = (short) (_printers.getSize()-1);
_a = (short) (0) ;
for (;_a <= limit492 ;_a += step492) {
_printer = BA.ObjectToString(_printers.GetKeyAt((int) (_a)));
Common.CallSubDelayed3(ba,communicate.getObject(),"PrintParask",(Object)(_printer),(Object)(_sb.ToString()));
 }
};
 };
return "OK";
}
/**
 * Fields are split by detailDelimiter: table code, counter, an unused flag, and an id list. The id
 * list wins, then a table code above 0, and only then table code plus counter. True when the first
 * returned id is above 0.
 */
public boolean  hasFoodParag(String _typeoforder) throws Exception{
int _codetrapezi = 0;
int _counter = 0;
String _tguid = "";
String _sql = "";
_codetrapezi = (int) (starter.db.stringToNumber(general.zoneString(getActivityBA(),_typeoforder,detailDelimiter,(long) (1))));
_counter = (int) (starter.db.stringToNumber(general.zoneString(getActivityBA(),_typeoforder,detailDelimiter,(long) (2))));
// the third field is evaluated, but its value does not change the lookup
starter.db.stringToBoolean(starter.db.stringToString(general.zoneString(getActivityBA(),_typeoforder,detailDelimiter,(long) (3))));
_tguid = toNumberList(general.zoneString(getActivityBA(),_typeoforder,detailDelimiter,(long) (4)).trim());
if (_tguid.length()>0) { 
_sql = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.TgUniqueField IN (" + _tguid + ") LIMIT 1";
 }else if(_codetrapezi>0) { 
_sql = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = " + BA.NumberToString(_codetrapezi) + " LIMIT 1";
 }else {
_sql = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = " + BA.NumberToString(_codetrapezi) + " And FP.counter = " + BA.NumberToString(_counter) + "  LIMIT 1";
 };
return starter.db.stringToNumber(starter.db.execQuerySingleResult(_sql))>0;
}
/**
 * Skips blank parts and passes each remaining part through stringToNumber, joining the results
 * with commas. Empty input gives "".
 */
private String  toNumberList(String _list) throws Exception{
StringBuilder _out = new StringBuilder();
for (String _part : _list.split(",")) {
if (_part.trim().length()==0) {
continue;
 };
if (_out.length()>0) {
_out.append(",");
 };
_out.append(BA.NumberToString(starter.db.stringToNumber(_part.trim())));
 }
return _out.toString();
}
public String  loadTrapezi() throws Exception{
tgrecordset _mrs = null;
String _tag = "";
String _description = "";
short _a = 0;
_mrs = new tgrecordset();
// statusClosed must already hold a Map object before this runs; Initialize empties it so the
// reload starts fresh.
statusClosed.Initialize();
// Rows arrive ordered by Position, then code, and the map keeps that insertion order.
_mrs = starter.db.execQueryAsRecordSet("Select Code, Description From FoodTrapezi Order By Position,code","FoodTrapezi");
if (_mrs.getRecordCount()==0) {
_mrs._close();
return "";
 };
{
final short step7 = 1;
// This record set is 1-based, so the loop runs from 1 to the record count inclusive.
final short limit7 = (short) (_mrs.getRecordCount());
_a = (short) (1) ;
for (;_a <= limit7 ;_a += step7) {
_mrs.moveToRecord(_a);
_tag = BA.ObjectToString(_mrs.getField("Code"));
_description = BA.ObjectToString(_mrs.getField("Description"));
// If a Code repeats, the first description is kept.
if (statusClosed.ContainsKey((Object)(_tag))==Common.False) {
statusClosed.Put((Object)(_tag),(Object)(_description));
 };
 }
};
_mrs._close();
return "";
}
}
