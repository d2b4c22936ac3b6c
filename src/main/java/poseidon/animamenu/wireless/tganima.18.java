package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{

// Sets the order counter of the area given by s (S, D or L) to i, or else
// advances it, from the stored setting when b > 0 or from the PARAG table.
public String _stockupdate(String s,int i,short b) throws Exception{
String s2;
switch (BA.switchObjectToInt(s.toUpperCase(),"S","D","L")) {
case 0: {
s2 = "ΣΑΛΑ";
break; }
case 1: {
s2 = "DELI";
break; }
case 2: {
s2 = "LIAN";
break; }
// Any other area code changes nothing.
default: {
return ""; }
}
;
// A positive i is stored as given, without adding 1, and skips the advance.
if (i>0) { 
switch (BA.switchObjectToInt(s.toUpperCase(),"S","D","L")) {
case 0: {
starter._database.putSetting("SALA_PARAG_COUNTER",BA.NumberToString(i));
 break; }
case 1: {
starter._database.putSetting("DELI_PARAG_COUNTER",BA.NumberToString(i));
 break; }
case 2: {
starter._database.putSetting("LIAN_PARAG_COUNTER",BA.NumberToString(i));
 break; }
}
;
return "";
 }
long l = 0L;
if (b>0) { 
switch (BA.switchObjectToInt(s.toUpperCase(),"S","D","L")) {
case 0: {
l = (long) (starter._database.asDouble(starter._database.getSetting("SALA_PARAG_COUNTER")));
 break; }
case 1: {
l = (long) (starter._database.asDouble(starter._database.getSetting("DELI_PARAG_COUNTER")));
 break; }
case 2: {
l = (long) (starter._database.asDouble(starter._database.getSetting("LIAN_PARAG_COUNTER")));
 break; }
}
;
 };
long l1;
// A stored counter of 0, or one left unread because b <= 0, falls back to the table maximum. A
// stored 41 gives 42.
if (l>0) { 
l1 = l+1;
 }else {
// Rows match by numoforder prefix, case-insensitively, so DELI counts only orders starting with
// DELI. A MAX of 17 gives 18.
String ssql = "SELECT MAX(type_counter) FROM PARAG WHERE upper(numoforder) LIKE '"+s2.toUpperCase()+"%'";
l1 = (long) (starter._database.asDouble(starter._database.queryScalar(ssql))+1.0);
 };
switch (BA.switchObjectToInt(s.toUpperCase(),"S","D","L")) {
case 0: {
starter._database.putSetting("SALA_PARAG_COUNTER",BA.NumberToString(l1));
 break; }
case 1: {
starter._database.putSetting("DELI_PARAG_COUNTER",BA.NumberToString(l1));
 break; }
case 2: {
starter._database.putSetting("LIAN_PARAG_COUNTER",BA.NumberToString(l1));
 break; }
}
;
return "";
}
public static class _slrow{
public boolean IsInitialized;
public String Description;
public double Quantity;
public double Disc;
public double price;
public double fpa;
public boolean paid;
public int paragdetailid;
public double NetValue;
public int Productid;
public short mydatachareso;
/**
 * Resets every field to zero, empty or false.
 */
public void Initialize() {
IsInitialized = true;
Description = "";
Quantity = 0;
Disc = 0;
price = 0;
fpa = 0;
paid = false;
paragdetailid = 0;
NetValue = 0;
Productid = 0;
mydatachareso = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only SENDPARAG is dispatched by name. Any other sub reports SubNotFound.
if (BA.fastSubCompare(sub, "SENDPARAG"))
	return _sendparag((String) args[0], (String) args[1]);
return BA.SubDelegator.SubNotFound;
}
}
