/*
 * Builds an in-memory description of a table or view: its name, a view flag, and an
 * insertion-ordered map from lowercased column name to tgsqlfieldce. _initialize must run first,
 * because it creates the map through _class_globals and sets the table name. Until then the add
 * methods return False, since the table name is blank. The three add methods share the same
 * validate, build, replace and store steps and differ only in which column attributes they
 * forward. Columns are read back by count and by 1-based position.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class tgsqltablece extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by all instances: it is loaded once from the first instance's class and
     * reused afterwards.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
            if (ba == null) {
                ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgsqltablece");
                if (htSubs == null) {
                    ba.loadHtSubs(this.getClass());
                    htSubs = ba.htSubs;
                }
                
            }
            if (BA.isShellModeRuntimeCheck(ba))
                this.getClass().getMethod("_class_globals", poseidon.animamenu.wireless.tgsqltablece.class).invoke(this, new Object[] {null});
            else
                ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _tablename = "";
public boolean _isview = false;
// Set to give a new table the tgintimestamp column (insert time); no table asks for it.
public boolean hasTimestamp = false;
public anywheresoftware.b4a.objects.collections.Map _fields = null;
public dateutils _dateutils = null;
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
 * Returns False and changes nothing when the trimmed column name is empty, for example "   ", or
 * when the table is not yet initialized. Names are lowercased, so "ID" and "id" are the same
 * column. The flags arrive as autoincrement then primary key, but the field's _initialize takes
 * primary key first, hence the swapped order in the call below.
 */
public boolean  addColumn(String _field_name,short _field_type,boolean _is_autoincrement,boolean _is_primarykey) throws Exception{
tgsqlfieldce _field = new tgsqlfieldce();
String _s = _field_name.trim().toLowerCase();
if (_s.length()==0 || _tablename.length()==0) { 
return anywheresoftware.b4a.keywords.Common.False;};
_field._initialize(ba,_s,_field_type,_is_primarykey,_is_autoincrement,"","","","");
 // an existing field of the same name is replaced
if (_fields.ContainsKey((Object)(_s))) { 
_fields.Remove((Object)(_s));};
_fields.Put((Object)(_s),(Object)(_field));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Same rules as addColumn. A non-blank reference makes the field store type 1 (integer), whatever
 * _field_type holds.
 */
public boolean  addForeignColumn(String _field_name,short _field_type,boolean _is_autoincrement,boolean _is_primarykey,String _foreignkeyreference) throws Exception{
// Validation, lowercasing and replacement work exactly as in addColumn.
tgsqlfieldce _field = new tgsqlfieldce();
String _s = _field_name.trim().toLowerCase();
if (_s.length()==0 || _tablename.length()==0) { 
return anywheresoftware.b4a.keywords.Common.False;};
// The reference is passed raw. The field trims and lowercases it, and a non-blank reference forces
// type 1.
_field._initialize(ba,_s,_field_type,_is_primarykey,_is_autoincrement,_foreignkeyreference,"","","");
if (_fields.ContainsKey((Object)(_s))) { 
_fields.Remove((Object)(_s));};
_fields.Put((Object)(_s),(Object)(_field));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Same rules as addColumn, with type, default and constraint also passed to the field.
 */
public boolean  _addfullfield(String _field_name,short _field_type,boolean _is_autoincrement,boolean _is_primarykey,String _foreignkeyreference,String _str_type,String _str_defaultvalue,String _str_constraint) throws Exception{
// This is the only add method that forwards the SQL type, default and constraint strings. The
// other two pass empty strings.
tgsqlfieldce _field = new tgsqlfieldce();
String _s = _field_name.trim().toLowerCase();
if (_s.length()==0 || _tablename.length()==0) { 
return anywheresoftware.b4a.keywords.Common.False;};
_field._initialize(ba,_s,_field_type,_is_primarykey,_is_autoincrement,_foreignkeyreference,_str_type,_str_defaultvalue,_str_constraint);
if (_fields.ContainsKey((Object)(_s))) { 
_fields.Remove((Object)(_s));};
_fields.Put((Object)(_s),(Object)(_field));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Creates a fresh Map each time it runs, so re-initializing a table drops every column already
 * added.
 */
public String  _class_globals() throws Exception{
_tablename = "";
_isview = false;
hasTimestamp = false;
_fields = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public short  getFieldCount() throws Exception{
// The size is cast to short, so counts above 32767 would wrap to negative values.
return (short)(_fields.getSize());
}
public tgsqlfieldce  _getfield(short _index) throws Exception{
 // index is 1-based
if (_index<1 || _index>_fields.getSize()) { 
return (poseidon.animamenu.wireless.tgsqlfieldce)(__c.Null);};
return (poseidon.animamenu.wireless.tgsqlfieldce)(_fields.GetValueAt((int)(_index-1)));
}
/**
 * innerInitialize runs _class_globals first, which replaces the map and clears hasTimestamp. The
 * table name is then trimmed and lowercased, so " Orders " becomes "orders".
 */
public String  _initialize(BA ba,String _tname_base,boolean _is_view) throws Exception{
innerInitialize(ba);
_tablename = _tname_base.trim().toLowerCase();
_isview = _is_view;
_fields.Initialize();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
