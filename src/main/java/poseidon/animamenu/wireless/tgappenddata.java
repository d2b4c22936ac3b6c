/*
 * Builds one parameterised INSERT per row from a map of column names to values and runs it through
 * the tgdb it was given, so _initialize must run before the other calls. The same row map is
 * reused for every row. Keys are read back by index in the order they were first put, which fixes
 * the column order, and a repeated column replaces its earlier value.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Adds rows to one table: _newrow starts a row, _putvalue sets a column, _saverow inserts it and
 * returns its tguniquefield (0 when the insert fails).
 */
public class tgappenddata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by the first instance and shared by every later one.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first initialize of an instance; a second call reuses it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgappenddata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Either branch runs _class_globals, which resets _db, _tablename and _row; _initialize
        // therefore sets its fields only after this call.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", tgappenddata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public tgdb _db = null;
public String _tablename = "";
public anywheresoftware.b4a.objects.collections.Map _row = null;
public String  _class_globals() throws Exception{
_db = new tgdb();
_tablename = "";
_row = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public String  _initialize(BA _ba,tgdb _database,String _table) throws Exception{
innerInitialize(_ba);
_db = _database;
// The name is trimmed; an empty name makes _saverow return 0.
_tablename = _table.trim();
_row.Initialize();
return "";
}
public String  _newrow() throws Exception{
_row.Clear();
return "";
}
public String  _putvalue(String _column,Object _value) throws Exception{
// Column names are trimmed, so "a" and " a " share one entry, the later value winning.
_row.Put((Object)(_column.trim()),_value);
return "";
}
// INSERT INTO [table] ([a], [b]) VALUES (?, ?) with the row's values, then the new row's id.
public int  _saverow() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _cols = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _vals = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.objects.collections.List _parameters = new anywheresoftware.b4a.objects.collections.List();
// Returns 0 without touching SQL when there is no table, no value or no open database.
if (_tablename.length()==0 || _row.getSize()==0 || !_db._isopen()) { 
return 0;};
_cols.Initialize();
_vals.Initialize();
_parameters.Initialize();
// For the columns a and b this builds "[a], [b]" and "?, ?", with the two values in the same order
// in _parameters.
for (int _i = 0; _i <= _row.getSize()-1; _i++) {
if (_i>0) { 
_cols.Append(", ");
_vals.Append(", ");
 };
_cols.Append("[").Append(BA.ObjectToString(_row.GetKeyAt(_i))).Append("]");
_vals.Append("?");
_parameters.Add(_row.GetValueAt(_i));
 }
try {
// Only the values are bound as parameters; the table and column names go into the SQL text inside
// brackets.
_db._getsql().ExecNonQuery2("INSERT INTO ["+_tablename+"] ("+_cols.ToString()+") VALUES ("+_vals.ToString()+")",_parameters);
// The new row id is read back through the same SQL object, parsed by _parsenumber and cast to int.
return (int) (_db._parsenumber(_db._getsql().ExecQuerySingleResult("SELECT last_insert_rowid()")));
 } 
       catch (Exception e) {
			// A failed insert is stored as the last exception and logged; the caller only sees 0.
			ba.setLastException(e);
__c.LogImpl("",e.getMessage(),0);
return 0;
 }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but resolves no sub by name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
