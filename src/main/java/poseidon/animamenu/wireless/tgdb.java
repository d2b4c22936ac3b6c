/*
 * Wraps one SQLite database for the app. _initialize records the file name and picks its folder
 * through _backupfile; _open then initializes the SQL object, trying an existing file before
 * creating one, turns on foreign keys and has tganima build its tables. Raw-statement helpers
 * (_execute, _execquery, _getscalar) catch errors, store them as the last exception (read back by
 * _getlasterror) and return false, "" or a null-wrapped cursor. Map-based helpers (_insertrows,
 * _updaterow, _deleterows) build bracketed column lists bound to ? parameters. Rows are keyed by
 * the integer column tguniquefield, and name/value settings live in TgInSysGenObjects under names
 * prefixed "TgIn".
 */
package poseidon.animamenu.wireless;

import android.database.Cursor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgdb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the first instance to initialize fills it from this class's
     * methods, and later instances reuse it instead of reloading.
     */
    private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Created in _class_globals but usable only after _opendatabase or _opendatabasealt has
 * initialized it; every query helper goes through it.
 */
public SQL _database = null;
public String _databasename = "";
public String _databasedir = "";
/**
 * Set true only by a successful open, and set false by _class_globals, _close and _initialize;
 * _isopen reports it.
 */
public boolean _opened = false;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public communicate _communicate = null;
public actsettingsprinter _actsettingsprinter = null;
public general _general = null;
public actsettings _actsettings = null;
public servicebox _servicebox = null;
public serverservice _serverservice = null;
public actaddprod _actaddprod = null;
public actabout _actabout = null;
public actaddcat _actaddcat = null;
public actaddsales _actaddsales = null;
public actaddtrapezia _actaddtrapezia = null;
public actmasstrapezia _actmasstrapezia = null;
public actmerides _actmerides = null;
public actparask _actparask = null;
public actparasks _actparasks = null;
public actpliromi _actpliromi = null;
public actprinter _actprinter = null;
public actproducts _actproducts = null;
public actsales _actsales = null;
public actselparask _actselparask = null;
public actstat _actstat = null;
public acttables _acttables = null;
public acttrapezia _acttrapezia = null;
public actwizard _actwizard = null;
public newinst2 _newinst2 = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

    /**
     * Builds the BA context only once per instance, but runs _class_globals on every call, so
     * fields are reset to a fresh, unopened SQL each time.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgdb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tgdb.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public boolean columnExists(String _tablename,String _column) throws Exception{
SQL.CursorWrapper _cur = null;
short _i = 0;
_cur = new SQL.CursorWrapper();
// Blank names and the two internal columns tguniquefield and tgintimestamp are reported as absent
// even when the table has them.
if (_tablename.trim().equals("") || _column.trim().equals("") || _column.trim().equalsIgnoreCase("tguniquefield") || _column.trim().equalsIgnoreCase("tgintimestamp")) { 
return false;
 };
try {
_cur.setObject((android.database.Cursor)(_database.ExecQuery("PRAGMA table_info("+_tablename.trim()+")")));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
return false;
 };
if (_cur.IsInitialized()==Common.False) { 
 }else {
if (_cur.getRowCount()>0) { 
{
final short step8 = 1;
final short limit8 = (short) (_cur.getRowCount()-1);
_i = 0 ;
// Compares the trimmed argument with each column name ignoring case, so " Price " matches a column
// named price.
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((short)(0 + _i + step8))  ) {
_cur.setPosition((int) (_i));
if (_column.trim().equalsIgnoreCase(_cur.GetString("name"))) { 
_cur.Close();
return true;
 };
 }
};
_cur.Close();
 };
 };
return false;
}
public boolean tableExists(String _tablename) throws Exception{
SQL.CursorWrapper _cur = null;
_cur = new SQL.CursorWrapper();
if (_tablename.trim().equals("")) { 
return false;
 };
try {
_cur.setObject((android.database.Cursor)(_database.ExecQuery("PRAGMA table_info("+_tablename.trim()+")")));
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
return false;
 };
if (_cur.IsInitialized()==Common.False) { 
 }else {
if (_cur.getRowCount()>0) { 
_cur.Close();
return true;
 }else {
_cur.Close();
 };
 };
return false;
}
/**
 * Runs from innerInitialize; the new SQL object stays unopened until _open succeeds.
 */
public String _class_globals() throws Exception{
_database = new SQL();
_databasename = "";
_databasedir = "";
_opened = __c.False;
return "";
}
public String  _close() throws Exception{
_database.Close();
_opened = __c.False;
return "";
}
public String  _getdatabasename() throws Exception{
return _databasename;
}
/**
 * Blank table names and ids of zero or less do nothing; a failing delete is only logged by
 * _execute, never reported here.
 */
