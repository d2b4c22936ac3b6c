package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tgsqlcatalogce extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is shared by all instances and loaded only by the first one to
     * initialize.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context only once per instance, then runs class_globals, which resets
     * database, databaseName and columnTypes.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgsqlcatalogce");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
        }
        // In shell mode class_globals is called by reflection; otherwise it is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", tgsqlcatalogce.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public tgdb database = null;
/**
 * Stays empty until _initialize succeeds, and CreateTable refuses to run while it is empty.
 */
public String databaseName = "";
public _tgdatatypece columnTypes = null;
public dateutils dateUtils = null;
public main mainModule = null;
public starter starterModule = null;
public communicate communicateModule = null;
public actsettingsprinter settingsPrinterActivity = null;
public general generalModule = null;
public actsettings settingsActivity = null;
public servicebox serviceBoxModule = null;
public serverservice serverService = null;
public actaddprod addProductActivity = null;
public actabout aboutActivity = null;
public actaddcat addCategoryActivity = null;
public actaddsales addSalesActivity = null;
public actaddtrapezia addTrapeziaActivity = null;
public actmasstrapezia massTrapeziaActivity = null;
public actmerides meridesActivity = null;
public actparask parAskActivity = null;
public actparasks parAsksActivity = null;
public actpliromi pliromiActivity = null;
public actprinter printerActivity = null;
public actproducts productsActivity = null;
public actsales salesActivity = null;
public actselparask selectParAskActivity = null;
public actstat statActivity = null;
public acttables tablesActivity = null;
public acttrapezia trapeziaActivity = null;
public actwizard wizardActivity = null;
public newinst2 newInst2Module = null;
public b4xcollections b4xCollectionsModule = null;
public httputils2service httpUtils2Service = null;
public xuiviewsutils xuiViewsUtils = null;
/**
 * Returns -1 when a precondition fails, -2 when the CREATE or ALTER statement fails, and 0
 * otherwise, including when there is nothing to add. Index statement results are ignored and never
 * change the return value.
 */
