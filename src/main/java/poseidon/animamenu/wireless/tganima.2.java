package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public String detailDelimiter="";
public String emptyText="";
public String emptyResult="";
public boolean adjustStock=false;
public short padWidth=0;

// Cancels the given food lines ("id=qty" entries) and returns "S|<record ids>|<flag>".
public String processOrder(String orderString) throws Exception{
BA ba = getActivityBA();

anywheresoftware.b4a.objects.collections.Map ord_anal = new anywheresoftware.b4a.objects.collections.Map();
anywheresoftware.b4a.objects.collections.Map parag_ids = new anywheresoftware.b4a.objects.collections.Map();

SQL.CursorWrapper cursor = new SQL.CursorWrapper();

tgappenddata parag_t = new tgappenddata();
tgappenddata parag_cancel_t = new tgappenddata();
double qty = 0;
int tid = 0;
String s = "";
int id = 0;
int newId = 0;
double q = 0;
short k = 0;
String idLine = "";
int id2 = 0;
short lastRow;
short row;
short lastParag;
int index2;

// Field 1 holds the "id=qty" lines and field 2 a flag that is only echoed back in the result.
String orderLines = general.getField(ba,orderString,"|",1);
boolean merchID = starter.database.toBoolean(general.getField(ba,orderString,"|",2));

if (orderLines.length()==0){
return emptyResult;
}

ord_anal.Initialize();

String ids_lst = emptyText;
short numLines = (short)( + ((double)(general.countFields(ba,orderLines,detailDelimiter))));

for ( k = 1;k<=numLines;k = (short) (k + 1)){

idLine = general.getField(ba,orderLines,detailDelimiter,(long)(k)).trim();
id2 = (int)(starter.database.toNumber(general.getField(ba,idLine,"=",1)));
q = starter.database.toNumber(general.getField(ba,idLine,"=",2));
// A repeated id keeps the quantity of its first occurrence; later entries for it are ignored.
if (!(ord_anal.ContainsKey(id2))){
ord_anal.Put(id2,q);
if (ids_lst.length()>0){ids_lst+= ",";}
ids_lst+= BA.NumberToString(id2);}

}

if (ids_lst.length() == 0){
return emptyResult;
}

// The list is built only from the input ids here; record ids are appended to it after this query
// has run.
String sql = "Select FP.codetrapezi, FP.counter, FP.description, FP.price, FP.productid, FP.[without], FP.[with], FP.quantity, FP.tguniquefield, PD.OrderID, PD.unitprice, PD.discount, PD.little, PD.custom, PD.notes, PD.TgUniqueField As pd_rec_id From FoodParag FP Inner Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.TgUniqueField In ("+ids_lst+")   And PD.completed = 0 And PD.OrderDetailID = 0 ";
cursor = starter.database.runQuery(sql);

if (cursor.getRowCount() == 0){
cursor.Close();
return emptyResult;
}

parag_ids.Initialize();

parag_t = starter.database.openTable("ParagDetails");
parag_cancel_t = starter.database.openTable("FoodCancelParag");

lastRow = (short)(cursor.getRowCount() - 1);
for (row = 0;row <= lastRow;row = (short) (row + 1)){
cursor.setPosition(row);
id = (int)(starter.database.toNumber(BA.NumberToString(cursor.GetInt("tguniquefield"))));
// Each line is split or fully cancelled depending on whether the requested quantity is below the
// stored one.
if (ord_anal.ContainsKey(id)){
tid = (int)(starter.database.toNumber(BA.NumberToString(cursor.GetInt("codetrapezi"))));
qty = starter.database.toNumber(BA.ObjectToString(ord_anal.Get(id)));
id2 = (int)(starter.database.toNumber(BA.NumberToString(cursor.GetInt("orderid"))));
if (!(parag_ids.ContainsKey(id2))){
parag_ids.Put(id2,id2);}

parag_cancel_t.newRecord();
parag_cancel_t.setValue("CodeTrapezi",cursor.GetInt("codetrapezi"));
parag_cancel_t.setValue("counter",cursor.GetInt("counter"));
parag_cancel_t.setValue("Description",cursor.GetString("description"));
parag_cancel_t.setValue("Date",getCurrentDate());
parag_cancel_t.setValue("Quantity",qty);
parag_cancel_t.setValue("Price",cursor.GetDouble("price"));
parag_cancel_t.setValue("Time",general.getField(ba, DateTime.Date(DateTime.getNow()), " ", 2));
parag_cancel_t.insertRecord();

if (adjustStock){
addStockAdjustment((int)(starter.database.toNumber(BA.NumberToString(cursor.GetInt("productid")))),starter.database.toNumber(BA.NumberToString(cursor.GetDouble("quantity"))));}

// Partial cancellation: split off a cancelled detail line and reduce the remaining quantities
if (qty<starter.database.toNumber(BA.NumberToString(cursor.GetDouble("quantity")))){

if (adjustStock){
addStockAdjustment((int)(starter.database.toNumber(BA.NumberToString(cursor.GetInt("productid")))),(starter.database.toNumber(BA.NumberToString(cursor.GetDouble("quantity"))) - qty));}

parag_t.newRecord();
parag_t.setValue("FoodParagID",0);
parag_t.setValue("Quantity",qty);
parag_t.setValue("OrderID",cursor.GetInt("orderid"));
parag_t.setValue("ProductID",cursor.GetInt("productid"));
parag_t.setValue("Description",cursor.GetString("description"));
parag_t.setValue("unitprice",cursor.GetDouble("unitprice"));
parag_t.setValue("discount",cursor.GetDouble("discount"));
parag_t.setValue("with",cursor.GetString("with"));
parag_t.setValue("without",starter.database.cleanText(cursor.GetString("without")));
parag_t.setValue("Little",starter.database.cleanText(cursor.GetString("little")));
parag_t.setValue("Custom",starter.database.cleanText(cursor.GetString("custom")));
parag_t.setValue("Notes",starter.database.cleanText(cursor.GetString("notes")));
parag_t.setValue("completed",0);
parag_t.setValue("cancelled",1);
newId = parag_t.insertRecord();

// If the insert reports no id, the line keeps its full quantity and nothing is added to the result
// list.
if (newId>0){
if (ids_lst.length()>0){ids_lst+= ",";}
ids_lst+= BA.NumberToString(newId);

s = "Update ParagDetails Set Quantity = Quantity - "+BA.NumberToString(qty)+" Where TgUniqueField = "+BA.NumberToString(starter.database.toNumber(BA.NumberToString(cursor.GetInt("pd_rec_id"))));
starter.database.execute(s);
s = "Update FoodParag Set Quantity = Quantity - "+BA.NumberToString(qty)+" Where TgUniqueField = "+BA.NumberToString(id);
starter.database.execute(s);

}

}else {

if (ids_lst.length()>0){ids_lst+= ",";}
ids_lst+= BA.NumberToString(starter.database.toNumber(BA.NumberToString(cursor.GetInt("pd_rec_id"))));

// These three statements must run in this order: the first two match details by FoodParagID, which
// the second clears and the third's delete leaves dangling.
s = "Update ParagDetails Set cancelled = 1 Where OrderDetailID = 0 And FoodParagID="+BA.NumberToString(id);
starter.database.execute(s);
s = "Update ParagDetails Set FoodParagID = 0 Where FoodParagID="+BA.NumberToString(id);
starter.database.execute(s);
s = "Delete From FoodParag Where TgUniqueField="+BA.NumberToString(id);
starter.database.execute(s);}


}

}
cursor.Close();

ord_anal.Initialize();

// Mark orders that have no active detail lines left as cancelled
lastParag = (short)(parag_ids.getSize() - 1);
for (index2 = 0;index2 <= lastParag;index2++){
id = (int)(starter.database.toNumber(BA.ObjectToString(parag_ids.GetValueAt(index2))));
releaseOrder(id);
// The order is marked cancelled when this lookup converts to 0, meaning no active detail line was
// found.
sql = "Select TgUniqueField From ParagDetails Where cancelled = 0 And OrderID = "+BA.NumberToString(id)+" LIMIT 1";
if (starter.database.toNumber(starter.database.queryScalar(sql))==0.0){
s = "Update Parag Set cancelled = 1 Where TgUniqueField="+BA.NumberToString(id);
starter.database.execute(s);
}

}

// tid holds the table of the last matched row only.
updateTableStatus(tid);

return formatResult("S|"+ids_lst+"|"+BA.ObjectToString(merchID));
}

