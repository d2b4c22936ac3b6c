/*
 * Holds the description of one table column and normalizes it as it is stored. _initialize first
 * calls innerInitialize, which runs _class_globals and resets every column value to its default.
 * Only after that does it assign the trimmed inputs, so the reset cannot overwrite them. The name
 * and the referenced table are also lowercased, and a non-blank reference overrides the type code.
 * The getters then return the stored values unchanged.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

/**
 * One column of a table: name, type code, key roles, referenced table, SQL type, default and
 * constraint. Values are set only through _initialize and read back through the getters.
 */
public class tgsqlfieldce extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance: the first instance loads the sub table from the
     * class, and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * Builds the BA only when none exists yet. It then always runs class_globals, either by
	 * reflection in shell mode or by raising the event, so each call resets the column values.
	 */
	private void innerInitialize(BA _ba) throws Exception {
            if (ba == null) {
                ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tgsqlfieldce");
                if (htSubs == null) {
                    ba.loadHtSubs(this.getClass());
                    htSubs = ba.htSubs;
                }
                
            }
            if (BA.isShellModeRuntimeCheck(ba))
                this.getClass().getMethod("_class_globals", poseidon.animamenu.wireless.tgsqlfieldce.class).invoke(this, new Object[] {null});
            else
                ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _name = "";
public String _sqltype = "";
public short _type = (short)0;
public boolean _primarykey = false;
public boolean _autoincrement = false;
public String _referencetable = "";
public String _defaultvalue = "";
public String _constraint = "";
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
public String  _initialize(BA ba,String _fieldname,short _fieldtype,boolean _isprimarykey,boolean _isautoincrement,String _foreignkeyreference,String _str_type,String _str_defaultvalue,String _str_constraint) throws Exception{
innerInitialize(ba);
// For example, " Price " becomes "price". The inputs are dereferenced directly, so a null string
// throws a NullPointerException here.
_name = _fieldname.trim().toLowerCase();
_type = _fieldtype;
_primarykey = _isprimarykey;
_autoincrement = _isautoincrement;
_referencetable = _foreignkeyreference.trim().toLowerCase();
// The SQL type, default and constraint are trimmed but keep their case, unlike the name and the
// reference.
_sqltype = _str_type.trim();
_defaultvalue = _str_defaultvalue.trim();
_constraint = _str_constraint.trim();
 // a referenced table replaces the given type with 1 (integer)
if ((_referencetable).equals("") == false) { 
_type = (short)1;};
return "";
}
/**
 * Runs from innerInitialize before _initialize assigns anything. An instance that was never
 * initialized therefore still holds these defaults.
 */
public String  _class_globals() throws Exception{
_name = "";
_type = (short)0;
_primarykey = false;
_autoincrement = false;
_referencetable = "";
_sqltype = "";
_defaultvalue = "";
_constraint = "";
return "";
}
public short  getType() throws Exception{
return _type;
}
public boolean  isAutoIncrement() throws Exception{
return _autoincrement;
}
public String  getReferenceTable() throws Exception{
return _referencetable;
}
public String  getName() throws Exception{
return _name;
}
/**
 * Reports the primary-key flag. No separate index setting is stored.
 */
public boolean  isIndexed() throws Exception{
return _primarykey;
}
public String  _getsqltype() throws Exception{
return _sqltype;
}
public String  getDefaultValue() throws Exception{
return _defaultvalue;
}
public String  getConstraint() throws Exception{
return _constraint;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