public short  CreateTable(tgsqltablece _table) throws Exception{
StringBuilderWrapper _csbsql = new StringBuilderWrapper();
StringBuilderWrapper _csbconstraints = new StringBuilderWrapper();
if (databaseName.length()==0) { 
return (short) (-1);}
if (!database._isopen()) { 
return (short) (-1);}
if (_table.getFieldCount()==0) { 
return (short) (-1);}
boolean _bnewtableexists = database.tableExists(_table._tablename);
// Scans for the first auto-increment field; the position found is not used
{
final short _limit = _table.getFieldCount();
for (short _ifld = 1; _ifld <= _limit && !_table._getfield(_ifld).isAutoIncrement(); _ifld++) {
}
}
_csbsql.Initialize();
_csbconstraints.Initialize();
// Number of columns still missing in an existing table
short _ncnt = 0;
// For an existing table, counts missing columns; if none are missing it returns 0 before any index
// work.
if (_bnewtableexists) { 
final short _limit = _table.getFieldCount();
for (short _ifld = 1; _ifld <= _limit; _ifld++) {
String _sfieldname = _table._getfield(_ifld).getName();
if (!database.columnExists(_table._tablename,_sfieldname)) { 
_ncnt++;}
}
if (_ncnt==0) { 
return (short) (0);
 }
 }
// Column lists joined by commas: unique-index text fields, fields with foreign-key references, all
// indexed fields, and auto-increment date fields.
String _indexflds = "";
String _strfieldcsv = "";
String _indexflds2 = "";
String _datefields = "";
short _nchecklast = 0;
final short _fieldcount = _table.getFieldCount();
for (short _ii = 1; _ii <= _fieldcount; _ii++) {
tgsqlfieldce _field = _table._getfield(_ii);
String _sfieldname = _field.getName();
// True for every field of a new table, but only for missing columns of an existing one.
boolean _bcreatefld = !(_bnewtableexists && database.columnExists(_table._tablename,_sfieldname));
if (_bcreatefld) { 
_nchecklast++;
_csbsql.Append("["+_sfieldname+"] ");
// The value's position in the list picks the case. For example, the integer code 1 sits at
// position 4, giving INTEGER, and the boolean code 4 sits at position 1, giving BOOLEAN.
switch (BA.switchObjectToInt(_field.getType(),(short) 0,(short) 4,(short) 2,(short) 3,(short) 1,(short) 6,(short) 5)) {
case 0: {
// For an auto-increment text field, a non-empty CHECK replaces any constraint of its own.
if (_field.isAutoIncrement()) { 
_csbconstraints.Append("CHECK("+_sfieldname+"<>'') ");
 }else if(!_field.getConstraint().equals("")) { 
_csbconstraints.Append("CHECK("+_field.getConstraint()+") ");
 }
_csbsql.Append("TEXT NOT NULL ");
if (_field.getDefaultValue().equals("")) { 
_csbsql.Append("DEFAULT ('')");
 }else {
_csbsql.Append("DEFAULT ("+_field.getDefaultValue()+")");
 }
// Only text fields feed the unique-index list.
if (_field.isIndexed()) { 
if (_indexflds.length()==0) { 
_indexflds = _sfieldname;
 }else {
_indexflds = _indexflds+","+_sfieldname;
 }
 }
 break; }
case 1: {
_csbsql.Append("BOOLEAN NOT NULL DEFAULT 0 ");
 break; }
case 2: {
_csbsql.Append("REAL NOT NULL DEFAULT 0.0");
if (!_field.getConstraint().equals("")) { 
_csbconstraints.Append("CHECK("+_field.getConstraint()+") ");
 }
 break; }
case 3: {
_csbsql.Append("DATETIME NOT NULL");
if (_field.getDefaultValue().equals("")) { 
_csbsql.Append(" DEFAULT '01/01/1900'");
 }else {
_csbsql.Append(" DEFAULT ("+_field.getDefaultValue()+")");
 }
if (!_field.getConstraint().equals("")) { 
_csbconstraints.Append("CHECK("+_field.getConstraint()+") ");
 }
// Auto-increment date fields are collected so they get their own index.
if (_field.isAutoIncrement()) { 
if (_datefields.length()==0) { 
_datefields = _sfieldname;
 }else {
_datefields = _datefields+","+_sfieldname;
 }
 }
 break; }
case 4: {
_csbsql.Append("INTEGER ");
// A reference column gets no NOT NULL and points at the referenced table's tguniquefield key.
if (_field.getReferenceTable().length()!=0) { 
_csbsql.Append(" REFERENCES "+_field.getReferenceTable()+"(tguniquefield)");
if (_strfieldcsv.length()==0) { 
_strfieldcsv = _sfieldname;
 }else {
_strfieldcsv = _strfieldcsv+","+_sfieldname;
 }
 }else {
_csbsql.Append(" NOT NULL ");
_csbsql.Append(" DEFAULT 0");
 }
if (!_field.getConstraint().equals("")) { 
_csbconstraints.Append("CHECK("+_field.getConstraint()+") ");
 }
 break; }
case 5: {
_csbsql.Append("BLOB");
 break; }
case 6: {
_csbsql.Append("MEMO");
 break; }
default:
 break;
}
if (_field.isIndexed()) { 
if (_indexflds2.length()==0) { 
_indexflds2 = _field.getName();
 }else {
_indexflds2 = _indexflds2+","+_field.getName();
 }
 }
// Commas separate definitions. For a new table with 3 fields, they go after fields 1 and 2. For an
// existing table missing 2 columns, only the first added one gets a comma, so the later split
// yields exactly 2 definitions.
if (!_bnewtableexists) { 
if (_ii!=_table.getFieldCount()) { 
_csbsql.Append(",");
 }
 }else if (_nchecklast!=_ncnt) { 
_csbsql.Append(",");
 }
 }
}
// The comma after the last field leads into the optional timestamp column and the tguniquefield
// primary key, which are always the last columns.
if (!_bnewtableexists) { 
_csbsql.Append(",");
if (_table.hasTimestamp) { 
_csbsql.Append("tgintimestamp DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,");}
_csbsql.Append("tguniquefield INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT DEFAULT (0)");
// CHECK clauses are appended after the last column definition, separated by spaces.
String _sql = "CREATE TABLE IF NOT EXISTS ["+_table._tablename+"] ("+_csbsql.ToString()+" "+_csbconstraints.ToString()+")";
if (!database._execute(_sql)) { 
return (short) (-2);
 }
 }else if (_csbsql.ToString().length()>0) { 
// Existing table: every new column definition is added on its own
short _numcol = (short) general._counttokens(getActivityBA(),_csbsql.ToString(),",");
for (short _i = 1; _i <= _numcol; _i++) {
String _scol = general._split(getActivityBA(),_csbsql.ToString(),",",_i);
String _sql = "ALTER TABLE ["+_table._tablename+"] ADD COLUMN "+_scol;
if (!database._execute(_sql)) { 
return (short) (-2);
 }
 }
 }
// Unique indexes are created first. A text field also sits in the all-indexed list under the same
// idx_ name, so the later plain CREATE INDEX IF NOT EXISTS for it does nothing.
if (_indexflds.length()>0) { 
short _count = (short) general._counttokens(getActivityBA(),_indexflds,",");
for (short _i = 1; _i <= _count; _i++) {
String _scol = general._split(getActivityBA(),_indexflds,",",_i);
String _sql = "CREATE UNIQUE INDEX IF NOT EXISTS idx_"+_table._tablename+"_"+_scol+" ON "+_table._tablename+"("+_scol+")";
database._execute(_sql);
 }
 }
if (_indexflds2.length()>0) { 
short _count = (short) general._counttokens(getActivityBA(),_indexflds2,",");
for (short _i = 1; _i <= _count; _i++) {
String _scol = general._split(getActivityBA(),_indexflds2,",",_i);
String _sql = "CREATE INDEX IF NOT EXISTS idx_"+_table._tablename+"_"+_scol+" ON "+_table._tablename+"("+_scol+")";
database._execute(_sql);
 }
 }
if (_datefields.length()>0) { 
short _count = (short) general._counttokens(getActivityBA(),_datefields,",");
for (short _i = 1; _i <= _count; _i++) {
String _scol = general._split(getActivityBA(),_datefields,",",_i);
String _sql = "CREATE INDEX IF NOT EXISTS idx_"+_table._tablename+"_"+_scol+" ON "+_table._tablename+"("+_scol+")";
database._execute(_sql);
 }
 }
if (_strfieldcsv.length()>0) { 
short _count = (short) general._counttokens(getActivityBA(),_strfieldcsv,",");
for (short _i = 1; _i <= _count; _i++) {
String _scol = general._split(getActivityBA(),_strfieldcsv,",",_i);
String _sql = "CREATE INDEX IF NOT EXISTS idx_"+_table._tablename+"_"+_scol+" ON "+_table._tablename+"("+_scol+")";
database._execute(_sql);
 }
 }
// The TgInSysGenObjects table is only ensured on the path that creates a new table.
if (!_bnewtableexists) { 
database._execute("CREATE TABLE IF NOT EXISTS [TgInSysGenObjects] (tguniquefield INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT DEFAULT (0),[Name] TEXT NOT NULL, [Object] TEXT NOT NULL )");
 }
return (short) (0);
}
/**
 * Runs from innerInitialize, so a fresh tgdb and type record exist even before _initialize binds a
 * real database.
 */