public String  _deleterow(String _tablename,int _uniqueid) throws Exception{
_tablename = _tablename.trim();
if (_tablename.length()==0) { 
return "";};
if (_uniqueid<=0) { 
return "";};
_execute("DELETE FROM "+_tablename+" where tguniquefield="+BA.NumberToString(_uniqueid));
return "";
}
/**
 * Map entries become ANDed equality tests in map order: {"cat":3,"name":"x"} gives DELETE FROM [t]
 * WHERE [cat] = ? AND [name] = ? with parameters [3, "x"].
 */
public String  _deleterows(String _tablename,anywheresoftware.b4a.objects.collections.Map _query) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _parameters = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_parameters = new anywheresoftware.b4a.objects.collections.List();
_sb.Initialize();
_sb.Append("DELETE FROM [").Append(_tablename).Append("] WHERE ");
// An empty map returns before any statement runs, so no unconditioned DELETE is ever issued.
if (_query.getSize()==0) { 
return "";};
_parameters.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_query.getSize()-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_query.GetKeyAt(_i))).Append("] = ?");
_parameters.Add(_query.GetValueAt(_i));
 }
};
// Not inside a try, so a failing delete throws to the caller.
_database.ExecNonQuery2(_sb.ToString(),_parameters);
return "";
}
public String  _getlasterror() throws Exception{
return __c.LastException(getActivityBA()).getMessage();
}
/**
 * Returns the first column of the first row; no row, a NULL value and an error all come back as
 * "", so callers cannot tell them apart.
 */
public String  _getscalar(String _sql_statement) throws Exception{
String _retval = "";
_retval = "";
try {
_retval = _nulltoempty(_database.ExecQuerySingleResult(_sql_statement));
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
__c.LogImpl("382444293",__c.LastException(getActivityBA()).getMessage(),0);
 };
return _retval;
}
/**
 * True on success; on failure the error is recorded and logged and false is returned instead of
 * thrown.
 */
public boolean  _execute(String _sql_statement) throws Exception{
try {
_database.ExecNonQuery(_sql_statement);
return __c.True;
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
__c.LogImpl("382313221",__c.LastException(getActivityBA()).getMessage(),0);
return __c.False;
 }
}
/**
 * On failure returns a wrapper around null, which reports IsInitialized false, instead of
 * throwing.
 */
public SQL.CursorWrapper  _execquery(String _query) throws Exception{
try {
return (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery(_query));
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
return (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (Cursor) __c.Null);
 }
}
/**
 * Reads the setting stored under "TgIn" plus the trimmed key, so "Printer" looks up the name
 * TgInPrinter; doubling single quotes keeps the name inside the SQL literal.
 */
public String  _getsysgenobject(String _object) throws Exception{
String _name = "";
String _retval = "";
tgrecordset _rs = null;
_name = "";
_retval = "";
_rs = new tgrecordset();
if ((_object.trim().length()==0)) { 
return "";};
_object = _object.trim();
_name = "TgIn"+_object;
_rs = _newrecordset("select * from TgInSysGenObjects where name = '"+_name.replace("'", "''")+"'","TgInSysGenObjects");
// A missing row leaves the result "", and a NULL object value also becomes "".
if (_rs._getrowcount()!=0) { 
_retval = _nulltoempty(BA.ObjectToString(_rs._getfield("object")));
 };
_rs._close();
return _retval;
}
public SQL  _getsql() throws Exception{
return _database;
}
/**
 * Joins each row's columns with the separator and the rows with the line feed; NULL values become
 * "". Two rows (1,a),(2,b) with ";" and "\n" give "1;a\n2;b".
 */
public String  _getstring(SQL.CursorWrapper _rst,String _separator,String _line_feed) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _mylines = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _pos = 0;
int _rowcount = 0;
int _i = 0;
short _j = 0;
_mylines = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_pos = 0;
_rowcount = 0;
_i = 0;
if (_rst== null) { 
return "";
 };
if (_rst.getRowCount()==0) { 
return "";
 };
