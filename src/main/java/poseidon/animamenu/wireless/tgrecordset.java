/*
 * Wraps the result of one SQL query as a record set that holds one row at a time in a map keyed by
 * lower-case column name. _initialize runs the query through the helper's connection, stores the
 * row count and loads the first row, and _movetorecord moves to another row and reloads it.
 * _getfield and _setfield read and edit that in-memory row, and _updaterecordbyid passes the whole
 * row to the helper's _updaterow, matched on the tguniquefield column. _close closes the cursor
 * and empties the row, and callSub sends the "CLOSE" sub name to it.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgrecordset extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Static, so all instances share it: the first innerInitialize fills it from this class, and
	 * later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;

    public String _sql= "";
    public tgdb _db= null;
    public Map _currentrow= null;
    public String _tablename= "";
    public SQL.CursorWrapper _cursor= null;
    public int _position= 0;
    public int _rowcount= 0;
    public dateutils dateUtils = null;
    public main mainRef = null;
    public starter starterRef = null;
    public communicate communicateRef = null;
    public actsettingsprinter actSettingsPrinterRef = null;
    public general generalRef = null;
    public actsettings actSettingsRef = null;
    public servicebox serviceBoxRef = null;
    public serverservice serverServiceRef = null;
    public actaddprod actAddProdRef = null;
    public actabout actAboutRef = null;
    public actaddcat actAddCatRef = null;
    public actaddsales actAddSalesRef = null;
    public actaddtrapezia actAddTrapeziaRef = null;
    public actmasstrapezia actMassTrapeziaRef = null;
    public actmerides actMeridesRef = null;
    public actparask actParaskRef = null;
    public actparasks actParasksRef = null;
    public actpliromi actPliromiRef = null;
    public actprinter actPrinterRef = null;
    public actproducts actProductsRef = null;
    public actsales actSalesRef = null;
    public actselparask actSelParaskRef = null;
    public actstat actStatRef = null;
    public acttables actTablesRef = null;
    public acttrapezia actTrapeziaRef = null;
    public actwizard actWizardRef = null;
    public newinst2 newInst2Ref = null;
    public b4xcollections b4xCollectionsRef = null;
    public httputils2service httpUtils2ServiceRef = null;
    public xuiviewsutils xuiViewsUtilsRef = null;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "CLOSE"))
            return _close();
        // Any sub name other than CLOSE returns this marker instead of throwing.
        return BA.SubDelegator.SubNotFound;
    }

    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first initialize, so calling _initialize again reuses it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgrecordset");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, so each _initialize call first resets every field to
        // its default before the query runs.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", poseidon.animamenu.wireless.tgrecordset.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _class_globals() throws Exception{
_sql = "";
_db = new tgdb();
_currentrow = new anywheresoftware.b4a.objects.collections.Map();
_tablename = "";
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_position = 0;
_rowcount = 0;
return "";
}
public String  _close() throws Exception{
_cursor.Close();
_currentrow.Clear();
return "";
}
// Copies the row at the current position into _currentrow, keyed by lower-case column name.
public String  _loadrow() throws Exception{
int _i = 0;
if (_rowcount==0) { 
if (true) return "";};
// The position is 0-based. _movetorecord(1) sets it to 0.
_cursor.setPosition(_position);
_currentrow.Clear();
{
final int step9 = 1;
// The loop bound is the last column index. With 3 columns, _i runs 0, 1, 2, and GetString2 stores
// each value as a string.
final int limit9 = (int) (_cursor.getColumnCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_currentrow.Put((Object)(_cursor.GetColumnName(_i).toLowerCase()),(Object)(_cursor.GetString2(_i)));
 }
};
return "";
}
public Object  _getfield(String _name) throws Exception{
String _key = "";
_key = "";
// Keys are trimmed and lower-cased to match the lower-case keys written by _loadrow, so lookups
// ignore case.
_key = _name.trim().toLowerCase();
if (_key.length()==0) { 
if (true) return __c.Null;};
if (_currentrow.ContainsKey((Object)(_key))) { 
if (true) return _currentrow.Get((Object)(_key));
 }else {
if (true) return __c.Null;
 };
return null;
}
public boolean  _initialize(BA _ba,tgdb _dbhelper,String _sql1,String _mytable) throws Exception{
innerInitialize(_ba);
// On failure this returns before _db and _tablename are set, so they keep the defaults from
// _class_globals. SQL made only of spaces also fails here.
if (_dbhelper._getsql().IsInitialized()==__c.False || _sql1.trim().length()<=0) { 
if (true) return __c.False;
 };
_db = _dbhelper;
_tablename = _mytable;
_currentrow.Initialize();
_sql = _sql1.trim();
// The query runs with no bind arguments, so _sql must be complete SQL text.
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _dbhelper._getsql().ExecQuery(_sql));
_position = 0;
// _rowcount is read once here and stays the same for the life of this cursor.
_rowcount = _cursor.getRowCount();
// An empty result still counts as success, but _currentrow stays empty and every _getfield returns
// Null.
if (_rowcount==0) { 
if (true) return __c.True;};
_loadrow();
if (true) return __c.True;
return false;
}
// Moves to the given 1-based record; out-of-range values are ignored.
public String  _movetorecord(int _i) throws Exception{
// With 5 rows, _movetorecord(5) sets position 4. Calls with 0 or 6 change nothing, and the current
// row stays loaded.
if (_i>0 && _i<=_rowcount) { 
_position = (int) (_i-1);
_loadrow();
 };
return "";
}
public int  _getrowcount() throws Exception{
if (true) return _rowcount;
return 0;
}
public String  _setfield(String _name,Object _value) throws Exception{
String _key = "";
_key = "";
_key = _name.trim().toLowerCase();
if (_key.length()==0) { 
if (true) return "";};
// A name that is not in the row is added, and _updaterecordbyid then writes it as a column.
if (_currentrow.ContainsKey((Object)(_key))) { 
// The old entry is removed before the new value is put back under the same lower-case key.
_currentrow.Remove((Object)(_key));
 };
_currentrow.Put((Object)(_key),_value);
return "";
}
public int  _getuniqueid() throws Exception{
// Every column is loaded as a string, so the id is parsed back into a number; a missing field
// reaches _parsenumber as a Null converted to a string.
if (true) return (int) (_db._parsenumber(BA.ObjectToString(_getfield("tguniquefield"))));
return 0;
}
public boolean  _updaterecordbyid(int _id) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// A record set built with an empty table name, or an id of 0 or less, never reaches the database
// and returns False.
if (_tablename.length()==0 || _id<=0) { 
if (true) return __c.False;};
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The match map holds only tguniquefield = _id. The values to write are the whole current row,
// including any fields added by _setfield.
_m.Put((Object)("tguniquefield"),(Object)(_id));
if (true) return _db._updaterow(_tablename,_currentrow,_m);
return false;
}
}