public String  _class_globals() throws Exception{
database = new tgdb();
databaseName = "";
columnTypes = new _tgdatatypece();
return "";
}
/**
 * Returns null for blank names, an unreadable table_info cursor, or no matching column. Names are
 * trimmed and lowercased first, so the lookup ignores case.
 */
public tgsqlfieldce  GetField(String _tablename,String _fieldname) throws Exception{
tgsqlfieldce _field = new tgsqlfieldce();
_tablename = _tablename.trim().toLowerCase();
_fieldname = _fieldname.trim().toLowerCase();
if (_tablename.length()==0 || _fieldname.length()==0) { 
return (tgsqlfieldce) Common.Null;}
SQL.CursorWrapper _cur = database._execquery("PRAGMA table_info("+_tablename+")");
if (!_cur.IsInitialized()) { 
return (tgsqlfieldce) Common.Null;}
final short _lastrow = (short) (_cur.getRowCount()-1);
for (short _ii = 0; _ii <= _lastrow; _ii++) {
_cur.setPosition(_ii);
String _namefld = _cur.GetString("name").toLowerCase();
// The internal tguniquefield and tgintimestamp columns are never returned, even when asked for by
// name.
if (_namefld.equals("tguniquefield") || _namefld.equals("tgintimestamp") || !_namefld.equals(_fieldname)) { 
continue;
 }
String _reftable = "";
short _tgintype;
// The declared type is compared exactly, so only the names CreateTable writes map back. Any other
// type falls to the default code 0, the string code.
switch (BA.switchObjectToInt(_cur.GetString("type"),"TEXT","BOOLEAN","DATETIME","REAL","BLOB","MEMO","INTEGER")) {
case 0: {
_tgintype = columnTypes.TgSQLStringCE;
 break; }
case 1: {
_tgintype = columnTypes.TgSQLBooleanCE;
 break; }
case 2: {
_tgintype = columnTypes.TgSQLDateCE;
 break; }
case 3: {
_tgintype = columnTypes.TgSQLNumericCE;
 break; }
case 4: {
_tgintype = columnTypes.TgSQLOLECE;
 break; }
case 5: {
_tgintype = columnTypes.TgSQLMemoCE;
 break; }
case 6: {
_tgintype = columnTypes.TgSQLIntegerCE;
// Looks up the table referenced by this column
SQL.CursorWrapper _curfrgnkeys = database._execquery("PRAGMA foreign_key_list("+_tablename+")");
if (_curfrgnkeys.IsInitialized()) { 
final short _lastkey = (short) (_curfrgnkeys.getRowCount()-1);
for (short _ii1 = 0; _ii1 <= _lastkey; _ii1++) {
_curfrgnkeys.setPosition(_ii1);
// The first foreign key whose source column matches supplies the referenced table.
if (_curfrgnkeys.GetString("from").toLowerCase().equals(_namefld)) { 
_reftable = _curfrgnkeys.GetString("table").toLowerCase();
break;
 }
 }
_curfrgnkeys.Close();
 }
 break; }
default: {
_reftable = "";
_tgintype = 0;
 break; }
}
// The field counts as indexed when its unique index exists
boolean _isindexed = false;
SQL.CursorWrapper _curindexes = database._execquery("PRAGMA index_list("+_tablename+")");
if (_curindexes.IsInitialized()) { 
final short _lastindex = (short) (_curindexes.getRowCount()-1);
for (short _ii1a = 0; _ii1a <= _lastindex; _ii1a++) {
_curindexes.setPosition(_ii1a);
if (_curindexes.GetString("name").toLowerCase().equals("idx_"+_tablename+"_"+_fieldname) && _curindexes.GetString("unique").equals(BA.NumberToString(1))) { 
_isindexed = true;
break;
 }
 }
_curindexes.Close();
 }
_cur.Close();
// Auto-increment is always false and the last three strings are empty, because none of them is
// read back from the schema.
_field._initialize(ba,_namefld,_tgintype,_isindexed,false,_reftable,"","","");
return _field;
}
_cur.Close();
return (tgsqlfieldce) Common.Null;
}
/**
 * Returns false and leaves the fresh, unbound database in place if the given database is not open;
 * must succeed before CreateTable or GetField are useful.
 */