public String cancelOrder(String foodIds,int orderId,int tableId) throws Exception{
String s = "";

// The food rows are deleted first, then the order's details, then the order itself; ids of 0 or
// below skip their step.
if (foodIds.length()>0){
String idList = toIdList(foodIds);
if (idList.length()>0){
s = "Delete From FoodParag Where TgUniqueField In ("+idList+") ";
starter.database.execute(s);
}
}

if (orderId>0){
s = "Delete From ParagDetails Where OrderID = "+BA.NumberToString(orderId);
starter.database.execute(s);
s = "Delete From Parag Where TgUniqueField = "+BA.NumberToString(orderId);
starter.database.execute(s);
}

if (tableId>0){
updateTableStatus(tableId);
}

// Returns the same value whatever was deleted.
return "-99";
}

/**
 * Empty parts are dropped and the others are parsed as numbers, so " 3, ,07" becomes "3,7". A
 * non-numeric part throws NumberFormatException.
 */
private String toIdList(String ids) {
StringBuilder sb = new StringBuilder();
for (String part : ids.split(",")) {
String p = part.trim();
if (p.length()==0) continue;
if (sb.length()>0) sb.append(",");
sb.append(Long.parseLong(p));
}
return sb.toString();
}

public String centerText(String s) throws Exception{
BA ba = getActivityBA();

int len = s.length();

// Text at or near padWidth is returned unpadded, and only leading spaces are added.
if (len >= padWidth-1){
return s;
}

double x1 = 0;
x1 =  padWidth-s.length();
// Example: padWidth 20 and 11 characters give 4.5, which the cast truncates to 4 spaces.
x1 =  x1 / (double) 2;
return general.makeSpaces(ba,(short)(x1))+s;
}