_mylines.Initialize();
// The caller's cursor position is saved here and restored at the end, so walking every row leaves
// the cursor where it was.
_pos = _rst.getPosition();
_rowcount = _rst.getRowCount();
{
final int step10 = 1;
final int limit10 = (int) (_rowcount-1);
_i = (int) (0) ;
for (;(step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10) ;_i = ((int)(0 + _i + step10))  ) {
_rst.setPosition(_i);
_sb.Initialize();
{
final short step13 = 1;
final short limit13 = (short) (_rst.getColumnCount()-1);
_j = 0 ;
for (;(step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13) ;_j = ((short)(0 + _j + step13))  ) {
if (_sb.getLength()==0) { 
_sb.Append(_nulltoempty(_rst.GetString2(_j)));
 }else {
_sb.Append(_separator).Append(_nulltoempty(_rst.GetString2(_j)));
 };
 }
};
if (_mylines.getLength()==0) { 
_mylines.Append(_sb.ToString());
 }else {
_mylines.Append(_line_feed).Append(_sb.ToString());
 };
 }
};
_rst.setPosition(_pos);
return _mylines.ToString();
}
/**
 * Returns a tgappenddata tied to this database through ba and this instance.
 */
public tgappenddata  _newappenddata(String _tablename) throws Exception{
tgappenddata _tgapp = null;
_tgapp = new tgappenddata();
_tgapp._initialize(ba,this,_tablename);
return _tgapp;
}
/**
 * Returns a tgrecordset tied to this database that runs the given query against the named table.
 */
public tgrecordset  _newrecordset(String _query,String _table) throws Exception{
tgrecordset _rs = null;
_rs = new tgrecordset();
_rs._initialize(ba,this,_query,_table);
return _rs;
}
/**
 * Collects each row's tguniquefield into a parenthesised list: ids 3, 7 and 9 give "(3,7,9)". A
 * null or empty cursor gives "".
 */
public String  _idlist(SQL.CursorWrapper _rst) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _ids = null;
int _pos = 0;
int _rowcount = 0;
int _i = 0;
int _uniqueid = 0;
_ids = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_pos = 0;
_rowcount = 0;
_i = 0;
_uniqueid = 0;
_ids.Initialize();
if (_rst== null) { 
return "";
 };
if (_rst.getRowCount()==0) { 
return "";
 };
_pos = _rst.getPosition();
_rowcount = _rst.getRowCount();
{
final int step8 = 1;
final int limit8 = (int) (_rowcount-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
_rst.setPosition(_i);
try {
// A cursor without tguniquefield throws here; the position is restored and "" returned rather than
// a partial list.
_uniqueid = _rst.GetInt("tguniquefield");
 } 
       catch (Exception e10) {
			ba.setLastException(e10);
_rst.setPosition(_pos);
return "";
 };
if (_ids.getLength()==0) { 
_ids.Append(BA.NumberToString(_uniqueid));
 }else {
_ids.Append(","+BA.NumberToString(_uniqueid));
 };
 }
};
_rst.setPosition(_pos);
return "("+_ids.ToString()+")";
}
/**
 * Returns the folder chosen by _backupfile; the database stays closed until _open.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _filename,String _dir) throws Exception{
innerInitialize(_ba);
_databasename = _filename.trim();
// Runs after _databasename is set, because _backupfile moves a file named by _databasename. The
// returned folder becomes _databasedir, and _opendatabase passes it to SQL.Initialize as the
// directory with _databasename as the file name.
_databasedir = _backupfile(_dir);
_opened = __c.False;
return _databasedir;
}
public String  _insertrows(String _tableto,anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _cols = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _vals = null;
anywheresoftware.b4a.objects.collections.List _parameters = null;
int _i = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
String _key = "";
Object _value = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_cols = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_vals = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_parameters = new anywheresoftware.b4a.objects.collections.List();
_item = new anywheresoftware.b4a.objects.collections.Map();
// Only items 0 and 1 are compared with equals; a match shows a toast and inserts nothing.
if (_lst.getSize()>1 && _lst.Get((int) (0)).equals(_lst.Get((int) (1)))) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Same Map found twice in list. Each item in the list should include a different map object."),__c.True);
return "";
 };
// All inserts share one transaction: any failure skips TransactionSuccessful, so EndTransaction
// rolls back every row, and the error is only logged.
_database.BeginTransaction();
try {
{
final int step6 = 1;
final int limit6 = (int) (_lst.getSize()-1);
_i = (int) (0) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
_sb.Initialize();
_cols.Initialize();
_vals.Initialize();
_parameters.Initialize();
_sb.Append("INSERT INTO ["+_tableto+"] (");
// Each list item must hold a java.util.Map whose keys are column names and whose values are bound
// as parameters.
_item.setObject((java.util.Map)(_lst.Get(_i)));
{
final int step11 = 1;
final int limit11 = (int) (_item.getSize()-1);
_j = (int) (0) ;
for (;(step11 > 0 && _j <= limit11) || (step11 < 0 && _j >= limit11) ;_j = ((int)(0 + _j + step11))  ) {
_key = "";
_value = new Object();
_key = BA.ObjectToString(_item.GetKeyAt(_j));
_value = _item.GetValueAt(_j);
if (_j>0) { 
_cols.Append(", ");};
if (_j>0) { 
_vals.Append(", ");};
_cols.Append("[").Append(_key).Append("]");
_vals.Append("?");
_parameters.Add(_value);
 }
};
// Column names are lowercased but values are not: {"Name":"x","Price":2} gives INSERT INTO [t]
// ([name], [price]) VALUES (?, ?).
_sb.Append(_cols.ToString().toLowerCase()).Append(") VALUES (").Append(_vals.ToString()).Append(")");
_database.ExecNonQuery2(_sb.ToString(),_parameters);
 }
};
_database.TransactionSuccessful();
 } 
       catch (Exception e27) {
			ba.setLastException(e27);
__c.LogImpl("383230757",__c.LastException(getActivityBA()).getMessage(),0);
 };
_database.EndTransaction();
return "";
}
public boolean  _isopen() throws Exception{
return _opened;
}
/**
 * The true argument lets SQLite create the file if it is missing. Foreign key enforcement is a
 * per-connection setting, so it is turned on after every open.
 */