public boolean  _initialize(BA _ba,tgdb _db) throws Exception{
innerInitialize(_ba);
if (!_db._isopen()) { 
return false;}
databaseName = _db._getdatabasename();
database = _db;
// Initialize zeroes every code, so the assignments below must follow it.
columnTypes.Initialize();
columnTypes.TgSQLStringCE = (short) (0);
columnTypes.TgSQLIntegerCE = (short) (1);
columnTypes.TgSQLNumericCE = (short) (2);
columnTypes.TgSQLDateCE = (short) (3);
columnTypes.TgSQLBooleanCE = (short) (4);
columnTypes.TgSQLMemoCE = (short) (5);
columnTypes.TgSQLOLECE = (short) (6);
return true;
}
/**
 * Trims and lowercases the name, does nothing for an empty one, and ignores the drop result; it
 * always returns an empty string.
 */
public String  DropTable(String _tablename) throws Exception{
_tablename = _tablename.trim().toLowerCase();
if ((_tablename).equals("")) { 
return "";}
database._execute("DROP TABLE IF EXISTS ["+_tablename+"]");
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
}
/**
 * Holds the numeric type codes that _initialize assigns and GetField uses.
 */
public static class _tgdatatypece{
public boolean IsInitialized;
public short TgSQLStringCE;
public short TgSQLIntegerCE;
public short TgSQLNumericCE;
public short TgSQLDateCE;
public short TgSQLBooleanCE;
public short TgSQLMemoCE;
public short TgSQLOLECE;
public void Initialize() {
IsInitialized = true;
TgSQLStringCE = 0;
TgSQLIntegerCE = 0;
TgSQLNumericCE = 0;
TgSQLDateCE = 0;
TgSQLBooleanCE = 0;
TgSQLMemoCE = 0;
TgSQLOLECE = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
