package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String _detaildelimiter = "";
public String _excludekeyword = "";
public int _cutoffhour = 0;
public String _m_pelliancode = "";
public int _m_pellianid = 0;
public String _emptytext = "";
public String _m_pellianname = "";
public anywheresoftware.b4a.objects.collections.Map _statusclosed = null;
public short _decimals = 0;
public String _pairdelimiter = "";
public String _itemdelimiter = "";
public String _listoptionsdelimiter = "";
public String _emptykey = "";
public String _extrakey = "";
public short _codezero = 0;
public short _codeone = 0;
public short _codetwo = 0;
public short _mr1 = 0;
public short _mr2 = 0;
public short _mr3 = 0;
public short _mr4 = 0;
public boolean _mr8 = false;
public String[][] _mg = null;
public String _mxproductdelimiter = "";
public boolean _mm120 = false;
public boolean _mm180 = false;
public boolean _mmtestecho = false;
public short _mmtimescounter = 0;

// For each document type with no saved code yet, stores its unique id from parastatika
public String _updatecode() throws Exception{
// A stored non-zero code is never overwritten; only a value that parses to zero triggers the
// lookup. The same pattern repeats for parastatika codes '1' to '6'.
if ((int) starter._utils._tonumber(general._loadstring(getActivityBA(),"Logariasmos")) == 0) { 
int _code = 0;
_code = (int) starter._utils._tonumber(starter._utils._querysingle("select tguniquefield from parastatika where code='1'"));
// If the query also yields zero, "0" is saved and this block runs again on the next call.
general._savestring(getActivityBA(),"Logariasmos",BA.NumberToString(_code));};
if ((int) starter._utils._tonumber(general._loadstring(getActivityBA(),"FoodDParag")) == 0) { 
int _code = 0;
_code = (int) starter._utils._tonumber(starter._utils._querysingle("select tguniquefield from parastatika where code='2'"));
general._savestring(getActivityBA(),"FoodDParag",BA.NumberToString(_code));};
if ((int) starter._utils._tonumber(general._loadstring(getActivityBA(),"Kerasma")) == 0) { 
int _code = 0;
_code = (int) starter._utils._tonumber(starter._utils._querysingle("select tguniquefield from parastatika where code='3'"));
general._savestring(getActivityBA(),"Kerasma",BA.NumberToString(_code));};
if ((int) starter._utils._tonumber(general._loadstring(getActivityBA(),"Timologio")) == 0) { 
int _code = 0;
_code = (int) starter._utils._tonumber(starter._utils._querysingle("select tguniquefield from parastatika where code='4'"));
general._savestring(getActivityBA(),"Timologio",BA.NumberToString(_code));};
if ((int) starter._utils._tonumber(general._loadstring(getActivityBA(),"Lianiki")) == 0) { 
int _code = 0;
_code = (int) starter._utils._tonumber(starter._utils._querysingle("select tguniquefield from parastatika where code='5'"));
general._savestring(getActivityBA(),"Lianiki",BA.NumberToString(_code));};
if ((int) starter._utils._tonumber(general._loadstring(getActivityBA(),"Pistotiko")) == 0) { 
int _code = 0;
_code = (int) starter._utils._tonumber(starter._utils._querysingle("select tguniquefield from parastatika where code='6'"));
general._savestring(getActivityBA(),"Pistotiko",BA.NumberToString(_code));};
return "";
}
/**
 * Resets every field to its default, including a freshly allocated _mg grid.
 */
public String _class_globals() throws Exception{
// Chr(13) is a carriage return, so detail entries split on CR.
_detaildelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)));
_excludekeyword = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(8)));
_cutoffhour = (int)(0);
_m_pelliancode = "";
_m_pellianid = (int)(0);
_emptytext = "";
_m_pellianname = "ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ";
_statusclosed = new anywheresoftware.b4a.objects.collections.Map();
_decimals = (short)(2);
// Chr(43) is '+', used between the parts of a pair.
_pairdelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(43)));
_itemdelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(255)));
_listoptionsdelimiter = "|";
_emptykey = "<Χωρίς>";
_extrakey = "<Extra>";
_codezero = (short)(0);
_codeone = (short)(1);
_codetwo = (short)(2);
// These continue the numbering after _codezero to _codetwo, so all seven codes from 0 to 6 stay
// distinct.
_mr1 = (short)(3);
_mr2 = (short)(4);
_mr3 = (short)(5);
_mr4 = (short)(6);
_mr8 = false;
// The grid has 500 rows of 15 columns, which is 7500 cells.
_mg = new String[(int)(500)][];
{
int d0 = _mg.length;
int d1 = 15;
for (int i0 = 0;i0 < d0;i0++) {
_mg[i0] = new String[d1];
// Each cell starts as "" rather than null, so it can be read before it is ever assigned.
java.util.Arrays.fill(_mg[i0],"");
}
}
;
_mxproductdelimiter = "!";
_mm120 = false;
_mm180 = false;
_mmtestecho = false;
_mmtimescounter = (short)(0);
return "";
}
}