public boolean  _opendatabase() throws Exception{
try {
_database.Initialize(_databasedir,_getdatabasename(),__c.True);
_database.ExecNonQuery("PRAGMA foreign_keys = ON");
_opened = __c.True;
return __c.True;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
return __c.False;
 }
}
/**
 * Passes false, so the file is not created and the open fails when it does not exist; _open tries
 * this first.
 */
public boolean  _opendatabasealt() throws Exception{
try {
_database.Initialize(_databasedir,_getdatabasename(),__c.False);
_database.ExecNonQuery("PRAGMA foreign_keys = ON");
_opened = __c.True;
return __c.True;
 } 
       catch (Exception e5) {
			ba.setLastException(e5);
return __c.False;
 }
}
public int  _rowcount(String _sql) throws Exception{
// The argument follows FROM, so it may be a table name plus a WHERE clause; its text is kept as
// given (table names match in any case). Returns 0 on error.
return (int) (_parsenumber(_getscalar("select count(*) from "+_sql.trim())));
}
/**
 * Commas become dots and spaces are removed, so "1 234,5" parses as 1234.5. "1,234.5" becomes
 * "1.234.5", which is not a number, so the result is 0; any non-numeric text also gives 0.
 */
public double  _parsenumber(String _text) throws Exception{
String _number = _text.replace(",", ".").replace(" ", "");
if (_nulltoempty(_number).length()!=0 && _number.trim().length()!=0 && __c.IsNumber(_number)) { 
return Double.parseDouble(_number);
 };
return 0.0;
}
public boolean  _open() throws Exception{
// An empty folder, such as the one _backupfile returns for a blank name, makes _open return false
// without touching the database.
if (!_databasedir.equals("") && !_databasename.equals("")) { 
if (_opendatabasealt() || _opendatabase()) { 
// A new database gets its tables: tganima builds them in its _initialize, or here when it was
// initialised before the database opened (createDatabaseTables returns at once when they exist).
if (starter._animastore.IsInitialized()) { starter._animastore.createDatabaseTables(); } else { starter._animastore._initialize(ba); }
return __c.True;
 };
 };
return __c.False;
}
/**
 * Any text that parses to a nonzero number is true: "1" and "2,5" are true, while "0", "yes" and
 * "" are false.
 */
public boolean  _istrue(Object _value) throws Exception{
return _parsenumber(BA.ObjectToString(_value))!=0.0;
}
/**
 * Rebuilds the database file; errors are not caught, and SQLite refuses VACUUM inside an open
 * transaction.
 */
