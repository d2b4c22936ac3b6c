package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Used as the surname of the default customer. It stays empty unless set before _appenddefaults
 * runs.
 */
public String _m_pellianname = "";

// Fills the customers, main categories and document types tables with default rows when they are empty.
public String  _appenddefaults() throws Exception{
tgappenddata _m_zero = null;
int _a = 0;
_m_zero = new tgappenddata();
// Each table is seeded only when it has no rows, so existing data is never overwritten and a
// second call adds nothing.
if (starter.database.countTable("pelates")==0) { 
_m_zero = starter.database.openTable("pelates");
_m_zero.begin();
_m_zero.put("code",general._getdevicecode(getActivityBA()));
_m_zero.put("eponimo",_m_pellianname);
_m_zero.save();
 };
if (starter.database.countTable("MainCategories")==0) { 
_m_zero = starter.database.openTable("MainCategories");
_m_zero.begin();
_m_zero.begin();
_m_zero.put("Name","ΦΑΓΗΤΟ");
_m_zero.put("Foreign","Coffee");
_m_zero.save();
_m_zero.put("Name","ΠΟΤΑ");
_m_zero.put("Foreign","Drink");
_m_zero.save();
_m_zero.begin();
_m_zero.put("Name","ΚΑΦΕΔΕΣ");
_m_zero.put("Foreign","Coffee");
_m_zero.save();
_m_zero.begin();
_m_zero.put("Name","ΓΛΥΚΑ");
_m_zero.put("Foreign","Sweet");
_m_zero.save();
_m_zero.begin();
_m_zero.put("Name","ΧΥΜΟΙ - ΑΝΑΨΥΚΤΙΚΑ");
_m_zero.put("Foreign","Juice");
_m_zero.save();
 };
if (starter.database.countTable("parastatika")==0) { 
_m_zero = starter.database.openTable("parastatika");
_m_zero.begin();
_m_zero.put("code",1);
_m_zero.put("Parastatiko","Λογαριασμός");
_m_zero.put("SmallName","ΑΛΠ");
_m_zero.put("xrtamio",1);
_m_zero.put("skt",3);
_m_zero.put("counter",1);
_m_zero.put("day_counter",1);
_m_zero.put("period_counter",1);
// The row id returned by save is stored as a setting, so the rest of the app finds each document
// type by that id and not by code. Settings are written only when the table was empty.
_a = (int)(_m_zero.save());
general._savesetting(getActivityBA(),"Logariasmos",BA.NumberToString(_a));
_m_zero.begin();
_m_zero.put("code",2);
_m_zero.put("Parastatiko","Παραγγελία");
_m_zero.put("SmallName","ΔΠ");
_m_zero.put("xrtamio",0);
_m_zero.put("counter",1);
_m_zero.put("counter",1);
_m_zero.put("day_counter",1);
_m_zero.put("period_counter",1);
_a = (int)(_m_zero.save());
general._savesetting(getActivityBA(),"FoodDParag",BA.NumberToString(_a));
_m_zero.begin();
_m_zero.put("code",3);
_m_zero.put("Parastatiko","Κέρασμα");
_m_zero.put("SmallName","ΚΕΡ");
_m_zero.put("xrtamio",0);
_m_zero.put("skt",3);
_m_zero.put("counter",1);
_m_zero.put("day_counter",1);
_m_zero.put("period_counter",1);
_m_zero.put("mydatacode","6.1");
_a = (int)(_m_zero.save());
general._savesetting(getActivityBA(),"Kerasma",BA.NumberToString(_a));
_m_zero.begin();
_m_zero.put("code",4);
_m_zero.put("Parastatiko","Τιμολόγιο Π\u1f60λησης - Δελτίο Αποστολής");
_m_zero.put("SmallName","ΤΔΑ");
_m_zero.put("Counter",1);
_m_zero.put("Skt",1);
_m_zero.put("Xrtamio",1);
_m_zero.put("counter",1);
_m_zero.put("day_counter",1);
_m_zero.put("period_counter",1);
_m_zero.put("mydatacode","1.1.3");
_a = (int)(_m_zero.save());
general._savesetting(getActivityBA(),"Timologio",BA.NumberToString(_a));
_m_zero.begin();
_m_zero.put("code",5);
_m_zero.put("Parastatiko","Απόδειξη Λιανικής");
_m_zero.put("SmallName","ΑΛΠ");
_m_zero.put("Counter",1);
_m_zero.put("Skt",1);
_m_zero.put("Xrtamio",1);
_m_zero.put("counter",1);
_m_zero.put("day_counter",1);
_m_zero.put("period_counter",1);
_m_zero.put("mydatacode","11.1");
_a = (int)(_m_zero.save());
general._savesetting(getActivityBA(),"Lianiki",BA.NumberToString(_a));
_m_zero.begin();
_m_zero.put("code",6);
_m_zero.put("Parastatiko","Πιστωτικό Στοιχείο Λιανικής");
_m_zero.put("SmallName","ΑΚΛ");
_m_zero.put("Counter",3);
_m_zero.put("pistamio",1);
_m_zero.put("Akirotiko",1);
_m_zero.put("counter",1);
_m_zero.put("day_counter",1);
_m_zero.put("period_counter",1);
_m_zero.put("mydatacode","11.4");
_a = (int)(_m_zero.save());
general._savesetting(getActivityBA(),"Pistotiko",BA.NumberToString(_a));
 };
return "";
}

// Deletes an order together with its details and the parag records linked to those details.
public String  _deleteorder(int _order) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _inlist = "";
String _pinlist = "";
// An id of 0 means no order. The call returns without touching the database.
if (_order==0) { 
return "";
 };
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = starter.database.rawQuery("select tguniquefield FROM OrdersDetails WHERE OrdersDetails.OrderID="+BA.NumberToString(_order));
// An order with no details has no linked parag records, so only the header row is deleted.
if (_c2.getRowCount()==0) { 
_c2.Close();
starter.database.execSql("Delete FROM Orders WHERE TgUniquefield="+BA.NumberToString(_order));
return "";
 };
_inlist = "";
// This is pasted directly after "in", so readIdList must return a parenthesised id list.
_inlist = starter.database.readIdList(_c2);
_c2.Close();
// The parag ids are read before ParagDetails rows are deleted, because this subquery finds them
// through ParagDetails. Deleting first would leave the parag rows behind.
_c = starter.database.rawQuery("select distinct tguniquefield from parag where TgUniqueField In (select OrderID from ParagDetails where OrderDetailId in "+_inlist+")");
if (_c.getRowCount()>0) { 
_pinlist = "";
_pinlist = starter.database.readIdList(_c);
starter.database.execSql("Delete FROM ParagDetails where OrderDetailId in "+_inlist);
starter.database.execSql("Delete FROM parag WHERE tguniquefield in "+_pinlist);
};
_c.Close();
// Details are removed before the order header.
starter.database.execSql("Delete FROM OrdersDetails WHERE OrdersDetails.OrderID="+BA.NumberToString(_order));
starter.database.execSql("Delete FROM Orders WHERE TgUniquefield="+BA.NumberToString(_order));
return "";
}
}