public String addStockAdjustment(int prodid,double addQty) throws Exception{
SQL.CursorWrapper cursor = new SQL.CursorWrapper();

String sql = "";
float q = 0f;

sql = "Select ppc_apografi from products where Active = 1 and checkeidos=1 and tguniquefield="+BA.NumberToString(prodid);
cursor = starter.database.runQuery(sql);
// Products that are missing, inactive or have checkeidos other than 1 are left unchanged.
if (cursor.getRowCount()==0){
cursor.Close();
return "";
}else {
cursor.setPosition(0);
// The stock is read as an integer, so any fraction is dropped before addQty is added. Example: 5
// plus 1.5 is stored as 6.5.
q = (float)(starter.database.toNumber(BA.NumberToString(cursor.GetInt2(0))));
}
cursor.Close();

q = (float) (q + ((double)(addQty)));
sql = "update products set ppc_apografi ="+BA.NumberToString(q)+" where tguniquefield="+BA.NumberToString(prodid);
starter.database.execute(sql);

return "";
}

public String getProductsWithStock() throws Exception{
SQL.CursorWrapper cursor = new SQL.CursorWrapper();

String res = "";
String sql = "select code, ppc_apografi from products where Active = 1 and checkeidos=1 and ppc_apografi>0";
cursor = starter.database.runQuery(sql);
if (cursor.getRowCount()==0){
cursor.Close();
return emptyResult;
}
res = starter.database.joinRows(cursor,BA.ObjectToString(Common.Chr(14)),BA.ObjectToString(Common.Chr(15)));
cursor.Close();

// An empty join is reported the same way as an empty query result.
if (res.equals("")){
return emptyResult;
}

return res;
}}