public String  _vacuum() throws Exception{
_database.ExecNonQuery("VACUUM");
return "";
}
// Moves old database files to the external safe folder when storage can be written, otherwise creates an internal folder; returns the folder used.
public String  _backupfile(String _name) throws Exception{
String _targetdir = "";
String _sourcedir = "";
List _files = null;
// A blank name returns "", which leaves _databasedir empty so _open refuses to run.
if (_name.trim().equals("")) { 
return "";};
// With write permission, old database files are moved into the external safe folder by copying and
// then deleting. They are taken from the internal folder named _name and from Android/data/_name.
// The file named _databasename moves only if starter._databasefile was found beside it.
if (starter._runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) { 
_targetdir = starter._runtimepermissions.GetSafeDirDefaultExternal("");
if (File.Exists(File.getDirInternal()+"/"+_name.trim(),starter._databasefile)) { 
File.Copy(File.getDirInternal()+"/"+_name.trim(),starter._databasefile,_targetdir,starter._databasefile);
File.Delete(File.getDirInternal()+"/"+_name.trim(),starter._databasefile);
if (File.Exists(File.getDirInternal()+"/"+_name.trim(),_databasename)) { 
File.Copy(File.getDirInternal()+"/"+_name.trim(),_databasename,_targetdir,_databasename);
File.Delete(File.getDirInternal()+"/"+_name.trim(),_databasename);
 };
 };
// Second source: a folder named _name under Android/data on the external storage root. Listing or
// copy errors here are logged and the target folder is still returned.
_sourcedir = File.getDirRootExternal()+"/Android/data/"+_name.trim();
try {
_files = File.ListFiles(_sourcedir);
if (_files.IsInitialized() && _files.getSize()>0) { 
if (File.Exists(_sourcedir,starter._databasefile)) { 
File.Copy(_sourcedir,starter._databasefile,_targetdir,starter._databasefile);
File.Delete(_sourcedir,starter._databasefile);
if (File.Exists(_sourcedir,_databasename)) { 
File.Copy(_sourcedir,_databasename,_targetdir,_databasename);
File.Delete(_sourcedir,_databasename);
 };
 };
 };
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
__c.LogImpl("381788965",__c.LastException(getActivityBA()).getMessage(),0);
 };
// The external folder is returned whether or not any file was moved.
return _targetdir;
 };
// Without write permission, a subfolder of the internal files folder named after the trimmed name
// is created and used.
_targetdir = File.getDirInternal()+"/"+_name.trim();
File.MakeDir(File.getDirInternal(),"/"+_name.trim());
return _targetdir;
}
/**
 * Upserts a setting: the select decides between insert and update. Name and value both get single
 * quotes doubled, so a value like it's is stored as typed. A blank key does nothing.
 */
public String  _setsysgenobject(String _object,String _value) throws Exception{
String _name = "";
tgrecordset _rs = null;
_rs = new tgrecordset();
_object = _object.trim();
if (_object.length()==0) { 
return "";};
_name = "TgIn"+_object;
String _quotedname = _name.replace("'", "''");
String _quotedvalue = BA.ObjectToString(_value).replace("'", "''");
_rs = _newrecordset("select * from TgInSysGenObjects where name = '"+_quotedname+"'","TgInSysGenObjects");
if (_rs._getrowcount()==0) { 
_execute("insert into TgInSysGenObjects (Name, Object) Values ('"+_quotedname+"', '"+_quotedvalue+"')");
 }else {
_execute("update TgInSysGenObjects set Object='"+_quotedvalue+"' where name = '"+_quotedname+"'");
 };
_rs._close();
return "";
}
/**
 * Both maps must be non-empty; an empty where map returns false instead of updating every row.
 */
public boolean  _updaterow(String _tablename,anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.Map _where) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _parameters = null;
if (_where.getSize()==0) { 
return __c.False;};
if (_fields.getSize()==0) { 
return __c.False;};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET ");
_parameters = new anywheresoftware.b4a.objects.collections.List();
_parameters.Initialize();
// Fields become comma-separated assignments with no trailing comma after the last.
for (int _i = 0; _i <= _fields.getSize()-1; _i++) {
if (_i!=_fields.getSize()-1) { 
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?,");
 }else {
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?");
 };
_parameters.Add(_fields.GetValueAt(_i));
 };
_sb.Append(" WHERE ");
// Parameters are added fields first, then where values, matching the order of the ? marks: fields
// {"price":5} and where {"id":2} give UPDATE [t] SET [price]=? WHERE [id] = ? with [5, 2].
for (int _i = 0; _i <= _where.getSize()-1; _i++) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_where.GetKeyAt(_i))).Append("] = ?");
_parameters.Add(_where.GetValueAt(_i));
 };
try {
_database.ExecNonQuery2(_sb.ToString(),_parameters);
return __c.True;
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
__c.LogImpl("383165218",__c.LastException(getActivityBA()).getMessage(),0);
return __c.False;
 }
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Pairs with _istrue: _istrue(_booltoint(x)) gives back x.
 */
public int  _booltoint(boolean _value) throws Exception{
if (_value) { 
return 1;};
return 0;
}
/**
 * Only null is replaced; blank or whitespace text is returned unchanged.
 */
public String  _nulltoempty(String _text) throws Exception{
return _text == null ? "" : _text;
}
}
