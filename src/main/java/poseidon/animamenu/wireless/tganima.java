/*
 * Serves the order requests of handheld devices for table-service ordering, working on a local SQL
 * database. It builds the schema and default rows, and records sent orders as Parag, ParagDetails
 * and FoodParag rows. It turns a table's open items into charged Orders and OrdersDetails rows,
 * cancels items and moves them between tables, and keeps a per-table day status in TableDayStatus.
 * It formats plain-text tickets and queues them to the communicate module's PrintSubX and
 * PrintParask subs. _initialize must run first: it sets the delimiters and status codes through
 * _class_globals and loads the settings, the table name cache and the printer map that later calls
 * read. Requests are text whose records are split by _recorddelimiter and whose fields are split
 * by _detaildelimiter; _createorder fills the shared _orderlines grid that printOrderSlip then
 * reads.
 */
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements BA.SubDelegator so that callSub can answer the SENDPARAG sub directly. The B4AClass
 * base holds the ba context that innerInitialize creates and that the print methods pass to
 * CallSubDelayed when they queue tickets to the communicate module.
 */
public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance of the class. innerInitialize fills it from the
     * first instance's loadHtSubs scan, and later instances hand the same sub table to their BA
     * context instead of scanning again.
     */
    private static HashMap<String, Method> htSubs;
    public Common common = null;
    /**
     * Cached code of the retail customer. _getpellianid answers from the cache only while both
     * this and _m_pellianid are set; _initialize clears the code after the lookup and
     * loadPellianSettings reads it back from pelates by id.
     */
    public String _m_pelliancode = "";
    /**
     * Id of the retail customer row in pelates, set when _getpellianid finds the row by name and
     * used as the customer of orders that arrive with customer 0.
     */
    public int _m_pellianid = 0;
    /**
     * Initialized to an empty string and used as the blank marker: compared with the message,
     * printer and table name fields in the print methods and used to start id lists.
     */
    public String emptyText = "";
    public String _m_pellianname = "";
    public String flagValue3 = "";
    public String flagValue4 = "";
    public String shortValue7 = "";
    public String countValue = "";
    public short defaultText = 0;
    public short emptyStatus = 0;
    public short counterValue = 0;
    public short statusPending = 0;
    public short statusPaid = 0;
    public short statusIdle = 0;
    public short statusPaidApod = 0;
    public String[][] rows = null;
    /**
     * Returned by processOrder and getProductsWithStock when there is nothing to cancel or list,
     * so the caller can tell an empty answer from a ticket result or a stock list.
     */
    public String emptyResult = "";
    public boolean keepOpen = false;
    public boolean showTotals = false;
    /**
     * Line width for centerText. _initialize sets it to 48, the same width as the order slip
     * columns of 17, 7, 6, 7 and 7 characters with four separating spaces.
     */
    public short padWidth = 0;
    public dateutils dateUtilsModule = null;
    public main mainModule = null;
    public starter starterModule = null;
    public communicate communicateModule = null;
    public actsettingsprinter actSettingsPrinterModule = null;
    public general generalModule = null;
    public actsettings actSettingsModule = null;
    public servicebox serviceBoxModule = null;
    public serverservice serverServiceModule = null;
    public actaddprod actAddProdModule = null;
    public actabout actAboutModule = null;
    public actaddcat actAddCatModule = null;
    public actaddsales actAddSalesModule = null;
    public actaddtrapezia actAddTrapeziaModule = null;
    public actmasstrapezia actMassTrapeziaModule = null;
    public actmerides actMeridesModule = null;
    public actparask actParaskModule = null;
    public actparasks actParasksModule = null;
    public actpliromi actPliromiModule = null;
    public actprinter actPrinterModule = null;
    public actproducts actProductsModule = null;
    public actsales actSalesModule = null;
    public actselparask actSelParaskModule = null;
    public actstat actStatModule = null;
    public acttables actTablesModule = null;
    public acttrapezia actTrapeziaModule = null;
    public actwizard actWizardModule = null;
    public newinst2 newInstModule = null;
    public b4xcollections b4xCollectionsModule = null;
    public httputils2service httpUtilsServiceModule = null;
    public xuiviewsutils xuiViewsUtilsModule = null;
/**
 * Separates the fields inside one record and the entries of item lists, such as the "id=quantity"
 * lines of processOrder and the items of a transfer request.
 */
public String _detaildelimiter = "";
/**
 * Marker inside an item description: _printdocument prints the text before it on the item row and
 * the text from it onward on a row of its own below the property row.
 */
public String _excludekeyword = "";
/**
 * Hour at which the business day changes; _getbusinessdate treats earlier hours as the previous
 * day. _initialize reads it from HoursChanged as an absolute value and resets values above 23 to
 * 0, which turns the shift off.
 */
public int _cutoffhour = 0;
public String _emptytext = "";
/**
 * Table code text mapped to its description. loadTrapezi initializes and fills it, and
 * _gettablename reads it and reloads it when a code is missing.
 */
public anywheresoftware.b4a.objects.collections.Map _tablenames = null;
/**
 * Decimal places used when prices are formatted and when _updateorderstotals rounds each line
 * before summing; _class_globals sets 2.
 */
public short _decimals = 0;
/**
 * Joins a property code to its quantity inside the with, little and custom lists. _buildorderlines
 * sets it again before it replaces it with "/" in the with and without texts it sends.
 */
public String _pairdelimiter = "";
public String _itemdelimiter = "";
/**
 * Separates the entries of the with, little and custom property lists that _printdocument walks
 * when it builds the materials of a line.
 */
public String _listoptionsdelimiter = "";
public String _emptykey = "";
public String _extrakey = "";
/**
 * Table day status codes, written to TableDayStatus.Status by _updatetablestatus.
 * _gettablestatuses folds them into four codes for the devices, and a table in _statusclosed lets
 * the per-table order group counter rise.
 */
public short _statusclosed = 0;
public short _statusopen = 0;
public short _statusorderedpaid = 0;
public short _statusopenpaid = 0;
public short _statuspaid = 0;
public short _statusordered = 0;
public short _statusopenordered = 0;
public boolean _mr8 = false;
/**
 * Order lines of the current _createorder call, shared with printOrderSlip. Row 0 column 0 holds
 * the line count and rows from 1 hold one item each; rows past the count are not cleared and keep
 * data from earlier calls.
 */
public String[][] _orderlines = null;
public String _mxproductdelimiter = "";
public boolean _mm120 = false;
public boolean _mm180 = false;
public boolean _mmtestecho = false;
public short _mmtimescounter = 0;
    /**
     * Set from DisUpdSynthYpol by _initialize. While true, _sendparag takes sent quantities out of
     * stock, and processOrder and _canceltableorders put cancelled quantities back through
     * addStockAdjustment.
     */
    public boolean _stockcontrol = false;
    /**
     * Starting content of the Orders id list that _transferorders extends with the first part of
     * each request item before it moves those Orders rows to the target table.
     */
    public String _defaultparakids = "";
    /**
     * Blank marker used by _createorder for the default order code, the starting memo and the list
     * separator of new detail ids.
     */
    public String _emptyvalue = "";
    /**
     * Copy of printLogDisabled, set by loadParaskPrinters; while true _createorder skips
     * printOrderSlip.
     */
    public boolean _printdisabled = false;
/**
 * Returned by _buildorderlines and _gettablestatuses when there is no table or their query finds
 * no rows.
 */
public String _emptyresult = "";
    /**
     * Read from EnblParask by loadParaskPrinters once local printing and the cloud printer are
     * set; while false the parask printer map stays empty.
     */
    public boolean paraskEnabled = false;
    /**
     * True when local printing is off or NoEktLog is set; loadParaskPrinters copies it to
     * _printdisabled.
     */
    public boolean printLogDisabled = false;
    /**
     * Label printed in front of the materials row of an item on the order ticket and the station
     * tickets.
     */
    public String materialsLabel = "";
    /**
     * Compared with the CompanyFirma setting by the slip and bill printers; the company line is
     * printed when the setting differs from it.
     */
    public String blankValue = "";
    // Row text of the order slip and the bill: they print it where a ticket shows an empty row
    // (printTableBill also returns it when no bill is queued), so it holds the empty text.
    public String separatorLine = "";
    /**
     * Blank marker for _extractfields, the open time of _updatetablestatus and the Name and
     * OpenTime of rebuilt status rows.
     */
    public String _empty = "";
    /**
     * Separates the header record from the item records of an order message and of the print text
     * built by sendTableOrder, _sendparag and _buildprintdetails.
     */
    public String _recorddelimiter = "";
    /**
     * Starting content of the id list that _sendparag returns and hands to cancelOrder when
     * recording fails before any food line is saved.
     */
    public String _paragids = "";
    /**
     * Set from XreServPlir. While true, table orders ("S") are saved by _createorder with
     * NumOfSale 0, and _savepayment later writes the sale of the waiter who takes the payment into
     * those rows.
     */
    public boolean _numofsaleonpayment = false;

    // Creates the BA context once, then runs class_globals directly in shell mode or as an event otherwise.
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is created once per instance; a later call keeps it and only reruns
        // class_globals, which resets every field that _class_globals sets.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "poseidon.animamenu.wireless.tganima");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is called by reflection with a null argument; otherwise it
        // is raised as the class_globals event through the BA context.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", tganima.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

// Cancels the given food lines ("id=qty" entries) and prints their cancellation ticket from
// "S|<record ids>|<flag>"; returns its "OK" (or "-2"), or emptyResult when nothing was cancelled.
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

// The request is "<lines>|<flag>": the lines are "foodParagId=quantity" entries split by
// _detaildelimiter, and the flag is handed on so that printOrderDetails also sends the ticket to
// kitchen printers.
String orderLines = general._split(ba,orderString,"|",1);
boolean merchID = starter._database._istrue(general._split(ba,orderString,"|",2));

// No lines means there is nothing to cancel: emptyResult comes back and neither the database nor a
// printer is touched.
if (orderLines.length()==0){
return emptyResult;
}

ord_anal.Initialize();

String ids_lst = emptyText;
short numLines = (short) general._counttokens(ba,orderLines,_detaildelimiter);

for ( k = 1;k<=numLines;k = (short) (k + 1)){

idLine = general._split(ba,orderLines,_detaildelimiter,(long)(k)).trim();
id2 = (int)(starter._database._parsenumber(general._split(ba,idLine,"=",1)));
q = starter._database._parsenumber(general._split(ba,idLine,"=",2));
// A repeated food line id keeps its first quantity; the later entry is dropped and the id goes
// into the IN list once.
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
// It is emptied then, so the cancellation ticket gets only the detail record ids.
String sql = "Select FP.codetrapezi, FP.counter, FP.description, FP.price, FP.productid, FP.[without], FP.[with], FP.quantity, FP.tguniquefield, PD.OrderID, PD.unitprice, PD.discount, PD.little, PD.custom, PD.notes, PD.TgUniqueField As pd_rec_id From FoodParag FP Inner Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.TgUniqueField In ("+ids_lst+")   And PD.completed = 0 And PD.OrderDetailID = 0 ";
// Finds the open part of the requested lines: details that are not completed and not yet linked to
// a charged OrdersDetails row (OrderDetailID 0). Food lines that are already charged give no rows
// and stay as they are.
cursor = starter._database._execquery(sql);
ids_lst = emptyText;

// When none of the requested lines is still open the method stops before writing anything.
if (cursor.getRowCount() == 0){
cursor.Close();
return emptyResult;
}

parag_ids.Initialize();

// Appenders for the split ParagDetails rows and for the cancellation log in FoodCancelParag; rows
// are written one by one inside the loop.
parag_t = starter._database._newappenddata("ParagDetails");
parag_cancel_t = starter._database._newappenddata("FoodCancelParag");

lastRow = (short)(cursor.getRowCount() - 1);
for (row = 0;row <= lastRow;row = (short) (row + 1)){
cursor.setPosition(row);
// Each cursor row is one detail of a requested food line, so a food line with several open details
// is handled once per detail.
id = (int)(starter._database._parsenumber(BA.NumberToString(cursor.GetInt("tguniquefield"))));
if (ord_anal.ContainsKey(id)){
tid = (int)(starter._database._parsenumber(BA.NumberToString(cursor.GetInt("codetrapezi"))));
qty = starter._database._parsenumber(BA.ObjectToString(ord_anal.Get(id)));
id2 = (int)(starter._database._parsenumber(BA.NumberToString(cursor.GetInt("orderid"))));
// The distinct parent orders are kept so their totals and cancelled flag can be checked after the
// loop.
if (!(parag_ids.ContainsKey(id2))){
parag_ids.Put(id2,id2);}

// Each cancelled row is logged to FoodCancelParag with the table, counter, description, requested
// quantity, line price, the date text of now and the time part of now.
parag_cancel_t._newrow();
parag_cancel_t._putvalue("CodeTrapezi",cursor.GetInt("codetrapezi"));
parag_cancel_t._putvalue("counter",cursor.GetInt("counter"));
parag_cancel_t._putvalue("Description",cursor.GetString("description"));
parag_cancel_t._putvalue("Date",_getdatewithoffset("",(short) (0)));
parag_cancel_t._putvalue("Quantity",qty);
parag_cancel_t._putvalue("Price",cursor.GetDouble("price"));
parag_cancel_t._putvalue("Time",general._split(ba, DateTime.Date(DateTime.getNow()), " ", 2));
parag_cancel_t._saverow();

// With stock control the food line's full quantity goes back to stock first; the partial branch
// below takes back the part that stays on the order.
if (_stockcontrol){
addStockAdjustment((int)(starter._database._parsenumber(BA.NumberToString(cursor.GetInt("productid")))),starter._database._parsenumber(BA.NumberToString(cursor.GetDouble("quantity"))));}

// Partial cancellation: split off a cancelled detail line and reduce the remaining quantities
if (qty<starter._database._parsenumber(BA.NumberToString(cursor.GetDouble("quantity")))){

// The whole line's quantity went back above: the part that stays on the order is taken off again.
if (_stockcontrol){
// Example: a line of 5 with 2 cancelled returned 5 above and adds 2 - 5 = -3 here, a net return of
// 2.
addStockAdjustment((int)(starter._database._parsenumber(BA.NumberToString(cursor.GetInt("productid")))),(qty - starter._database._parsenumber(BA.NumberToString(cursor.GetDouble("quantity")))));}

// The cancelled part becomes its own ParagDetails row on the same order, tied to no food line
// (FoodParagID 0) and flagged cancelled, so _updateorderstotals leaves it out while the order
// stays open.
parag_t._newrow();
parag_t._putvalue("FoodParagID",0);
parag_t._putvalue("Quantity",qty);
parag_t._putvalue("OrderID",cursor.GetInt("orderid"));
parag_t._putvalue("ProductID",cursor.GetInt("productid"));
parag_t._putvalue("Description",cursor.GetString("description"));
parag_t._putvalue("unitprice",cursor.GetDouble("unitprice"));
parag_t._putvalue("discount",cursor.GetDouble("discount"));
parag_t._putvalue("with",cursor.GetString("with"));
parag_t._putvalue("without",starter._database._nulltoempty(cursor.GetString("without")));
parag_t._putvalue("Little",starter._database._nulltoempty(cursor.GetString("little")));
parag_t._putvalue("Custom",starter._database._nulltoempty(cursor.GetString("custom")));
parag_t._putvalue("Notes",starter._database._nulltoempty(cursor.GetString("notes")));
parag_t._putvalue("completed",0);
parag_t._putvalue("cancelled",1);
newId = parag_t._saverow();

// When the split row was saved its id goes on the ticket list and both the original detail and its
// food line lose the cancelled quantity; a failed save reduces nothing.
if (newId>0){
if (ids_lst.length()>0){ids_lst+= ",";}
ids_lst+= BA.NumberToString(newId);

// Example: 5 ordered and 2 cancelled: the detail and the FoodParag row both drop to 3, and the new
// cancelled row holds 2.
s = "Update ParagDetails Set Quantity = Quantity - "+BA.NumberToString(qty)+" Where TgUniqueField = "+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(cursor.GetInt("pd_rec_id"))));
starter._database._execute(s);
s = "Update FoodParag Set Quantity = Quantity - "+BA.NumberToString(qty)+" Where TgUniqueField = "+BA.NumberToString(id);
starter._database._execute(s);

}

}else {

// Full cancellation: the detail's own id goes on the ticket list and the whole food line is
// removed from the table.
if (ids_lst.length()>0){ids_lst+= ",";}
ids_lst+= BA.NumberToString(starter._database._parsenumber(BA.NumberToString(cursor.GetInt("pd_rec_id"))));

// Order matters: the open details are flagged cancelled, then every detail still pointing at the
// food line is detached, and only then is the FoodParag row deleted, so no detail keeps an id of a
// deleted row.
s = "Update ParagDetails Set cancelled = 1 Where OrderDetailID = 0 And FoodParagID="+BA.NumberToString(id);
starter._database._execute(s);
s = "Update ParagDetails Set FoodParagID = 0 Where FoodParagID="+BA.NumberToString(id);
starter._database._execute(s);
s = "Delete From FoodParag Where TgUniqueField="+BA.NumberToString(id);
starter._database._execute(s);}


}

}
cursor.Close();

// Clears the map of requested lines; the parent order ids needed below are kept in parag_ids.
ord_anal.Initialize();

// Mark orders that have no active detail lines left as cancelled
lastParag = (short)(parag_ids.getSize() - 1);
// Each affected order gets its totals recomputed and is flagged cancelled when no uncancelled
// detail remains. Example: an order whose two lines were both cancelled finds no row and is
// cancelled; with one line left it stays open.
for (index2 = 0;index2 <= lastParag;index2++){
id = (int)(starter._database._parsenumber(BA.ObjectToString(parag_ids.GetValueAt(index2))));
_updateorderstotals(id);
sql = "Select TgUniqueField From ParagDetails Where cancelled = 0 And OrderID = "+BA.NumberToString(id)+" LIMIT 1";
if (starter._database._parsenumber(starter._database._getscalar(sql))==0.0){
s = "Update Parag Set cancelled = 1 Where TgUniqueField="+BA.NumberToString(id);
starter._database._execute(s);
}

}

// tid holds the table of the last processed cursor row, and that table's status is recomputed.
_updatetablestatus(tid);

// The ticket key lists the detail ids gathered above: the split rows of partial cancellations and
// the original details of full ones.
return printOrderDetails("S|"+ids_lst+"|"+BA.ObjectToString(merchID));
}

/**
 * Rollback used by _sendparag when an order cannot be fully recorded: it deletes the listed food
 * lines, then every detail of orderId and the Parag row, and recomputes the table status. Each
 * step is skipped when its argument is empty or not positive, and the fixed "-99" is returned as
 * the request's error answer.
 */
public String cancelOrder(String foodIds,int orderId,int tableId) throws Exception{
String s = "";

if (foodIds.length()>0){
// The list is rebuilt from parsed numbers before it goes into the IN clause; an empty rebuilt list
// skips the delete.
String idList = toIdList(foodIds);
if (idList.length()>0){
s = "Delete From FoodParag Where TgUniqueField In ("+idList+") ";
starter._database._execute(s);
}
}

if (orderId>0){
s = "Delete From ParagDetails Where OrderID = "+BA.NumberToString(orderId);
starter._database._execute(s);
s = "Delete From Parag Where TgUniqueField = "+BA.NumberToString(orderId);
starter._database._execute(s);
}

if (tableId>0){
_updatetablestatus(tableId);
}

return "-99";
}

/**
 * Drops blank entries and joins the rest as parsed longs, so " 4, ,07" becomes "4,7". A part that
 * is not a whole number makes Long.parseLong throw NumberFormatException, which ends the caller
 * before any delete runs.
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

/**
 * Puts spaces in front of s so that it sits in the middle of padWidth columns.
 */
public String centerText(String s) throws Exception{
BA ba = getActivityBA();

int len = s.length();

// Text that already fills padWidth - 1 columns or more is returned unchanged.
if (len >= padWidth-1){
return s;
}

double x1 = 0;
x1 =  padWidth-s.length();
// Half of the free width, truncated by the short cast: with padWidth 48 and a 9-character text,
// (48 - 9) / 2 = 19.5 gives 19 spaces.
x1 =  x1 / 2;
return general._spaces(ba,(short)(x1))+s;
}

/**
 * Adds addQty to the stock (ppc_apografi) of an active product whose checkeidos flag is 1; a
 * negative amount lowers it. A product that is missing, inactive or not stock-checked is left
 * alone and the call returns "".
 */
public String addStockAdjustment(int prodid,double addQty) throws Exception{
SQL.CursorWrapper cursor = new SQL.CursorWrapper();

String sql = "";
float q = 0f;

sql = "Select ppc_apografi from products where Active = 1 and checkeidos=1 and tguniquefield="+BA.NumberToString(prodid);
cursor = starter._database._execquery(sql);
if (cursor.getRowCount()==0){
cursor.Close();
return "";
}else {
cursor.setPosition(0);
// The stock is read with its fraction before addQty is added. Example: 5
// plus 1.5 is stored as 6.5.
q = (float)(starter._database._parsenumber(BA.NumberToString(cursor.GetDouble2(0))));
}
cursor.Close();

// The sum is kept as a float and written back as text; example: stock 6.5 with addQty -2 stores
// 4.5.
q = (float) (q + addQty);
sql = "update products set ppc_apografi ="+BA.NumberToString(q)+" where tguniquefield="+BA.NumberToString(prodid);
starter._database._execute(sql);

return "";
}

/**
 * Lists code and stock of the active, stock-checked products with stock above zero, as one string
 * that _getstring builds from the cursor with Chr(14) and Chr(15) as its two separators.
 */
public String getProductsWithStock() throws Exception{
SQL.CursorWrapper cursor = new SQL.CursorWrapper();

String res = "";
String sql = "select code, ppc_apografi from products where Active = 1 and checkeidos=1 and ppc_apografi>0";
cursor = starter._database._execquery(sql);
// No such product, or an empty string from _getstring, gives emptyResult.
if (cursor.getRowCount()==0){
cursor.Close();
return emptyResult;
}
res = starter._database._getstring(cursor,BA.ObjectToString(Common.Chr(14)),BA.ObjectToString(Common.Chr(15)));
cursor.Close();

if (res.equals("")){
return emptyResult;
}

return res;
}

// For each document type with no saved code yet, stores its unique id from parastatika
public String _updatecode() throws Exception{
// Each block runs only while its setting parses to 0, so an id stored before is kept; the codes 1
// to 6 are those that _appenddefaults gives the six document types.
if ((int) starter._database._parsenumber(general._getsetting(getActivityBA(),"Logariasmos")) == 0) { 
int _code = 0;
_code = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from parastatika where code='1'"));
general._setsetting(getActivityBA(),"Logariasmos",BA.NumberToString(_code));};
if ((int) starter._database._parsenumber(general._getsetting(getActivityBA(),"FoodDParag")) == 0) { 
int _code = 0;
_code = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from parastatika where code='2'"));
general._setsetting(getActivityBA(),"FoodDParag",BA.NumberToString(_code));};
if ((int) starter._database._parsenumber(general._getsetting(getActivityBA(),"Kerasma")) == 0) { 
int _code = 0;
_code = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from parastatika where code='3'"));
general._setsetting(getActivityBA(),"Kerasma",BA.NumberToString(_code));};
if ((int) starter._database._parsenumber(general._getsetting(getActivityBA(),"Timologio")) == 0) { 
int _code = 0;
_code = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from parastatika where code='4'"));
general._setsetting(getActivityBA(),"Timologio",BA.NumberToString(_code));};
if ((int) starter._database._parsenumber(general._getsetting(getActivityBA(),"Lianiki")) == 0) { 
int _code = 0;
_code = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from parastatika where code='5'"));
general._setsetting(getActivityBA(),"Lianiki",BA.NumberToString(_code));};
if ((int) starter._database._parsenumber(general._getsetting(getActivityBA(),"Pistotiko")) == 0) { 
int _code = 0;
_code = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from parastatika where code='6'"));
general._setsetting(getActivityBA(),"Pistotiko",BA.NumberToString(_code));};
return "";
}
/**
 * Resets every field to its default, including a freshly allocated _orderlines grid.
 */
public String _class_globals() throws Exception{
// Chr(13) separates the fields of a record and the entries of item lists.
_detaildelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(13)));
// The same character as _recorddelimiter below.
_excludekeyword = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(8)));
// Chr(8) ends each record of an order message, as serverservice's _itemdelimiter does.
_recorddelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(8)));
_cutoffhour = (int)(0);
_m_pelliancode = "";
_m_pellianid = (int)(0);
_emptytext = "";
// Customer name by which _getpellianid finds or creates the retail customer and _appenddefaults
// seeds it.
_m_pellianname = "ΠΕΛΑΤΗΣ ΛΙΑΝΙΚΗΣ";
// A new Map object that is not yet initialized; loadTrapezi initializes and fills it, and
// _gettablename checks IsInitialized before reading it.
_tablenames = new anywheresoftware.b4a.objects.collections.Map();
_decimals = (short)(2);
_pairdelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(43)));
_itemdelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int)(255)));
_listoptionsdelimiter = "|";
_emptykey = "<Χωρίς>";
_extrakey = "<Extra>";
_statusclosed = (short)(0);
_statusopen = (short)(1);
_statusorderedpaid = (short)(2);
// Like those above, these are table day statuses as _updatetablestatus writes them to
// TableDayStatus.Status; all seven codes from 0 to 6 stay distinct.
_statusopenpaid = (short)(3);
_statuspaid = (short)(4);
_statusordered = (short)(5);
_statusopenordered = (short)(6);
_mr8 = false;
// 500 rows of 15 empty strings: row 0 holds the line count, so an order fits up to 499 item lines.
_orderlines = new String[(int)(500)][];
{
int d0 = _orderlines.length;
int d1 = 15;
for (int i0 = 0;i0 < d0;i0++) {
_orderlines[i0] = new String[d1];
java.util.Arrays.fill(_orderlines[i0],"");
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

    // Builds the local database schema; does nothing when the Settings table already exists.
    public String createDatabaseTables() throws Exception{
		// One Table instance is reused for every table. Each block re-initializes it, adds its
		// columns and hands it to the catalog. Keep every addColumn call between its own table's
		// _initialize and CreateTable, or the column ends up on a neighbouring table.
		tgsqlcatalogce Catalog = new tgsqlcatalogce();
		tgsqltablece Table = new tgsqltablece();
		// Settings is the first table created, so its presence marks the schema as built and the
		// whole method is skipped on later starts.
		if (starter._database.tableExists("Settings")){return "";}
		// The catalog is bound to starter._database only after the existence check, so the early
		// return leaves it uninitialized.
		Catalog._initialize(ba, starter._database);
		Table._initialize(ba, "Settings",false);
		Table.addColumn("genprop",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("customprop",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.CreateTable(Table);
		// Sales are the waiters that _createorder, _sendparag and _savepayment look up by name;
		// _initialize clears their CurPdaIP on start.
		Table._initialize(ba, "Sales",false);
		Table.addColumn("code",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("name",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("password",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Active",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("CurPdaIP",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.CreateTable(Table);
		// ParaskPrinters maps a printer name to its IP; loadParaskPrinters copies it into
		// starter._paraskprinters for the kitchen tickets.
		Table._initialize(ba, "ParaskPrinters",false);
		Table.addColumn("name",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("PrinterIP",Catalog.columnTypes.TgSQLStringCE,true,false);
		Catalog.CreateTable(Table);
		Table._initialize(ba, "MainCategories",false);
		Table.addColumn("Name",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("Foreign",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("SortNumber",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.CreateTable(Table);
		Table._initialize(ba, "Categories",false);
		Table.addColumn("name",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("Foreign",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Piato",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("main",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("CodeStr",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("SortNumber",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Color",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.CreateTable(Table);
		// Products: code is matched case-insensitively by _sendparag, ppc_Apografi holds the stock
		// that addStockAdjustment changes, and ParaskPrinter lists "/"-separated printer names for
		// kitchen tickets.
		Table._initialize(ba, "Products",false);
		Table.addColumn("code",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("name",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("LangName",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Foreign",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Category",Catalog.columnTypes.TgSQLStringCE,true,false);
		Table.addColumn("SubCategory",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("SubCategory2",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UnitPrice1",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("UnitPrice2",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("UnitPrice3",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("NUnitPrice1",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("NUnitPrice2",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("NUnitPrice3",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("fpa",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("MaxDiscount",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("ViewSortNumber",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Checkeidos",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("TimerDelay",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Color",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("iOrdinal",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("ppc_Apografi",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Active",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("checkeidos",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("monada",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("ParaskPrinter",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("mydatachareso",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("PrintSortNumber",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.CreateTable(Table);
		// ProdTemplate links a product code to material codes; _printdocument reads IsProperty to
		// put a material on the property row or on the materials row.
		Table._initialize(ba, "ProdTemplate",false);
		Table.addColumn("ProductCode",Catalog.columnTypes.TgSQLStringCE,true,false);
		Table.addColumn("MaterialCode",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("IsProperty",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("WithProp",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("WithOutProp",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("ChgPrice",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("ChgPriceWithOut",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("UnitPrice",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("ViewSortNumber",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.CreateTable(Table);
		// FoodTrapezi lists the tables: Code identifies a table, Description is its printed name,
		// position orders them and Service gives the sale used by transfers when DisTransferSev is
		// set.
		Table._initialize(ba, "FoodTrapezi",false);
		Table.addColumn("Code",Catalog.columnTypes.TgSQLIntegerCE,true,true);
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("position",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Service",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.CreateTable(Table);
		// TemporaryParag is emptied by _initialize on start.
		Table._initialize(ba, "TemporaryParag",false);
		Table.addColumn("Typ",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("Date",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("Content",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.CreateTable(Table);
		// parastatika are the document types; _updatecounters advances counter, day_counter,
		// period_counter and period_start of one row.
		Table._initialize(ba, "parastatika",false);
		Table.addColumn("code",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("parastatiko",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("SmallName",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("day_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("period_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("xrtamio",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("pistamio",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("period_start",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("skt",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("paroxi",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("Akirotiko",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("mydatacode",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.CreateTable(Table);
		// pelates are the customers; the retail customer is found by eponimo.
		Table._initialize(ba, "pelates",false);
		Table.addColumn("code",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("eponimo",Catalog.columnTypes.TgSQLStringCE,true,false);
		Table.addColumn("onoma",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("epagelma",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("dieuthinsi",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("poli",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("tk",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("tel",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("email",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("memo",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("afm",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("fax",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("doi",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("ekptosi",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TelHome",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Mobile",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Firma",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("orofos",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("DoorBell",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.CreateTable(Table);
		// Orders are the charged documents that _createorder saves; DateSt is the business date,
		// and Canceled and fscanner take rows out of bills and table statuses.
		Table._initialize(ba, "Orders",false);
		Table.addColumn("Date",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addForeignColumn("parastatiko",Catalog.columnTypes.TgSQLIntegerCE,true,false,"parastatika");
		Table.addForeignColumn("eponimo",Catalog.columnTypes.TgSQLIntegerCE,true,false,"pelates");
		Table.addColumn("numofsale",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("poso",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("fpa",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("total",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("trapezi",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("fscanner",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("day_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("period_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("con_parag",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("pcard",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("time",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("come_from",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("FromCor",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("datest",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("realtime",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("memo",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("ektiposi",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("Canceled",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("idcard",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("code",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("mydatamark",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("mydatauid",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("mydataqr",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("SendUpdated",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.CreateTable(Table);
		// OrdersDetails are the charged lines; Paid is set by _savepayment, or at once for treat
		// documents.
		Table._initialize(ba, "OrdersDetails",false);
		Table.addForeignColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"Orders");
		Table.addForeignColumn("ProductID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"products");
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UnitPrice",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("fpa",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Discount",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Paid",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.CreateTable(Table);
		// TableDayStatus holds one row per table for the business date, rewritten by
		// _updatetablestatus and recreated by _rebuildtabledaystatus.
		Table._initialize(ba, "TableDayStatus",false);
		Table.addColumn("code",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("Name",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Status",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Service",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("datest",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("OpenTime",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("ParagPoso",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("ApodPoso",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("PayPoso",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Catalog.CreateTable(Table);
		// FoodParag holds the items that are still on a table: a row belongs to CodeTrapezi until
		// it is charged, cancelled or moved.
		Table._initialize(ba, "FoodParag",false);
		Table.addForeignColumn("ProductID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"products");
		Table.addColumn("CodeTrapezi",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("day_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("period_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("type_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("ektiposi",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("Quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Price",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TimerDelay",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Tomeas",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Time",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Without",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("With",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Little",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Custom",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Notes",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Service",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Apodixi",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("paradosi",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("TimeExec",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("BarCode",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("IsLocked",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.CreateTable(Table);
		// Parag is a sent order; IDInternet groups a table's orders under the per-table counter,
		// and cancelled takes the order out of totals and transfers.
		Table._initialize(ba, "Parag",false);
		Table.addColumn("Date",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addForeignColumn("eponimo",Catalog.columnTypes.TgSQLIntegerCE,true,false,"pelates");
		Table.addColumn("nameofsale",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("profit",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("numoforder",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("parast",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("kindofsend",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("kindofpay",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("market",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("kindis",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("timol",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("ajia",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("fpa",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("total",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Memo",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("IDInternet",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("discount",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Trapezi",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("cancelled",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("DateSt",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("RealTime",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("day_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("period_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("type_counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Notes",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("cus_addr_type",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("gen_prop",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("come_from",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("PhoneCallNum",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UserName",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Tomeas",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("BarCode",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("from_parag_id",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("IsLocked",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("SendUpdated",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.CreateTable(Table);
		// ParagDetails link a sent order (OrderID) to its food line (FoodParagID) and, once
		// charged, to an OrdersDetails row (OrderDetailID); completed and cancelled take a detail
		// out of open work.
		Table._initialize(ba, "ParagDetails",false);
		Table.addForeignColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"Parag");
		Table.addForeignColumn("ProductID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"products");
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UnitPrice",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Discount",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("suspend",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("FoodParagID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("OrderDetailID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("With",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Without",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Little",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Custom",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Notes",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("cancelled",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("completed",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.CreateTable(Table);
		// FoodCancelParag logs the quantities that processOrder cancels.
		Table._initialize(ba, "FoodCancelParag",false);
		Table.addColumn("CodeTrapezi",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("Date",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Price",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Time",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.CreateTable(Table);
		// RsParDtl and ParagOrders are scratch tables used per transfer, cancellation or charge,
		// one row per detail line and one per order.
		Table._initialize(ba, "RsParDtl",false);
		Table.addColumn("ParagDetailsID",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("FoodParagID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("NewOrderID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("InitQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("PaidQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("LineQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TransQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Catalog.CreateTable(Table);
		Table._initialize(ba, "ParagOrders",false);
		Table.addColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("NewOrderID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("ParQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("DelQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TotalQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TransQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Catalog.CreateTable(Table);
		Table._initialize(ba, "PhoneCallHistory",false);
		Table.addColumn("CustomerID",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("DateSt",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("RealTime",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("TimeSeconds",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("PhoneNumber",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UserName",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Accepted",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("Status",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.CreateTable(Table);
		Table._initialize(ba, "PhoneCallTemporary",false);
		Table.addColumn("DateSt",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("RealTime",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("TimeSeconds",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("PhoneNumber",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UserName",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("IsEditStatus",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.CreateTable(Table);
		return "";
	}


// Fills the customers, main categories and document types tables with default rows when they are empty.
public String  _appenddefaults() throws Exception{
tgappenddata _adp = null;
int _a = 0;
_adp = new tgappenddata();
// The retail customer row takes _m_pellianname, which _class_globals has set, so _getpellianid
// later finds it by name.
if (starter._database._rowcount("pelates")==0) { 
_adp = starter._database._newappenddata("pelates");
_adp._newrow();
_adp._putvalue("code",general._generatecode(getActivityBA()));
_adp._putvalue("eponimo",_m_pellianname);
_adp._saverow();
 };
if (starter._database._rowcount("MainCategories")==0) { 
_adp = starter._database._newappenddata("MainCategories");
_adp._newrow();
_adp._newrow();
_adp._putvalue("Name","ΦΑΓΗΤΟ");
_adp._putvalue("Foreign","Food");
_adp._saverow();
_adp._putvalue("Name","ΠΟΤΑ");
_adp._putvalue("Foreign","Drink");
_adp._saverow();
_adp._newrow();
_adp._putvalue("Name","ΚΑΦΕΔΕΣ");
_adp._putvalue("Foreign","Coffee");
_adp._saverow();
_adp._newrow();
_adp._putvalue("Name","ΓΛΥΚΑ");
_adp._putvalue("Foreign","Sweet");
_adp._saverow();
_adp._newrow();
_adp._putvalue("Name","ΧΥΜΟΙ - ΑΝΑΨΥΚΤΙΚΑ");
_adp._putvalue("Foreign","Juice");
_adp._saverow();
 };
// The six document types are seeded with codes 1 to 6 and counters at 1; each saved id is stored
// under a setting name that _updatecode also fills.
if (starter._database._rowcount("parastatika")==0) { 
_adp = starter._database._newappenddata("parastatika");
_adp._newrow();
_adp._putvalue("code",1);
_adp._putvalue("Parastatiko","Λογαριασμός");
_adp._putvalue("SmallName","ΑΛΠ");
_adp._putvalue("xrtamio",1);
_adp._putvalue("skt",3);
_adp._putvalue("counter",1);
_adp._putvalue("day_counter",1);
_adp._putvalue("period_counter",1);
// The row id returned by _saverow is stored as a setting, so the rest of the app finds each document
// type by that id and not by code. Settings are written only when the table was empty.
_a = (int)(_adp._saverow());
general._setsetting(getActivityBA(),"Logariasmos",BA.NumberToString(_a));
_adp._newrow();
_adp._putvalue("code",2);
_adp._putvalue("Parastatiko","Παραγγελία");
_adp._putvalue("SmallName","ΔΠ");
_adp._putvalue("xrtamio",0);
_adp._putvalue("counter",1);
_adp._putvalue("counter",1);
_adp._putvalue("day_counter",1);
_adp._putvalue("period_counter",1);
_a = (int)(_adp._saverow());
general._setsetting(getActivityBA(),"FoodDParag",BA.NumberToString(_a));
_adp._newrow();
_adp._putvalue("code",3);
_adp._putvalue("Parastatiko","Κέρασμα");
_adp._putvalue("SmallName","ΚΕΡ");
_adp._putvalue("xrtamio",0);
_adp._putvalue("skt",3);
_adp._putvalue("counter",1);
_adp._putvalue("day_counter",1);
_adp._putvalue("period_counter",1);
_adp._putvalue("mydatacode","6.1");
_a = (int)(_adp._saverow());
general._setsetting(getActivityBA(),"Kerasma",BA.NumberToString(_a));
_adp._newrow();
_adp._putvalue("code",4);
_adp._putvalue("Parastatiko","Τιμολόγιο Π\u1f60λησης - Δελτίο Αποστολής");
_adp._putvalue("SmallName","ΤΔΑ");
_adp._putvalue("Counter",1);
_adp._putvalue("Skt",1);
_adp._putvalue("Xrtamio",1);
_adp._putvalue("counter",1);
_adp._putvalue("day_counter",1);
_adp._putvalue("period_counter",1);
_adp._putvalue("mydatacode","1.1.3");
_a = (int)(_adp._saverow());
general._setsetting(getActivityBA(),"Timologio",BA.NumberToString(_a));
_adp._newrow();
_adp._putvalue("code",5);
_adp._putvalue("Parastatiko","Απόδειξη Λιανικής");
_adp._putvalue("SmallName","ΑΛΠ");
_adp._putvalue("Counter",1);
_adp._putvalue("Skt",1);
_adp._putvalue("Xrtamio",1);
_adp._putvalue("counter",1);
_adp._putvalue("day_counter",1);
_adp._putvalue("period_counter",1);
_adp._putvalue("mydatacode","11.1");
_a = (int)(_adp._saverow());
general._setsetting(getActivityBA(),"Lianiki",BA.NumberToString(_a));
_adp._newrow();
_adp._putvalue("code",6);
_adp._putvalue("Parastatiko","Πιστωτικό Στοιχείο Λιανικής");
_adp._putvalue("SmallName","ΑΚΛ");
_adp._putvalue("Counter",3);
_adp._putvalue("pistamio",1);
_adp._putvalue("Akirotiko",1);
_adp._putvalue("counter",1);
_adp._putvalue("day_counter",1);
_adp._putvalue("period_counter",1);
_adp._putvalue("mydatacode","11.4");
_a = (int)(_adp._saverow());
general._setsetting(getActivityBA(),"Pistotiko",BA.NumberToString(_a));
 };
return "";
}

// Deletes an order together with its details and the parag records linked to those details.
public String  _deleteorder(int _order) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _inlist = "";
String _pinlist = "";
// 0 stands for no order and nothing is deleted.
if (_order==0) { 
return "";
 };
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = starter._database._execquery("select tguniquefield FROM OrdersDetails WHERE OrdersDetails.OrderID="+BA.NumberToString(_order));
// An order with no lines is deleted on its own.
if (_c2.getRowCount()==0) { 
_c2.Close();
starter._database._execute("Delete FROM Orders WHERE TgUniquefield="+BA.NumberToString(_order));
return "";
 };
_inlist = "";
// This is pasted directly after "in", so _idlist must return a parenthesised id list.
_inlist = starter._database._idlist(_c2);
_c2.Close();
// Finds the sent orders whose details point at this order's lines, so they are removed too.
_c = starter._database._execquery("select distinct tguniquefield from parag where TgUniqueField In (select OrderID from ParagDetails where OrderDetailId in "+_inlist+")");
if (_c.getRowCount()>0) { 
_pinlist = "";
_pinlist = starter._database._idlist(_c);
// Details go first, then the sent orders found above; the order's lines and the order itself
// follow after the cursor is closed.
starter._database._execute("Delete FROM ParagDetails where OrderDetailId in "+_inlist);
starter._database._execute("Delete FROM parag WHERE tguniquefield in "+_pinlist);
};
_c.Close();
starter._database._execute("Delete FROM OrdersDetails WHERE OrdersDetails.OrderID="+BA.NumberToString(_order));
starter._database._execute("Delete FROM Orders WHERE TgUniquefield="+BA.NumberToString(_order));
return "";
}

    // Cancels the open orders of a table. The argument has the form "tablecode|flag";
    // when flag is 1 the deletion ticket of the table's items is printed after cancelling.
    public String _canceltableorders(String _params) throws Exception {
        Map _neworders = new Map();
        int _tablecode = (int) starter._database._parsenumber(general._split(getActivityBA(),
                _params, "|", 1L));
        double _flag = starter._database._parsenumber(general._split(getActivityBA(),
                _params, "|", 2L));
        // Boxed zero for _putvalue of the amount columns of a cancelled copy.
        Integer _zero = 0;
        // Only a flag of exactly 1 asks for the deletion ticket.
        int _sendstatus = _flag == 1.0 ? 1 : 0;
        // ParagOrders is scratch space for this call and starts empty.
        starter._database._execute("delete from ParagOrders");
        // An unknown table code answers ERR before anything changes.
        if (starter._database._parsenumber(starter._database._getscalar("Select TgUniqueField From FoodTrapezi Where Code = "
                + BA.NumberToString(_tablecode) + " limit 1")) == 0.0) {
            return "ERR";
        }
        _neworders.Initialize();
        // Per open order of the table's current group (latest IDInternet), parquant sums the
        // details and delquant the quantities of their food lines that are still on the table and
        // not charged. The left join keeps orders that have no such food line.
        String _query = "Select sum(PD.Quantity) as parquant, sum(FP.Quantity) as delquant, PD.orderid From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Left Join FoodParag FP On PD.FoodParagID = FP.TgUniqueField And ifnull(PD.OrderDetailID,0) Not In (Select TgUniqueField From OrdersDetails) Where P.IDInternet = "
                + BA.NumberToString(_getlastorderinternalid(_tablecode)) + " And P.trapezi = "
                + BA.NumberToString(_tablecode) + " And PD.completed = 0 Group By PD.OrderID";
        SQL.CursorWrapper _cursor = starter._database._execquery(_query);
        // No open orders: the answer is "OK" and the table's food lines are left as they are.
        if (_cursor.getRowCount() == 0) {
            _cursor.Close();
            return "OK";
        }
        // Collect ordered and delivered quantities per order
        tgappenddata _orderappender = starter._database._newappenddata("ParagOrders");
        short _lastrow = (short) (_cursor.getRowCount() - 1);
        for (int _row = 0; _row <= _lastrow; _row = (short) (_row + 1)) {
            _cursor.setPosition(_row);
            _orderappender._newrow();
            _orderappender._putvalue("OrderID",
                    starter._database._parsenumber(BA.NumberToString(_cursor.GetInt("orderid"))));
            _orderappender._putvalue("ParQuant",
                    starter._database._parsenumber(BA.NumberToString(_cursor.GetDouble("parquant"))));
            _orderappender._putvalue("DelQuant",
                    starter._database._parsenumber(BA.NumberToString(_cursor.GetDouble("delquant"))));
            _orderappender._saverow();
        }
        _cursor.Close();
        // Re-read in insert order so the map below lines up with the ParagOrders row ids.
        SQL.CursorWrapper _orderscursor = starter._database._execquery("select * from ParagOrders order by tguniquefield");
        if (_orderscursor.getRowCount() == 0) {
            _orderscursor.Close();
            return "ERR";
        }
        tgappenddata _paragappender = starter._database._newappenddata("Parag");
        short _lastorder = (short) (_orderscursor.getRowCount() - 1);
        for (int _row = 0; _row <= _lastorder; _row = (short) (_row + 1)) {
            _orderscursor.setPosition(_row);
            // Orders with nothing on the table are skipped.
            if (starter._database._parsenumber(BA.NumberToString(_orderscursor.GetDouble("delquant")))
                    > 0.0) {
                SQL.CursorWrapper _paragcursor = starter._database._execquery("select * from parag where tguniquefield = "
                        + BA.NumberToString(_orderscursor.GetInt("orderid")));
                if (_paragcursor.getRowCount() == 0) {
                    _paragcursor.Close();
                    _orderscursor.Close();
                    return "ERR";
                }
            // Example: an order of 5 with 3 on the table gets a cancelled copy that receives those
            // 3 lines; with 5 of 5 on the table the order itself is cancelled.
            if (starter._database._parsenumber(BA.NumberToString(_orderscursor.GetDouble("delquant")))
                        != starter._database._parsenumber(BA.NumberToString(_orderscursor.GetDouble("parquant")))) {
                    // Partly delivered: copy the order into a new cancelled order
                    _paragcursor.setPosition(0);
                    _paragappender._newrow();
                    _paragappender._putvalue("trapezi",
                            starter._database._parsenumber(BA.NumberToString(_paragcursor.GetInt("trapezi"))));
                    _paragappender._putvalue("nameofsale", _paragcursor.GetInt("nameofsale"));
                    _paragappender._putvalue("IDInternet", _paragcursor.GetInt("idinternet"));
                    _paragappender._putvalue("date", _paragcursor.GetString("date"));
                    _paragappender._putvalue("datest", _paragcursor.GetString("datest"));
                    _paragappender._putvalue("realtime", _paragcursor.GetString("realtime"));
                    _paragappender._putvalue("memo", _paragcursor.GetString("memo"));
                    _paragappender._putvalue("numoforder", _paragcursor.GetString("numoforder"));
                    _paragappender._putvalue("timol", _paragcursor.GetInt("timol"));
                    _paragappender._putvalue("kindis", _paragcursor.GetInt("kindis"));
                    _paragappender._putvalue("Notes", _paragcursor.GetString("notes"));
                    _paragappender._putvalue("day_counter", _paragcursor.GetInt("day_counter"));
                    _paragappender._putvalue("period_counter",
                            _paragcursor.GetInt("period_counter"));
                    _paragappender._putvalue("type_counter", _paragcursor.GetInt("type_counter"));
                    _paragappender._putvalue("cus_addr_type",
                            _paragcursor.GetInt("cus_addr_type"));
                    _paragappender._putvalue("gen_prop", _paragcursor.GetString("gen_prop"));
                    _paragappender._putvalue("PhoneCallNum",
                            _paragcursor.GetString("phonecallnum"));
                    _paragappender._putvalue("come_from", _paragcursor.GetInt("come_from"));
                    _paragappender._putvalue("UserName", _paragcursor.GetString("username"));
                    // The copy starts with zero amounts. They are recomputed by _updateorderstotals once
                    // the lines have moved.
                    _paragappender._putvalue("ajia", _zero);
                    _paragappender._putvalue("total", _zero);
                    _paragappender._putvalue("fpa", _zero);
                    _paragappender._putvalue("cancelled", 1);
                    // 0 means the copy was not saved, and the call ends with ERR.
                    int _neworderid = _paragappender._saverow();
                    if (_neworderid == 0) {
                        _paragcursor.Close();
                        _orderscursor.Close();
                        return "ERR";
                    }
                    _paragcursor.Close();
                    // Key is the ParagOrders row id, value the order that receives the cancelled
                    // lines.
                    _neworders.Put(_orderscursor.GetInt("tguniquefield"), _neworderid);
                } else {
                    // Fully delivered: cancel the order itself
                    _paragcursor.Close();
                    starter._database._execute("update Parag set cancelled=1  where tguniquefield="
                            + BA.NumberToString(_orderscursor.GetInt("orderid")));
                    _neworders.Put(_orderscursor.GetInt("tguniquefield"), _orderscursor.GetInt("orderid"));
                }
            }
        }
        _orderscursor.Close();
        short _lastentry = (short) (_neworders.getSize() - 1);
        // NewOrderID is written back so the next query joins each source order to its target.
        for (int _row = 0; _row <= _lastentry; _row = (short) (_row + 1)) {
            int _key = (int) BA.ObjectToNumber(_neworders.GetKeyAt(_row));
            int _value = (int) BA.ObjectToNumber(_neworders.GetValueAt(_row));
            starter._database._execute("update ParagOrders set NewOrderID="
                    + BA.NumberToString(_value) + " where tguniquefield=" + BA.NumberToString(_key));
        }
        // Details of the table's open food lines move to the target order, flagged cancelled and
        // detached from their food line; when the target is the order itself they are just
        // flagged.
        SQL.CursorWrapper _movecursor = starter._database._execquery("select * from ParagOrders where DelQuant > 0 And NewOrderID > 0 order by tguniquefield");
        if (_movecursor.getRowCount() > 0) {
            short _lastmove = (short) (_movecursor.getRowCount() - 1);
            for (int _row = 0; _row <= _lastmove; _row = (short) (_row + 1)) {
                _movecursor.setPosition(_row);
                String _update = "Update ParagDetails Set cancelled = 1, FoodParagID = 0, OrderID = "
                        + BA.NumberToString(_movecursor.GetInt("neworderid")) + " Where completed = 0 And OrderID = "
                        + BA.NumberToString(_movecursor.GetInt("orderid"))
                        + "   And OrderDetailID Not In (Select TgUniqueField From OrdersDetails)    And FoodParagID In (Select TgUniqueField From FoodParag Where CodeTrapezi = "
                        + BA.NumberToString(_tablecode) + ") ";
                starter._database._execute(_update);
                // Totals of the source, and of the copy when it differs, are recomputed.
                _updateorderstotals(_movecursor.GetInt("orderid"));
                if (_movecursor.GetInt("orderid") != _movecursor.GetInt("neworderid")) {
                    _updateorderstotals(_movecursor.GetInt("neworderid"));
                }
            }
        }
        _movecursor.Close();
        // Stock gets back the quantities of the table's food lines; this must run before the
        // delete below removes them.
        if (_stockcontrol) {
            String _stockquery = "Select ProductID, Quantity From FoodParag Where CodeTrapezi = " + BA.NumberToString(_tablecode);
            SQL.CursorWrapper _stockcursor = starter._database._execquery(_stockquery);
            short _laststock = (short) (_stockcursor.getRowCount() - 1);
            for (int _row = 0; _row <= _laststock; _row = (short) (_row + 1)) {
                _stockcursor.setPosition(_row);
                addStockAdjustment(_stockcursor.GetInt("productid"),
                        _stockcursor.GetDouble("quantity"));
            }
            _stockcursor.Close();
        }
        // printOrder reads the FoodParag rows of the table, so the ticket is printed before they
        // are deleted.
        if (_sendstatus == 1) {
            printOrder("S|" + BA.NumberToString(_tablecode) + "|0");
        }
        // Every food line of the table is removed, then the status is recomputed from what
        // remains.
        starter._database._execute("Delete From FoodParag Where CodeTrapezi = "
                + BA.NumberToString(_tablecode));
        _updatetablestatus(_tablecode);
        return "OK";
    }

    /**
     * Transfer behind _moveitems. The request is "source table|target table|items|sale", items
     * being "<Orders id>\<ParagDetails id>=<quantity>" joined by _detaildelimiter. Open lines of
     * the source table's current order group go to RsParDtl and their orders to ParagOrders;
     * requested quantities are marked, touched orders are moved whole or copied, lines are moved
     * or split, totals and both table statuses are recomputed, and the listed Orders rows move to
     * the target table. Answers "OK" or "ERR".
     */
    public String  _transferorders(String _data) throws Exception{
        SQL.CursorWrapper _rsrs = new SQL.CursorWrapper();
        SQL.CursorWrapper _rs1 = new SQL.CursorWrapper();
        SQL.CursorWrapper _rs2 = new SQL.CursorWrapper();
        SQL.CursorWrapper _rsparag = new SQL.CursorWrapper();
        SQL.CursorWrapper _rs = new SQL.CursorWrapper();
        tgappenddata _rstemp = new tgappenddata();
        tgappenddata _rstemp2 = new tgappenddata();
        tgappenddata _rstemp3 = new tgappenddata();
        tgappenddata _rstemp4 = new tgappenddata();
        Map _oparagorders = new Map();
        short _i = (short) (0);

        // When DisTransferSev is set, a positive Service of the target table replaces the sale and
        // is also written to the moved Orders rows.
        boolean _diaxorismos = starter._database._istrue(general._getsetting(getActivityBA(),"DisTransferSev"));
        // The request holds exactly four '|'-separated fields
        if (general._counttokens(getActivityBA(),_data,"|")!=4) { 
            if (true) return "ERR";};
        int _apotrapezi = (int) (starter._database._parsenumber(general._split(getActivityBA(),_data,"|",(long) (1))));
        int _preptrapezi = (int) (starter._database._parsenumber(general._split(getActivityBA(),_data,"|",(long) (2))));
        String _plapaid = general._split(getActivityBA(),_data,"|",(long) (3)).trim();
        int _onomatsale = (int) (starter._database._parsenumber(general._split(getActivityBA(),_data,"|",(long) (4))));
        String _paraggelies2 = "";
        if (_diaxorismos) { 
            // A positive service of the target table replaces the sale id
            int _saleservice = (int) (starter._database._parsenumber(starter._database._getscalar("Select Service From FoodTrapezi Where Code="+BA.NumberToString(_preptrapezi))));
            if (_saleservice>0) { 
                _paraggelies2 = ",  numofsale="+BA.NumberToString(_saleservice);
                _onomatsale = _saleservice;};
        };
        // Date, business date and time text are read once, so the orders moved in this call carry
        // the same values.
        String _apotdate = _getbusinessdate();
        String _memo = _getmemotext();
        _oparagorders.Initialize();
        // Both scratch tables are emptied at the start; an ERR return later leaves their rows
        // until the next transfer empties them.
        starter._database._execute("delete from ParagOrders");
        starter._database._execute("delete from RsParDtl");
        // Only uncancelled, uncompleted lines of uncancelled orders on the source table are taken.
        // Each order must also carry the IDInternet given by _getlastorderinternalid for that table.
        String _paraggelies = "Select P.idinternet, PD.orderid, PD.quantity, PD.tguniquefield From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Where P.IDInternet="+BA.NumberToString(_getlastorderinternalid(_apotrapezi))+" And P.Trapezi="+BA.NumberToString(_apotrapezi)+"  And P.cancelled = 0 And PD.cancelled = 0 And PD.completed = 0 ORDER BY P.IDInternet ASC";
        _rsrs = starter._database._execquery(_paraggelies);
        if (_rsrs.getRowCount()==0) { 
            _rsrs.Close();
            if (true) return "ERR";};
        _rstemp2 = starter._database._newappenddata("RsParDtl");
        // Collects the order id of each line, repeats included, for the IN list of the totals
        // query.
        String _orderids = "";
        {
        final int step215 = 1;
        final int limit215 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step215 > 0 && _i <= limit215) || (step215 < 0 && _i >= limit215); _i += step215) {
            _rsrs.setPosition(_i);
            _rstemp2._newrow();
            _rstemp2._putvalue("ParagDetailsID",starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("tguniquefield"))));
            _rstemp2._putvalue("OrderID",starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("orderid"))));
            _rstemp2._putvalue("LineQuant",starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("quantity"))));
            _rstemp2._saverow();
            _orderids = _orderids+general._iif(getActivityBA(),_orderids.length()>0,",","")+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("orderid"))));
        }
        };
        _rsrs.Close();
        _rstemp3 = starter._database._newappenddata("ParagOrders");
        // TotalQuant sums every detail of those orders with no cancelled or completed filter, and
        // an order counts as fully moved only when its TransQuant equals this sum.
        _paraggelies = "Select sum(PD.Quantity) as totalquant, PD.orderid From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Where PD.OrderID In ("+_orderids+") Group By PD.OrderID ";
        _rsrs = starter._database._execquery(_paraggelies);
        if (_rsrs.getRowCount()==0) { 
            _rsrs.Close();
            if (true) return "ERR";};
        {
        final int step229 = 1;
        final int limit229 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step229 > 0 && _i <= limit229) || (step229 < 0 && _i >= limit229); _i += step229) {
            _rsrs.setPosition(_i);
            _rstemp3._newrow();
            _rstemp3._putvalue("OrderID",starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("orderid"))));
            _rstemp3._putvalue("TotalQuant",starter._database._parsenumber(BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("totalquant"))))));
            _rstemp3._saverow();
        }
        };
        _rsrs.Close();
        // An empty scratch table means there is nothing to move.
        if (starter._database._rowcount("RsParDtl")==0 || starter._database._rowcount("ParagOrders")==0) { 
            if (true) return "ERR";
        };
        // Starts from _defaultparakids and gains the first part of each item; these ids pick the
        // Orders rows moved at the end.
        String _sparakid = _defaultparakids;
        {
        final int step244 = 1;
        final int limit244 = (short) (general._counttokens(getActivityBA(),_plapaid,_detaildelimiter));
        for (_i = (short) (1); (step244 > 0 && _i <= limit244) || (step244 < 0 && _i >= limit244); _i += step244) {
            // Each item reads "<id>\<detail id>=<quantity>"
            String _pi = general._split(getActivityBA(),_plapaid,_detaildelimiter,(long) (_i));
            _sparakid = _sparakid+general._iif(getActivityBA(),_sparakid.length()>0,",","")+BA.NumberToString(starter._database._parsenumber(general._split(getActivityBA(),_pi,"\\",(long) (1))));
            // Detail id and quantity come from the second part; an id that is not among the open
            // lines updates no row and adds nothing to its order.
            int _newparagid = (int) (starter._database._parsenumber(general._split(getActivityBA(),general._split(getActivityBA(),_pi,"\\",(long) (2)),"=",(long) (1))));
            double _transquant = starter._database._parsenumber(general._split(getActivityBA(),general._split(getActivityBA(),_pi,"\\",(long) (2)),"=",(long) (2)));
            starter._database._execute("update RsParDtl set TransQuant = "+BA.NumberToString(_transquant)+" where ParagDetailsID = "+BA.NumberToString(_newparagid));
            int _neworderid = 0;
            _neworderid = (int) (starter._database._parsenumber(starter._database._getscalar("select OrderID from RsParDtl where ParagDetailsID = "+BA.NumberToString(_newparagid))));
            // The order's TransQuant adds up its lines, to compare with its TotalQuant below.
            starter._database._execute("update ParagOrders set TransQuant = TransQuant + "+BA.NumberToString(_transquant)+" where OrderID  = "+BA.NumberToString(_neworderid));
        }
        };
        // Keeps a counter per target table in settings. It rises only when the target table's
        // status is _statusclosed, and every order moved in this call gets it as IDInternet.
        short _sameparagcnt = (short) (int) (starter._database._parsenumber(starter._database._getsysgenobject("sameparagcounter_"+BA.NumberToString(_preptrapezi))));
        // The stored counter is read first; it is raised and saved when the target table's status
        // is _statusclosed.
        if (_gettablestatus(_preptrapezi)==_statusclosed) { 
            _sameparagcnt = (short) (_sameparagcnt+1);
            starter._database._setsysgenobject("sameparagcounter_"+BA.NumberToString(_preptrapezi),BA.NumberToString(_sameparagcnt));
        };
        _rstemp = starter._database._newappenddata("Parag");
        _rsrs = starter._database._execquery("select * from ParagOrders");
        String _notes = "";
        {
        final int step269 = 1;
        final int limit269 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step269 > 0 && _i <= limit269) || (step269 < 0 && _i >= limit269); _i += step269) {
            _rsrs.setPosition(_i);
            // Orders with nothing requested stay on the source table.
            if (starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("transquant")))>0.0) { 
                _rs = starter._database._execquery("select * from Parag where tguniquefield= "+BA.NumberToString(_rsrs.GetInt("orderid")));
                if (_rs.getRowCount()==0) { 
                    _rs.Close();
                    _rsrs.Close();
                    if (true) return "ERR";};
                _rs.setPosition((int) (0));
                starter._database._parsenumber(BA.NumberToString(_rs.GetInt("nameofsale")));
                String _pelfav = starter._database._nulltoempty(_rs.GetString("numoforder"));
                starter._database._parsenumber(_pelfav.substring(Math.min(4, _pelfav.length())));
                // A partial transfer creates a new order, a full one moves the existing order
                if (starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("transquant")))!=starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("totalquant")))) { 
                    if (_notes.contains("<") && _notes.contains(">")) { 
                        _notes = "<"+BA.NumberToString(_apotrapezi)+"_"+general._getbetween(getActivityBA(),_notes,"<",">")+">"+_notes;
                    }else {
                        _notes = "<"+BA.NumberToString(_apotrapezi)+">"+_notes;
                    };
                    // The copy takes the target table, sale, counter and current dates, keeps the
                    // source order's number, counters and caller fields, and starts at zero
                    // amounts.
                    _rstemp._newrow();
                    _rstemp._putvalue("trapezi",(Object)(_preptrapezi));
                    _rstemp._putvalue("nameofsale",(Object)(_onomatsale));
                    _rstemp._putvalue("IDInternet",(Object)(_sameparagcnt));
                    _rstemp._putvalue("date",(Object)(_getdatewithoffset("",(short) (0))));
                    _rstemp._putvalue("datest",(Object)(_apotdate));
                    _rstemp._putvalue("memo",(Object)(_memo));
                    _rstemp._putvalue("RealTime",starter._database._nulltoempty(_rs.GetString("realtime")));
                    _rstemp._putvalue("numoforder",_rs.GetString("numoforder"));
                    _rstemp._putvalue("timol",starter._database._parsenumber(BA.NumberToString(_rs.GetInt("timol"))));
                    _rstemp._putvalue("kindis",starter._database._parsenumber(BA.NumberToString(_rs.GetInt("kindis"))));
                    _rstemp._putvalue("Notes",_notes);
                    _rstemp._putvalue("day_counter",starter._database._parsenumber(BA.NumberToString(_rs.GetInt("day_counter"))));
                    _rstemp._putvalue("period_counter",starter._database._parsenumber(BA.NumberToString(_rs.GetInt("period_counter"))));
                    _rstemp._putvalue("type_counter",starter._database._parsenumber(BA.NumberToString(_rs.GetInt("type_counter"))));
                    _rstemp._putvalue("cus_addr_type",starter._database._nulltoempty(_rs.GetString("cus_addr_type")));
                    _rstemp._putvalue("gen_prop",starter._database._nulltoempty(_rs.GetString("gen_prop")));
                    _rstemp._putvalue("PhoneCallNum",starter._database._nulltoempty(_rs.GetString("phonecallnum")));
                    _rstemp._putvalue("come_from",starter._database._parsenumber(BA.NumberToString(_rs.GetInt("come_from"))));
                    _rstemp._putvalue("UserName",starter._database._nulltoempty(_rs.GetString("username")));
                    _rstemp._putvalue("ajia",0);
                    _rstemp._putvalue("total",0);
                    _rstemp._putvalue("fpa",0);
                    // _saverow returns the new id, and 0 ends the transfer with ERR.
                    int _idparagorders = _rstemp._saverow();
                    _rs.Close();
                    if (_idparagorders==0) { 
                        _rsrs.Close();
                        if (true) return "ERR";};
                    // The map records which order receives the lines of each ParagOrders row.
                    _oparagorders.Put((Object)(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("tguniquefield")))),(Object)(_idparagorders));
                }else {
                    // Full move: the existing Parag row is rewritten to the target table with the
                    // new sale, dates, time and counter.
                    int _idrealparagoder = (int) (starter._database._parsenumber(BA.NumberToString(_rs.GetInt("tguniquefield"))));
                    _rs.Close();
                    starter._database._execute("update parag set trapezi="+BA.NumberToString(_preptrapezi)+", nameofsale = "+BA.NumberToString(_onomatsale)+", date='"+_getdatewithoffset("",(short) (0))+"', datest ='"+_apotdate+"', memo='"+_memo+"', IDInternet="+BA.NumberToString(_sameparagcnt)+", Notes='"+_notes+"' where tguniquefield="+BA.NumberToString(_idrealparagoder));
                    _oparagorders.Put((Object)(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("tguniquefield")))),(Object)(_idrealparagoder));
                };
            };
        }
        };
        _rsrs.Close();
        {
        // NewOrderID of each ParagOrders row is set from the map, then copied to the order's lines
        // in RsParDtl.
        final int step355 = 1;
        final int limit355 = (short) (_oparagorders.getSize()-1);
        for (_i = (short) (0); (step355 > 0 && _i <= limit355) || (step355 < 0 && _i >= limit355); _i += step355) {
            int _ckey = 0;
            int _cval = 0;
            _ckey = (int) (BA.ObjectToNumber(_oparagorders.GetKeyAt(_i)));
            _cval = (int) (BA.ObjectToNumber(_oparagorders.GetValueAt(_i)));
            starter._database._execute("update ParagOrders set NewOrderID="+BA.NumberToString(_cval)+" where tguniquefield="+BA.NumberToString(_ckey));
        }
        };
        _rsrs = starter._database._execquery("select * from ParagOrders");
        {
        final int step363 = 1;
        final int limit363 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step363 > 0 && _i <= limit363) || (step363 < 0 && _i >= limit363); _i += step363) {
            _rsrs.setPosition(_i);
            starter._database._execute("update RsParDtl set NewOrderID = "+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("neworderid"))))+" where OrderID= "+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("orderid")))));
        }
        };
        _rsrs.Close();
        // Lines that have a source order, a target order and a requested quantity are moved.
        _rsrs = starter._database._execquery("select * from RsParDtl where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
        if (_rsrs.getRowCount()==0) { 
            _rsrs.Close();
            if (true) return "ERR";};
        _rstemp2 = starter._database._newappenddata("ParagDetails");
        {
        final int step385 = 1;
        final int limit385 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step385 > 0 && _i <= limit385) || (step385 < 0 && _i >= limit385); _i += step385) {
            _rsrs.setPosition(_i);
            _rs = starter._database._execquery("select * from ParagDetails where tguniquefield= "+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("paragdetailsid")))));
            if (_rs.getRowCount()==0) { 
                _rs.Close();
                _rsrs.Close();
                if (true) return "ERR";};
            _rs.setPosition((int) (0));
            // A partial quantity is split off into a new detail line
            if (starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("transquant")))!=starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("linequant")))) { 
            // Example: a detail of 5 with 2 requested gets a new detail of 2 on the target order,
            // tied to no food line, and the original drops to 3.
            _rstemp2._newrow();
                _rstemp2._putvalue("OrderID",starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("neworderid"))));
                _rstemp2._putvalue("FoodParagID",0);
                _rstemp2._putvalue("Quantity",starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("transquant"))));
                _rstemp2._putvalue("ProductID",starter._database._parsenumber(BA.NumberToString(_rs.GetInt("productid"))));
                _rstemp2._putvalue("Description",starter._database._nulltoempty(_rs.GetString("description")));
                _rstemp2._putvalue("unitprice",starter._database._parsenumber(BA.NumberToString(_rs.GetDouble("unitprice"))));
                _rstemp2._putvalue("discount",starter._database._parsenumber(BA.NumberToString(_rs.GetDouble("discount"))));
                _rstemp2._putvalue("with",starter._database._nulltoempty(_rs.GetString("with")));
                _rstemp2._putvalue("without",starter._database._nulltoempty(_rs.GetString("without")));
                _rstemp2._putvalue("Little",starter._database._nulltoempty(_rs.GetString("little")));
                _rstemp2._putvalue("Custom",starter._database._nulltoempty(_rs.GetString("custom")));
                _rstemp2._putvalue("Notes",starter._database._nulltoempty(_rs.GetString("notes")));
                _rstemp2._putvalue("completed",0);
                int _idparagdet = _rstemp2._saverow();
                _rs.Close();
                if (_idparagdet<=0) { 
                    _rsrs.Close();
                    if (true) return "ERR";
                };
                starter._database._execute("update ParagDetails set Quantity=Quantity-"+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetDouble("transquant"))))+"  where tguniquefield= "+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("paragdetailsid")))));
            }else {
                _rs.Close();
                // A whole line changes order only when its target differs; a fully moved order
                // keeps its lines where they are.
                if (starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("orderid")))!=starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("neworderid")))) { 
                    starter._database._execute("update ParagDetails set OrderID="+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("neworderid"))))+" where tguniquefield= "+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("paragdetailsid")))));
                };
            };
        }
        };
        _rsrs.Close();
        // Totals of each touched order and of its target are recomputed.
        _rsrs = starter._database._execquery("select * from ParagOrders where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
        if (_rsrs.getRowCount()>0) { 
            {
            final int step432 = 1;
            final int limit432 = (short) (_rsrs.getRowCount()-1);
            for (_i = (short) (0); (step432 > 0 && _i <= limit432) || (step432 < 0 && _i >= limit432); _i += step432) {
                _rsrs.setPosition(_i);
                _updateorderstotals((int) (starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("orderid")))));
                if (starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("orderid")))!=starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("neworderid")))) { 
                    _updateorderstotals((int) (starter._database._parsenumber(BA.NumberToString(_rsrs.GetInt("neworderid")))));
                };
            }
            };
        };
        _rsrs.Close();
        // The Orders rows named by the request move to the target table, with the sale of the
        // target table when DisTransferSev gave one.
        if (_sparakid.trim().length()>0) { 
            String _strquery = "";
            _strquery = "Update Orders Set Trapezi = "+BA.NumberToString(_preptrapezi)+_paraggelies2+" Where TgUniqueField In("+_sparakid+")";
            starter._database._execute(_strquery);
        };
        starter._database._execute("delete from ParagOrders");
        starter._database._execute("delete from RsParDtl");
        // Both tables' statuses are recomputed last, once every row has moved.
        _updatetablestatus(_apotrapezi);
        _updatetablestatus(_preptrapezi);
        return "OK";
    }

/**
 * Moves open order lines, whole or in part, from one table to another. RsParDtl and ParagOrders
 * serve as scratch tables, and each call empties and refills them.
 */
    // msg is "source table|target table|items|service"; items are "FoodParagID=quantity" joined by _detaildelimiter
    public String processTransfer(final String msg) throws Exception {
        // Maps a ParagOrders row id to the order that receives its moved lines.
        Map newOrderIds = new Map();
        boolean useTargetTableService = starter._database._istrue(general._getsetting(getActivityBA(),
                "DisTransferSev"));
        if (general._counttokens(getActivityBA(), msg, "|") != 4) {
            return "ERR";
        }
        int fromTable = (int) starter._database._parsenumber(general._split(getActivityBA(),
                msg, "|", 1L));
        int toTable = (int) starter._database._parsenumber(general._split(getActivityBA(),
                msg, "|", 2L));
        String itemList = general._split(getActivityBA(), msg, "|", 3L).trim();
        int service = (int) starter._database._parsenumber(general._split(getActivityBA(),
                msg, "|", 4L));
        // With DisTransferSev set, the target table's positive Service becomes the sale of the
        // moved orders and food lines.
        if (useTargetTableService) {
            int tableService = (int) starter._database._parsenumber(starter._database._getscalar("Select Service From FoodTrapezi Where Code="
                    + BA.NumberToString(toTable)));
            if (tableService > 0) {
                service = tableService;
            }
        }
        String _datest = _getbusinessdate();
        String _memo = _getmemotext();
        newOrderIds.Initialize();
        starter._database._execute("delete from ParagOrders");
        starter._database._execute("delete from RsParDtl");
        // One row per pair of open food line and uncharged detail on the source table; LineQuant
        // is the food line's quantity.
        String detailQuery = "Select FP.quantity, FP.TgUniqueField as foodparagid, PD.orderid, PD.TgUniqueField as paragdetailid From FoodParag FP Inner Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "
                + BA.NumberToString(fromTable) + " And PD.OrderDetailID = 0 And PD.completed = 0";
        SQL.CursorWrapper details = starter._database._execquery(detailQuery);
        if (details.getRowCount() == 0) {
            details.Close();
            return "ERR";
        }
        tgappenddata detailAppender = starter._database._newappenddata("RsParDtl");
        short lastDetail = (short) (details.getRowCount() - 1);
        String orderIds = "";
        for (int row = 0; row <= lastDetail; row = (short) (row + 1)) {
            details.setPosition(row);
            detailAppender._newrow();
            detailAppender._putvalue("ParagDetailsID", details.GetInt("paragdetailid"));
            detailAppender._putvalue("FoodParagID", details.GetInt("foodparagid"));
            detailAppender._putvalue("OrderID", details.GetInt("orderid"));
            detailAppender._putvalue("LineQuant",
                    starter._database._parsenumber(BA.NumberToString(details.GetDouble("quantity"))));
            detailAppender._saverow();
            orderIds = new StringBuilder().append(orderIds)
                    .append(general._iif(getActivityBA(), orderIds.length() > 0, ",", ""))
                    .append(BA.NumberToString(starter._database._parsenumber(BA.NumberToString(details.GetInt("orderid")))))
                    .toString();
        }
        details.Close();
        tgappenddata orderAppender = starter._database._newappenddata("ParagOrders");
        // TotalQuant sums the open details of each order, to tell a full move from a partial one.
        String totalsQuery = "Select sum(PD.Quantity) as totalquant, PD.orderid From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Where PD.completed = 0 And PD.OrderID In ("
                + orderIds + ") Group By PD.OrderID";
        SQL.CursorWrapper totals = starter._database._execquery(totalsQuery);
        if (totals.getRowCount() == 0) {
            totals.Close();
            return "ERR";
        }
        short lastTotal = (short) (totals.getRowCount() - 1);
        for (int row = 0; row <= lastTotal; row = (short) (row + 1)) {
            totals.setPosition(row);
            orderAppender._newrow();
            orderAppender._putvalue("OrderID", totals.GetInt("orderid"));
            orderAppender._putvalue("TotalQuant",
                    starter._database._parsenumber(BA.NumberToString(totals.GetDouble("totalquant"))));
            orderAppender._saverow();
        }
        totals.Close();
        // Without lines or orders in the scratch tables the method falls through to ERR.
        if (starter._database._rowcount("RsParDtl") != 0
                && starter._database._rowcount("ParagOrders") != 0) {
            short itemTotal = (short) general._counttokens(getActivityBA(), itemList,
                    _detaildelimiter);
            // mark the quantity to move on each detail line and add it up per order
            for (int item = 1; item <= itemTotal; item = (short) (item + 1)) {
                int foodParagId = (int) starter._database._parsenumber(general._split(getActivityBA(),
                        general._split(getActivityBA(), itemList, _detaildelimiter, item), "=", 1L));
                double transQuant = starter._database._parsenumber(general._split(getActivityBA(),
                        general._split(getActivityBA(), itemList,
                        _detaildelimiter, item), "=", 2L));
                // Items naming a food line that is not on the source table are ignored.
                if (starter._database._parsenumber(starter._database._getscalar("Select Count(TgUniqueField) from RsParDtl where FoodParagID= "
                        + BA.NumberToString(foodParagId))) > 0.0) {
                    // Every detail row of that food line gets the requested quantity, and its
                    // order's TransQuant grows by it. Example: moving 2 of one line and 1 of
                    // another line of the same order gives that order a TransQuant of 3.
                    starter._database._execute("update RsParDtl set TransQuant= "
                            + BA.NumberToString(transQuant) + " where FoodParagID= " + BA.NumberToString(foodParagId));
                    // _getscalar returns one OrderID even when the food line has several detail
                    // rows.
                    int orderId = (int) starter._database._parsenumber(starter._database._getscalar("Select OrderID from RsParDtl where FoodParagID= "
                            + BA.NumberToString(foodParagId)));
                    if (starter._database._parsenumber(starter._database._getscalar("Select Count(TgUniqueField) from ParagOrders where OrderID= "
                            + BA.NumberToString(orderId))) > 0.0) {
                        starter._database._execute("update ParagOrders set TransQuant= TransQuant + "
                                + BA.NumberToString(transQuant) + " where OrderID= " + BA.NumberToString(orderId));
                    }
                }
            }
            // This is a counter per target table, kept in settings under sameparagcounter_
            // followed by the table code. It is incremented only when the target table's state
            // is _statusclosed. Either way, its value goes into IDInternet of every new or
            // reassigned order.
            int sameParagCounter = (short) (int) starter._database._parsenumber(starter._database._getsysgenobject("sameparagcounter_"
                    + BA.NumberToString(toTable)));
            if (_gettablestatus(toTable)
                    == _statusclosed) {
                sameParagCounter++;
                sameParagCounter = (short) sameParagCounter;
                starter._database._setsysgenobject("sameparagcounter_"
                        + BA.NumberToString(toTable), BA.NumberToString(sameParagCounter));
            }
            // partly moved orders get a new Parag row, fully moved ones are reassigned
            SQL.CursorWrapper orders = starter._database._execquery("select * from ParagOrders");
            tgappenddata paragAppender = starter._database._newappenddata("Parag");
            short lastOrder = (short) (orders.getRowCount() - 1);
            for (short orderRow = 0; orderRow <= lastOrder; orderRow = (short) (orderRow + 1)) {
                orders.setPosition(orderRow);
                // Orders with nothing requested stay where they are.
                if (orders.GetDouble("transquant") > 0.0) {
                    SQL.CursorWrapper parag = starter._database._execquery("select * from Parag where tguniquefield= "
                            + BA.NumberToString(orders.GetInt("orderid")));
                    if (parag.getRowCount() == 0) {
                        parag.Close();
                        orders.Close();
                        return "ERR";
                    }
                    parag.setPosition(0);
                    String orderNumber = starter._database._nulltoempty(parag.GetString("numoforder"));
                    starter._database._parsenumber(orderNumber.substring(Math.min(4, orderNumber.length())));
                    String notes = starter._database._nulltoempty(parag.GetString("notes"));
                    String newNotes;
                    // Notes get the source table as a bracketed prefix, so notes "abc" moved from
                    // table 3 become "<3>abc". When the notes already hold a bracketed part, the
                    // prefix joins the source table and the text general._getbetween returns with
                    // an underscore.
                    if (notes.contains("<") && notes.contains(">")) {
                        newNotes = "<" + BA.NumberToString(fromTable) + "_"
                                + general._getbetween(getActivityBA(), notes, "<", ">") + ">" + notes;
                    } else {
                        newNotes = "<" + BA.NumberToString(fromTable) + ">" + notes;
                    }
                    int newOrderId;
                    // Example: an order with 4 open and 1 requested gets a new Parag on the target
                    // table; with 4 requested the existing Parag is moved.
                    if (starter._database._parsenumber(BA.NumberToString(orders.GetDouble("transquant")))
                            != starter._database._parsenumber(BA.NumberToString(orders.GetDouble("totalquant")))) {
                        paragAppender._newrow();
                        paragAppender._putvalue("trapezi", toTable);
                        paragAppender._putvalue("nameofsale", service);
                        paragAppender._putvalue("IDInternet", (short) sameParagCounter);
                        paragAppender._putvalue("date",
                                _getdatewithoffset("", (short) 0));
                        paragAppender._putvalue("datest", _datest);
                        paragAppender._putvalue("memo", _memo);
                        paragAppender._putvalue("RealTime", parag.GetString("realtime"));
                        paragAppender._putvalue("numoforder",
                                parag.GetString("numoforder"));
                        paragAppender._putvalue("timol",
                                starter._database._parsenumber(BA.NumberToString(parag.GetInt("timol"))));
                        paragAppender._putvalue("kindis",
                                starter._database._parsenumber(BA.NumberToString(parag.GetInt("kindis"))));
                        paragAppender._putvalue("Notes", newNotes);
                        paragAppender._putvalue("day_counter",
                                starter._database._parsenumber(BA.NumberToString(parag.GetInt("day_counter"))));
                        paragAppender._putvalue("period_counter",
                                starter._database._parsenumber(BA.NumberToString(parag.GetInt("period_counter"))));
                        paragAppender._putvalue("type_counter",
                                starter._database._parsenumber(BA.NumberToString(parag.GetInt("type_counter"))));
                        paragAppender._putvalue("cus_addr_type",
                                starter._database._nulltoempty(parag.GetString("cus_addr_type")));
                        paragAppender._putvalue("gen_prop",
                                starter._database._nulltoempty(parag.GetString("gen_prop")));
                        paragAppender._putvalue("PhoneCallNum",
                                starter._database._nulltoempty(parag.GetString("phonecallnum")));
                        paragAppender._putvalue("come_from",
                                starter._database._parsenumber(BA.NumberToString(parag.GetInt("come_from"))));
                        paragAppender._putvalue("UserName",
                                starter._database._nulltoempty(parag.GetString("username")));
                        // Totals start at zero; _updateorderstotals recomputes them after the
                        // details have moved.
                        paragAppender._putvalue("ajia", 0);
                        paragAppender._putvalue("total", 0);
                        paragAppender._putvalue("fpa", 0);
                        newOrderId = paragAppender._saverow();
                        parag.Close();
                        if (newOrderId == 0) {
                            parag.Close();
                            orders.Close();
                            return "ERR";
                        }
                    } else {
                        // Full move: the order keeps its id, and its row is rewritten to the
                        // target table, sale, dates, time and counter.
                        newOrderId = parag.GetInt("tguniquefield");
                        parag.Close();
                        String updateQuery = "update parag set trapezi=" + BA.NumberToString(toTable) + ", nameofsale = "
                                + BA.NumberToString(service) + ", date='"
                                + _getdatewithoffset("", (short) 0) + "', datest ='"
                                + _datest + "', memo='" + _memo + "', IDInternet=" + BA.NumberToString(sameParagCounter) + ", Notes='"
                                + newNotes.replace("'", "''")
                                + "' where tguniquefield=" + BA.NumberToString(newOrderId);
                        starter._database._execute(updateQuery);
                    }
                    newOrderIds.Put(starter._database._parsenumber(BA.NumberToString(orders.GetInt("tguniquefield"))),
                            newOrderId);
                }
            }
            orders.Close();
            // Writes each target into ParagOrders.NewOrderID, then copies it to the order's lines
            // in RsParDtl.
            short lastEntry = (short) (newOrderIds.getSize() - 1);
            for (int entry = 0; entry <= lastEntry; entry = (short) (entry + 1)) {
                int ordersRowId = (int) BA.ObjectToNumber(newOrderIds.GetKeyAt(entry));
                int mappedOrderId = (int) BA.ObjectToNumber(newOrderIds.GetValueAt(entry));
                starter._database._execute("update ParagOrders set NewOrderID="
                        + BA.NumberToString(mappedOrderId) + " where tguniquefield=" + BA.NumberToString(ordersRowId));
            }
            SQL.CursorWrapper sortedOrders = starter._database._execquery("select * from ParagOrders order by tguniquefield");
            short lastSorted = (short) (sortedOrders.getRowCount() - 1);
            for (int sortedRow = 0; sortedRow <= lastSorted; sortedRow = (short) (sortedRow + 1)) {
                sortedOrders.setPosition(sortedRow);
                starter._database._execute("update RsParDtl set NewOrderID = "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(sortedOrders.GetInt("neworderid"))))
                        + " where OrderID= "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(sortedOrders.GetInt("orderid")))));
            }
            sortedOrders.Close();
            // move or split the food lines and their order details
            SQL.CursorWrapper moves = starter._database._execquery("select * from RsParDtl where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
            // ERR when no line has both a target order and a requested quantity.
            if (moves.getRowCount() == 0) {
                moves.Close();
                return "ERR";
            }
            tgappenddata foodAppender = starter._database._newappenddata("FoodParag");
            tgappenddata detailsAppender = starter._database._newappenddata("ParagDetails");
            short lastMove = (short) (moves.getRowCount() - 1);
            for (short moveRow = 0; moveRow <= lastMove; moveRow = (short) (moveRow + 1)) {
                moves.setPosition(moveRow);
                SQL.CursorWrapper food = starter._database._execquery("select * from FoodParag where tguniquefield= "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetInt("foodparagid")))));
                if (food.getRowCount() == 0) {
                    food.Close();
                    moves.Close();
                    return "ERR";
                }
                food.setPosition(0);
                // Defaults to the existing food line, so after a full move the detail keeps
                // pointing at the same row.
                int newFoodParagId = (int) starter._database._parsenumber(BA.NumberToString(moves.GetInt("foodparagid")));
                // Partial move: a new food line on the target table takes the requested quantity
                // and the original keeps the rest. Example: 3 on the table and 1 moved give a new
                // line of 1 and leave 2.
                if (starter._database._parsenumber(BA.NumberToString(moves.GetDouble("transquant")))
                        != starter._database._parsenumber(BA.NumberToString(moves.GetDouble("linequant")))) {
                    foodAppender._newrow();
                    foodAppender._putvalue("Service", service);
                    foodAppender._putvalue("CodeTrapezi", toTable);
                    // Time gets _memo, the HH:mm text of now.
                    foodAppender._putvalue("Time", _memo);
                    foodAppender._putvalue("counter",
                            starter._database._parsenumber(BA.NumberToString(food.GetInt("counter"))));
                    foodAppender._putvalue("day_counter",
                            starter._database._parsenumber(BA.NumberToString(food.GetInt("day_counter"))));
                    foodAppender._putvalue("period_counter",
                            starter._database._parsenumber(BA.NumberToString(food.GetInt("period_counter"))));
                    foodAppender._putvalue("type_counter",
                            starter._database._parsenumber(BA.NumberToString(food.GetInt("type_counter"))));
                    foodAppender._putvalue("ProductID",
                            starter._database._parsenumber(BA.NumberToString(food.GetInt("productid"))));
                    foodAppender._putvalue("price",
                            starter._database._parsenumber(BA.NumberToString(food.GetDouble("price"))));
                    foodAppender._putvalue("Quantity",
                            starter._database._parsenumber(BA.NumberToString(moves.GetDouble("transquant"))));
                    foodAppender._putvalue("with",
                            starter._database._nulltoempty(food.GetString("with")));
                    foodAppender._putvalue("without",
                            starter._database._nulltoempty(food.GetString("without")));
                    foodAppender._putvalue("Little",
                            starter._database._nulltoempty(food.GetString("little")));
                    foodAppender._putvalue("Custom",
                            starter._database._nulltoempty(food.GetString("custom")));
                    foodAppender._putvalue("TimerDelay",
                            starter._database._nulltoempty(food.GetString("timerdelay")));
                    foodAppender._putvalue("Description",
                            starter._database._nulltoempty(food.GetString("description")));
                    foodAppender._putvalue("Tomeas",
                            starter._database._nulltoempty(food.GetString("tomeas")));
                    foodAppender._putvalue("ektiposi",
                            starter._database._parsenumber(BA.NumberToString(food.GetInt("ektiposi"))));
                    foodAppender._putvalue("Notes",
                            starter._database._nulltoempty(food.GetString("notes")));
                    newFoodParagId = foodAppender._saverow();
                    food.Close();
                    if (newFoodParagId == 0) {
                        moves.Close();
                        return "ERR";
                    }
                    starter._database._execute("update FoodParag set Quantity=Quantity-"
                            + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetDouble("transquant"))))
                            + "  where tguniquefield= "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetInt("foodparagid")))));
                } else {
                    food.Close();
                    // Full move: the food line itself changes table, service and time.
                    starter._database._execute("update FoodParag set service="
                            + BA.NumberToString(service) + ", CodeTrapezi=" + BA.NumberToString(toTable) + ", Time='" + _memo
                            + "' where tguniquefield= "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetInt("foodparagid")))));
                }
                SQL.CursorWrapper detail = starter._database._execquery("select * from ParagDetails where tguniquefield= "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetInt("paragdetailsid")))));
                if (detail.getRowCount() == 0) {
                    detail.Close();
                    moves.Close();
                    return "ERR";
                }
                detail.setPosition(0);
                // LineQuant is the food line's quantity, so this test splits the detail exactly
                // when the food line was split above; the new detail points at the new food line
                // and the target order.
                if (starter._database._parsenumber(BA.NumberToString(moves.GetDouble("transquant")))
                        != starter._database._parsenumber(BA.NumberToString(moves.GetDouble("linequant")))) {
                    detailsAppender._newrow();
                    detailsAppender._putvalue("OrderID",
                            starter._database._parsenumber(BA.NumberToString(moves.GetInt("neworderid"))));
                    detailsAppender._putvalue("FoodParagID", newFoodParagId);
                    detailsAppender._putvalue("Quantity",
                            starter._database._parsenumber(BA.NumberToString(moves.GetDouble("transquant"))));
                    detailsAppender._putvalue("ProductID",
                            starter._database._parsenumber(BA.NumberToString(detail.GetInt("productid"))));
                    detailsAppender._putvalue("Description",
                            starter._database._nulltoempty(detail.GetString("description")));
                    detailsAppender._putvalue("unitprice",
                            starter._database._parsenumber(BA.NumberToString(detail.GetDouble("unitprice"))));
                    detailsAppender._putvalue("with",
                            starter._database._nulltoempty(detail.GetString("with")));
                    detailsAppender._putvalue("without",
                            starter._database._nulltoempty(detail.GetString("without")));
                    detailsAppender._putvalue("Little",
                            starter._database._nulltoempty(detail.GetString("little")));
                    detailsAppender._putvalue("Custom",
                            starter._database._nulltoempty(detail.GetString("custom")));
                    detailsAppender._putvalue("Notes",
                            starter._database._nulltoempty(detail.GetString("notes")));
                    detailsAppender._putvalue("completed",
                            starter._database._parsenumber(BA.NumberToString(detail.GetInt("completed"))));
                    detailsAppender._putvalue("discount",
                            starter._database._parsenumber(BA.NumberToString(detail.GetDouble("discount"))));
                    int newDetailId = detailsAppender._saverow();
                    detail.Close();
                    if (newDetailId <= 0) {
                        moves.Close();
                        return "ERR";
                    }
                    starter._database._execute("update ParagDetails set Quantity=Quantity-"
                            + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetDouble("transquant"))))
                            + "  where tguniquefield= "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetInt("paragdetailsid")))));
                } else {
                    detail.Close();
                    // Whole detail: it changes order when the target differs and keeps its food
                    // line, which has already moved.
                    if (starter._database._parsenumber(BA.NumberToString(moves.GetInt("orderid")))
                            != starter._database._parsenumber(BA.NumberToString(moves.GetInt("neworderid")))) {
                        starter._database._execute("update ParagDetails set OrderID="
                                + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetInt("neworderid"))))
                                + " where tguniquefield= "
                        + BA.NumberToString(starter._database._parsenumber(BA.NumberToString(moves.GetInt("paragdetailsid")))));
                    }
                }
            }
            moves.Close();
            SQL.CursorWrapper changedOrders = starter._database._execquery("select * from ParagOrders where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
            if (changedOrders.getRowCount() > 0) {
                short lastChanged = (short) (changedOrders.getRowCount() - 1);
                for (int changedRow = 0; changedRow <= lastChanged; changedRow = (short) (changedRow + 1)) {
                    changedOrders.setPosition(changedRow);
                    _updateorderstotals((int) starter._database._parsenumber(BA.NumberToString(changedOrders.GetInt("orderid"))));
                    if (starter._database._parsenumber(BA.NumberToString(changedOrders.GetInt("orderid")))
                            != starter._database._parsenumber(BA.NumberToString(changedOrders.GetInt("neworderid")))) {
                        _updateorderstotals((int) starter._database._parsenumber(BA.NumberToString(changedOrders.GetInt("neworderid"))));
                    }
                }
            }
            changedOrders.Close();
        // Scratch tables are emptied, then both tables' statuses are recomputed.
        starter._database._execute("delete from ParagOrders");
        starter._database._execute("delete from RsParDtl");
            _updatetablestatus(fromTable);
            _updatetablestatus(toTable);
            return "OK";
        }
        // Reached when a scratch table was empty.
        return "ERR";
    }


/**
 * Builds orders from a table's open items. _orderlines row 0 holds the line count and rows 1 to n
 * hold one item each, so it must have at least one more row than there are items, and 14 columns.
 */
    // Turns the open items of a table (or only the selected ones) into a paid order.
    // Returns "OK", or an error code: "-8" no items, "-7" order not saved,
    // "-99" no counters, "-97" order line not saved.
    public String _createorder(String data, String selection) throws Exception {
        // Starts as the raw selection and is narrowed to numeric ids below; for an "ME" selection
        // it becomes the id part.
        String selectedIds = selection;
        Integer zero = 0;
        Map paidQuantities = new Map();
        Map paragOrders = new Map();
        // Receipt slots read by printOrderSlip: 0 parag numbers, 1 date, 2 document name, 3
        // counter, 12 amount, 30 skip flag, 31 order kind, 36 memo, 40 order id, 47 card text.
        String[] receipt = new String[49];
        Arrays.fill(receipt, "");
        // _updatecounters fills it with the document's counter, day counter and period counter.
        int[] counters = new int[3];
        // Only the first record is read. Its fields are split by _detaildelimiter, and there must
        // be at least 11 of them, since field 10 is read.
        String[] records = Regex.Split(_recorddelimiter, data);
        // Fields used: 0 table code before "\", 1 waiter name, 2 print mode, 4 customer, 6
        // "kind/counter", 7 treat document id and 10 card text.
        String[] fields = Regex.Split(_detaildelimiter, records[0]);
        String tableField = fields[0];
        String card = fields[10].trim();
        // A lone "|" stands for no card.
        if (card.equals("|")) {
            card = "";
        }
        // A positive document id here marks a treat: no discount, lines flagged paid and a zero
        // receipt amount.
        int treatParastatiko = (int) starter._database._parsenumber(fields[7]);
        int customerId = (int) starter._database._parsenumber(fields[4]);
        // Customer 0 falls back to the retail customer.
        if (customerId == 0) {
            customerId = _getpellianid();
        }
        // switchObjectToInt gives 0 for "-1", 1 for "1" and -1 otherwise, so any other print mode
        // sets deferPrint and the order is saved with Ektiposi 1 instead of being printed here.
        int printMode = BA.switchObjectToInt(BA.NumberToString(starter._database._parsenumber(general._split(getActivityBA(),
                fields[2], "\\", 1L))), BA.NumberToString(-1), BA.NumberToString(1));
        // The receipt is printed here only when the print mode is -1 or 1
        int deferPrint;
        if (printMode != 0 && printMode != 1) {
            deferPrint = 1;
        } else {
            deferPrint = 0;
        }
        paidQuantities.Initialize();
        paragOrders.Initialize();
        String paidIds;
        int partialPayment;
        // Selection forms: a plain id list pays those items whole, "ME|ids|pairs" pays the pair
        // quantities, and an empty selection pays the table's items.
        if (selection.trim().length() > 0) {
            if (general._counttokens(getActivityBA(), selection, "|") != 3) {
                // Entries that are not numbers become NULL, so they match no row.
                paidIds = _numericidlistnull(selectedIds);
                partialPayment = 0;
            } else if (general._split(getActivityBA(), selection, "|", 1L).equals("ME")) {
                // "ME|ids|id=quantity..." pays only part of the quantities
                String quantities = general._split(getActivityBA(), selection, "|", 3L);
                selectedIds = general._split(getActivityBA(), selection, "|", 2L);
                short quantityCount = (short) general._counttokens(getActivityBA(), quantities, _detaildelimiter);
                for (int n = 1; n <= quantityCount; n++) {
                    String pair = general._split(getActivityBA(), quantities, _detaildelimiter, n);
                    // keyed by the item id as a number, as the lookups below ask for it
                    paidQuantities.Put((int) starter._database._parsenumber(general._split(getActivityBA(), pair, "=", 1L)),
                            general._split(getActivityBA(), pair, "=", 2L));
                }
                paidIds = "";
                partialPayment = 1;
            } else {
                paidIds = "";
                partialPayment = 0;
            }
        } else {
            paidIds = "";
            partialPayment = 0;
        }
        if (selectedIds.length() != 0) {
            selectedIds = _numericidlistnull(selectedIds);
        }
        // Table code and waiter name come from the parts of their fields before "\".
        int tableCode = (int) starter._database._parsenumber(general._split(getActivityBA(), tableField, "\\", 1L));
        String waiterName = general._split(getActivityBA(), fields[1], "\\", 1L).trim();
        // The sale is matched by name with case ignored.
        int saleNumber = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from Sales Where upper(name) = '"
                + waiterName.toUpperCase().replace("'", "''") + "'"));
        _getbusinessdate();
        String now = DateTime.Date(DateTime.getNow());
        String orderKind = general._split(getActivityBA(), fields[6], "/", 1L);
        int orderCounter = (int) starter._database._parsenumber(general._split(getActivityBA(), fields[6], "/", 2L));
        starter._database._parsenumber(general._split(getActivityBA(), fields[5], "|", 2L));
        // For a takeaway ("L") whose LIAN Parag has KindOfSend 1, which _sendparag sets, a fixed
        // card text replaces the card field.
        String cardText = orderKind.equals("L")
                && starter._database._parsenumber(starter._database._getscalar("select KindOfSend From Parag Where NumOfOrder='LIAN"
                + BA.NumberToString(orderCounter) + "'")) == 1.0 ? "\u039a\u0391\u03a1\u03a4\u0391" : card;
        // RsParDtl holds this call's snapshot of the details being charged.
        starter._database._execute("delete from RsParDtl");
        // [FIELDS] is replaced twice, so the item query and the id subquery below pick the same
        // food lines: the table's uncharged items, narrowed by the selected ids, or by the counter
        // when there is no table.
        String baseQuery = "Select [FIELDS] From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Left  Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "
                + BA.NumberToString(tableCode) + "  And ifnull(PD.OrderDetailID,0) = 0 ";
        if (selectedIds.length() != 0) {
            baseQuery = baseQuery + " And FP.TgUniqueField IN (" + selectedIds + ") ";
        } else if (tableCode <= 0) {
            baseQuery = baseQuery + " And FP.[counter] = " + BA.NumberToString(orderCounter);
        }
        String itemsQuery = baseQuery.replace("[FIELDS]",
                new StringBuilder().append("FP.*, PD.discount as linediscount, ")
                .append(" P.Code, P.Name, P.LangName as langname,   P.SubCategory, P.Category, P.Fpa as ProdFpa, P.Monada ")
                .toString()) + " Order By FP.[counter]";
        SQL.CursorWrapper items = starter._database._execquery(itemsQuery);
        // Nothing to charge gives "-8" before any row is written.
        if (items.getRowCount() == 0) {
            items.Close();
            return "-8";
        }
        // Row 0 of _orderlines gets the item count before the loop fills rows 1 to n.
        _orderlines[0][0] = BA.NumberToString(items.getRowCount());
        String idsQuery = baseQuery.replace("[FIELDS]", "FP.TgUniqueField");
        // Every detail of those food lines is copied to RsParDtl with its quantity as InitQuant
        // and the charged amount as PaidQuant: the pair quantity for an "ME" selection, else the
        // whole quantity.
        SQL.CursorWrapper details = starter._database._execquery("Select tguniquefield, foodparagid, orderid, quantity From ParagDetails Where FoodParagID In ("
                + idsQuery + ") ");
        tgappenddata rsParDtl = starter._database._newappenddata("RsParDtl");
        tgappenddata paragDetails = starter._database._newappenddata("ParagDetails");
        // Keep the already sent details of the items with the quantity paid now
        short lastDetail = (short) (details.getRowCount() - 1);
        for (int i = 0; i <= lastDetail; i++) {
            details.setPosition(i);
            rsParDtl._newrow();
            rsParDtl._putvalue("ParagDetailsID", details.GetInt("tguniquefield"));
            rsParDtl._putvalue("FoodParagID", details.GetInt("foodparagid"));
            rsParDtl._putvalue("OrderID", details.GetInt("orderid"));
            rsParDtl._putvalue("InitQuant", details.GetDouble("quantity"));
            if (paidQuantities.ContainsKey(details.GetInt("foodparagid"))) {
                rsParDtl._putvalue("PaidQuant",
                        starter._database._parsenumber(BA.ObjectToString(paidQuantities.Get(details.GetInt("foodparagid")))));
            } else {
                rsParDtl._putvalue("PaidQuant", details.GetDouble("quantity"));
            }
            rsParDtl._saverow();
        }
        details.Close();
        int parastatiko;
        // Without a treat document the Logariasmos setting gives the document type and its name.
        if (treatParastatiko == 0) {
            parastatiko = (int) starter._database._parsenumber(general._getsetting(getActivityBA(), "Logariasmos"));
            receipt[2] = starter._database._getscalar("select parastatiko from parastatika where tguniquefield="
                    + BA.NumberToString(parastatiko));
        } else {
            receipt[2] = "\u039a\u03ad\u03c1\u03b1\u03c3\u03bc\u03b1";
            parastatiko = treatParastatiko;
        }
        receipt[1] = now;
        receipt[31] = orderKind;
        // The Orders header is saved first so its id can go on the lines.
        tgappenddata orders = starter._database._newappenddata("orders");
        orders._newrow();
        orders._putvalue("Date", _getdatewithoffset("", (short) 0));
        orders._putvalue("DateSt", _getbusinessdate());
        orders._putvalue("RealTime", now);
        orders._putvalue("Come_From", zero);
        // Time holds HH:mm, the first five characters of the time part of now.
        orders._putvalue("Time", general._left(getActivityBA(), general._split(getActivityBA(), now, " ", 2L), 5L));
        orders._putvalue("Parastatiko", parastatiko);
        orders._putvalue("trapezi", tableCode);
        orders._putvalue("Eponimo", customerId);
        // _numofsaleonpayment only affects "S" orders.
        if (_numofsaleonpayment && orderKind.equals("S")) {
            orders._putvalue("NumOfSale", zero);
        } else {
            orders._putvalue("NumOfSale", saleNumber);
        }
        // Code follows the order kind S, D or L; other kinds get _emptyvalue.
        switch (BA.switchObjectToInt(orderKind, "S", "D", "L")) {
            case 0:
                orders._putvalue("Code", "\u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399\u0391");
                break;
            case 1:
                orders._putvalue("Code", "DELIVERY");
                break;
            case 2:
                orders._putvalue("Code", "TAKEAWAY");
                break;
            default:
                orders._putvalue("Code", _emptyvalue);
                break;
        }
        orders._putvalue("Ektiposi",
                general._iif(getActivityBA(), deferPrint == 1, BA.NumberToString(1), BA.NumberToString(0)));
        if (cardText.length() > 0) {
            orders._putvalue("IdCard", 1);
            orders._putvalue("pcard", cardText);
        }
        int orderId = orders._saverow();
        if (orderId == 0) {
            items.Close();
            return "-7";
        }
        // Counters are taken after the header is saved; a missing document type deletes the header
        // and answers "-99".
        if (!_updatecounters(parastatiko, false, (short) 1, counters)) {
            starter._database._execute("Delete From Orders Where TgUniqueField = " + BA.NumberToString(orderId));
            items.Close();
            return "-99";
        }
        int counter = counters[0];
        int dayCounter = counters[1];
        int periodCounter = counters[2];
        receipt[3] = BA.NumberToString(counter);
        String memo = _emptyvalue;
        String memoQuery;
        // Memo: a table order takes the table's open time and clears the cancelled flag of the
        // first open Parag found; a takeaway with a counter takes date and memo of its LIAN Parag
        // when exactly one uncancelled row matches.
        switch (BA.switchObjectToInt(orderKind, "S", "L")) {
            case 0: {
                String openTime = starter._database._getscalar("Select OpenTime From TableDayStatus Where Code = "
                        + BA.NumberToString(tableCode));
                String paragQuery = "Select orderid From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Left  Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "
                        + BA.NumberToString(tableCode) + " And IfNull(PD.OrderDetailID,0) = 0 ";
                int paragId = (int) starter._database._parsenumber(starter._database._getscalar(paragQuery));
                if (paragId > 0) {
                    starter._database._execute("update parag set cancelled=0 where tguniquefield="
                            + BA.NumberToString(paragId));
                }
                memoQuery = memo;
                memo = openTime;
                break;
            }
            case 1:
                if (orderCounter > 0) {
                    memoQuery = "Select date, memo From Parag Where NumOfOrder = 'LIAN" + BA.NumberToString(orderCounter)
                            + "' And cancelled = 0 ";
                } else {
                    memoQuery = memo;
                }
                break;
            default:
                memoQuery = memo;
                break;
        }
        if (memoQuery.length() > 0) {
            SQL.CursorWrapper memoCursor = starter._database._execquery(memoQuery);
            if (memoCursor.getRowCount() == 1) {
                memoCursor.setPosition(0);
                StringBuilder builder = new StringBuilder();
                builder.append(memoCursor.GetString2(0));
                builder.append(" ");
                memo = builder.append(starter._database._nulltoempty(memoCursor.GetString2(1))).toString();
            }
            memoCursor.Close();
        }
        // With a counter, the memo gets a fixed label and the counter appended.
        if (orderCounter <= 0) {
            receipt[36] = memo;
        } else {
            receipt[36] = memo + " \u0394\u03b5\u03bb\u03c4. \u03a0\u03b1\u03c1.: " + BA.NumberToString(orderCounter);
        }
        tgappenddata ordersDetails = starter._database._newappenddata("OrdersDetails");
        short lastRow = (short) (items.getRowCount() - 1);
        String newDetailIds = "";
        String orderDetailIds = "";
        for (short row = 0; row <= lastRow; row++) {
            items.setPosition(row);
            ordersDetails._newrow();
            int productId = items.GetInt("productid");
            ordersDetails._putvalue("ProductID", productId);
            double discount;
            // Treat documents drop the line discount.
            if (treatParastatiko > 0) {
                discount = 0.0;
            } else {
                discount = items.GetDouble("linediscount");
            }
            ordersDetails._putvalue("OrderID", orderId);
            ordersDetails._putvalue("Description", items.GetString("name"));
            double fpa = items.GetDouble("ProdFpa");
            ordersDetails._putvalue("Fpa", fpa);
            double quantity;
            // Partial payment: an item in the pairs is charged its pair quantity, and when that
            // equals the item's quantity it counts as fully paid and leaves the map. Items without
            // a pair are paid whole. Example: an item of 3 with pair 1 charges 1 and keeps 2 on
            // the table; pair 3 removes it.
            if (partialPayment == 1) {
                if (paidQuantities.ContainsKey(items.GetInt("tguniquefield"))) {
                    quantity = starter._database._parsenumber(BA.ObjectToString(paidQuantities.Get(items.GetInt("tguniquefield"))));
                    // The whole quantity is paid: the item leaves the table
                    if (quantity == items.GetDouble("quantity").doubleValue()) {
                        paidIds = new StringBuilder().append(paidIds)
                                .append(general._iif(getActivityBA(), paidIds.trim().length() > 0, ",", ""))
                                .append(BA.NumberToString(items.GetInt("tguniquefield"))).toString();
                        paidQuantities.Remove(items.GetInt("tguniquefield"));
                    }
                } else {
                    quantity = items.GetDouble("quantity");
                    paidIds = new StringBuilder().append(paidIds)
                            .append(general._iif(getActivityBA(), paidIds.trim().length() > 0, ",", ""))
                            .append(BA.NumberToString(items.GetInt("tguniquefield"))).toString();
                }
            } else {
                quantity = items.GetDouble("quantity");
            }
            double price = items.GetDouble("price");
            ordersDetails._putvalue("Quantity", quantity);
            ordersDetails._putvalue("Discount", discount);
            ordersDetails._putvalue("UnitPrice", price);
            if (treatParastatiko == 0) {
                ordersDetails._putvalue("Paid", zero);
            } else {
                ordersDetails._putvalue("Paid", 1);
            }
            // A failed save rolls back the lines saved so far, the details split for them and the
            // header.
            int orderDetailId = ordersDetails._saverow();
            if (orderDetailId <= 0) {
                // Undo the lines and the order saved so far
                items.Close();
                if (orderDetailIds.length() > 0) {
                    starter._database._execute("Delete From OrdersDetails Where TgUniqueField In ("
                            + orderDetailIds + ") ");
                    // and the details: those split off for the saved lines go, and those they were
                    // split from or tied to get back the quantity and the open state kept in RsParDtl
                    starter._database._execute("Delete From ParagDetails Where TgUniqueField Not In (Select ParagDetailsID From RsParDtl) And FoodParagID In (Select FoodParagID From RsParDtl)");
                    starter._database._execute("Update ParagDetails Set OrderDetailID = 0, Quantity = (Select InitQuant From RsParDtl Where ParagDetailsID = ParagDetails.TgUniqueField) Where TgUniqueField In (Select ParagDetailsID From RsParDtl) And OrderDetailID Not In (Select TgUniqueField From OrdersDetails)");
                }
            starter._database._execute("Delete From Orders Where TgUniqueField = " + BA.NumberToString(orderId));
                return "-97";
            }
            orderDetailIds = new StringBuilder().append(orderDetailIds)
                    .append(general._iif(getActivityBA(), orderDetailIds.length() > 0, ",", ""))
                    .append(BA.NumberToString(orderDetailId)).toString();
            // The RsParDtl snapshot of this food line decides whether its detail is split or
            // linked.
            tgrecordset pending = starter._database._newrecordset("Select * from RsParDtl where FoodParagID="
                    + BA.NumberToString(items.GetInt("tguniquefield")), "RsParDtl");
            if (pending._getrowcount() > 0) {
                pending._movetorecord(0);
                if (starter._database._parsenumber(BA.ObjectToString(pending._getfield("InitQuant")))
                        != starter._database._parsenumber(BA.ObjectToString(pending._getfield("PaidQuant")))) {
                    // Only part of the sent quantity is paid: split the detail
                    tgrecordset source = starter._database._newrecordset("Select * from ParagDetails where tguniquefield="
                            + BA.ObjectToString(pending._getfield("ParagDetailsID")), "ParagDetails");
                    // Split: a new detail holds the paid quantity and is linked to the order line;
                    // the original detail keeps the unpaid rest and stays open. Example: 3 sent
                    // and 1 paid give a linked detail of 1 and leave 2.
                    paragDetails._newrow();
                    paragDetails._putvalue("OrderID", pending._getfield("OrderID"));
                    paragDetails._putvalue("OrderDetailID", orderDetailId);
                    paragDetails._putvalue("FoodParagID", source._getfield("FoodParagID"));
                    paragDetails._putvalue("Quantity", pending._getfield("PaidQuant"));
                    paragDetails._putvalue("ProductID", source._getfield("ProductID"));
                    paragDetails._putvalue("Description", source._getfield("Description"));
                    paragDetails._putvalue("UnitPrice", source._getfield("unitprice"));
                    paragDetails._putvalue("Discount", source._getfield("discount"));
                    paragDetails._putvalue("With", source._getfield("with"));
                    paragDetails._putvalue("Without", source._getfield("without"));
                    paragDetails._putvalue("Little", source._getfield("Little"));
                    paragDetails._putvalue("Custom", source._getfield("Custom"));
                    paragDetails._putvalue("Notes", source._getfield("Notes"));
                    paragDetails._putvalue("Completed", zero);
                    int newDetailId = paragDetails._saverow();
                    source._close();
                    if (newDetailId > 0) {
                        newDetailIds = new StringBuilder().append(newDetailIds)
                                .append(general._iif(getActivityBA(), newDetailIds.length() > 0, ",", _emptyvalue))
                                .append(BA.NumberToString(newDetailId)).toString();
                        starter._database._getscalar("update ParagDetails set Quantity=Quantity-"
                                + BA.NumberToString(starter._database._parsenumber(BA.ObjectToString(pending._getfield("PaidQuant"))))
                                + " where tguniquefield="
                                + BA.ObjectToString(pending._getfield("ParagDetailsID")));
                    }
                } else {
                    // Whole quantity paid: the existing detail is linked to the order line;
                    // _getscalar runs the update statement.
                    starter._database._getscalar("update ParagDetails set OrderDetailID="
                            + BA.NumberToString(orderDetailId) + " where tguniquefield="
                            + BA.ObjectToString(pending._getfield("ParagDetailsID")));
                }
                // Collects the sent order ids that are printed on the receipt and stored in
                // con_parag.
                if (!paragOrders.ContainsKey(pending._getfield("OrderID"))) {
                    paragOrders.Put(pending._getfield("OrderID"), pending._getfield("OrderID"));
                }
            }
            pending._close();
            // Row 0 of _orderlines holds the count, so item lines start at 1.
            int line = row + 1;
            // Columns: 0 product id, 1 code, 2 name, 3 price, 4 VAT rate, 5 quantity, 6 value
            // after discount, 7 unit, 8 discount, 12 "0", 13 foreign name when it differs; 9 to 11
            // are not written.
            _orderlines[line][0] = BA.NumberToString(productId);
            _orderlines[line][1] = items.GetString("code");
            _orderlines[line][2] = items.GetString("name");
            _orderlines[line][3] = BA.NumberToString(price);
            _orderlines[line][4] = BA.NumberToString(fpa);
            _orderlines[line][5] = BA.NumberToString(quantity);
            double lineValue = price * quantity;
            // Example: price 4, quantity 3 and discount 10 give 12 - 1.2 = 10.8.
            _orderlines[line][6] = BA.NumberToString(lineValue - discount * lineValue / 100.0);
            _orderlines[line][7] = starter._database._nulltoempty(items.GetString("monada"));
            _orderlines[line][8] = BA.NumberToString(discount);
            _orderlines[line][12] = "0";
            _orderlines[line][13] = general._iif(getActivityBA(),
                    !starter._database._nulltoempty(items.GetString("name"))
                    .equals(starter._database._nulltoempty(items.GetString("langname"))),
                    starter._database._nulltoempty(items.GetString("langname")),
                    _emptyvalue);
        }
        items.Close();
        // axia is the line value after discount; netaxia removes VAT with 100 / (100 + fpa).
        // Example: 12.4 at 24 gives 12.4 * 100 / 124 = 10 net and 2.4 VAT.
        String totalsQuery = "SELECT SUM(A.QUANTITY) AS totquant, SUM(A.AXIA) AS totaxia,        SUM(A.NETAXIA) AS totnetaxia, SUM(A.AXIA - A.NETAXIA) AS totvataxia  FROM (SELECT (OD.QUANTITY) AS QUANTITY, OD.QUANTITY*OD.UNITPRICE -OD.UNITPRICE*OD.QUANTITY*OD.DISCOUNT/100 AS axia,               OD.QUANTITY*(OD.UNITPRICE*(100/(100 + OD.FPA)))                    - OD.QUANTITY*(OD.UNITPRICE*(100/(100 + OD.FPA)))*OD.DISCOUNT/100 AS netaxia        FROM ORDERSDETAILS OD INNER JOIN PRODUCTS P ON OD.PRODUCTID = P.TGUNIQUEFIELD        WHERE OD.ORDERID = "
                + BA.NumberToString(orderId) + "      ) A ";
        tgrecordset totals = starter._database._newrecordset(totalsQuery.toLowerCase(), "ordersdetails");
        double totalQuantity = starter._database._parsenumber(BA.ObjectToString(totals._getfield("totquant")));
        double totalNet = starter._database._parsenumber(BA.ObjectToString(totals._getfield("totnetaxia")));
        double totalVat = starter._database._parsenumber(BA.ObjectToString(totals._getfield("totvataxia")));
        totals._close();
        receipt[40] = BA.NumberToString(orderId);
        String paragList = _emptyvalue;
        // With sent orders linked, receipt slot 0 becomes a label and their print counters.
        if (paragOrders.getSize() > 0) {
            int lastOrder = paragOrders.getSize() - 1;
            for (int k = 0; k <= lastOrder; k++) {
                if (paragList.length() > 0) {
                    paragList = paragList + ",";
                }
                paragList = paragList + BA.ObjectToString(paragOrders.GetKeyAt(k));
            }
            receipt[0] = paragList;
            if (receipt[0].length() > 0) {
                receipt[0] = "\u0391\u03c1. \u03a0\u03b1\u03c1\u03b1\u03b3. : " + _getprintcounters(receipt[0]);
            }
        }
        // Counters, totals, linked orders and memo go to the header in one update.
        String updateQuery = "Update Orders Set [counter] = " + BA.NumberToString(counter) + ", [day_counter] = "
                + BA.NumberToString(dayCounter) + ", [period_counter] = " + BA.NumberToString(periodCounter) + ", [quantity] = "
                + BA.NumberToString(totalQuantity) + ", [poso] = " + BA.NumberToString(totalNet) + ", [con_parag] = '" + paragList
                + "', [memo] = '" + receipt[0] + "', [fpa] = " + BA.NumberToString(totalVat) + " Where TgUniqueField = "
                + BA.NumberToString(orderId);
        starter._database._execute(updateQuery);
        // Treat documents print a zero amount; others print net plus VAT.
        if (treatParastatiko == 0) {
            receipt[12] = BA.NumberToString(totalNet + totalVat);
        } else {
            receipt[12] = BA.NumberToString(0);
        }
        receipt[47] = cardText;
        if (!cardText.equals(_emptyvalue)) {
            receipt[47] = "\u039a\u0391\u03a1\u03a4\u0391";
        }
        // Remove the paid items from the table
        if (paidIds.length() == 0) {
            // Without fully paid ids and without partial payment, every item of the table, or of
            // the counter when there is no table, is removed; details are detached first so none
            // keeps the id of a deleted row.
            if (partialPayment == 0) {
                String paidItemsQuery = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = "
                        + BA.NumberToString(tableCode);
                // Without a table only the items of the order's counter were charged, as above
                anywheresoftware.b4a.objects.collections.List counterArg = new anywheresoftware.b4a.objects.collections.List();
                counterArg.Initialize();
                if (tableCode <= 0) {
                    paidItemsQuery = paidItemsQuery + " And FP.[counter] = ?";
                    counterArg.Add(orderCounter);
                }
                starter._database._getsql().ExecNonQuery2("Update ParagDetails Set FoodParagID = 0 Where FoodParagID In("
                        + paidItemsQuery + ") ", counterArg);
                starter._database._getsql().ExecNonQuery2("Delete From FoodParag Where TgUniqueField In ("
                        + paidItemsQuery + ") ", counterArg);
            }
        } else {
            // Otherwise the fully paid ids are removed, after their details are detached.
            String paidItemsQuery = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = "
                    + BA.NumberToString(tableCode) + " AND FP.TgUniqueField IN (" + paidIds + ") ";
                starter._database._execute("Update ParagDetails Set FoodParagID = 0 Where FoodParagID In("
                    + paidItemsQuery + ") ");
            starter._database._execute("Delete From FoodParag Where CodeTrapezi = "
                    + BA.NumberToString(tableCode) + " and TgUniqueField IN (" + paidItemsQuery + ")");
        }
        // Items paid only in part keep the rest of their quantity on the table
        if (paidQuantities.getSize() > 0) {
            // Items paid in part keep their unpaid rest on the table; the map holds only items
            // that were not fully paid.
            short lastKey = (short) (paidQuantities.getSize() - 1);
            for (int index = 0; index <= lastKey; index++) {
                if (starter._database._parsenumber(BA.ObjectToString(paidQuantities.GetKeyAt(index))) > 0.0) {
                    int foodParagId = (int) starter._database._parsenumber(BA.ObjectToString(paidQuantities.GetKeyAt(index)));
                    double paidQuantity = starter._database._parsenumber(BA.ObjectToString(paidQuantities.Get(foodParagId)));
                    starter._database._execute("Update FoodParag Set Quantity = (Quantity - "
                            + BA.NumberToString(paidQuantity) + ") Where TgUniqueField=" + BA.NumberToString(foodParagId));
                }
            }
        }
        // The slip prints when the print mode asked for it and printing is not disabled.
        if (deferPrint == 0 && !_printdisabled) {
            printOrderSlip(receipt, tableCode, waiterName);
        }
        // Only table orders change a table's status.
        if (orderKind.equals("S")) {
            _updatetablestatus(tableCode);
        }
        return "OK";
    }

    // Rebuilds a comma separated id list from its numeric entries; other entries become NULL.
    private String _numericidlistnull(String ids) {
        StringBuilder list = new StringBuilder();
        // The -1 limit keeps empty parts, so "4,,x" becomes "4,NULL,NULL".
        for (String id : ids.split(",", -1)) {
            if (list.length() > 0) {
                list.append(",");
            }
            try {
                list.append(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                list.append("NULL");
            }
        }
        return list.toString();
    }

/**
 * Business date as dd/MM/yyyy text. Example: with _cutoffhour 5, a call at 03:00 returns the day
 * before and one at 05:00 returns today; 0 turns the shift off.
 */
public String  _getbusinessdate() throws Exception{
int _t = 0;
String _bdate = "";
if ((_cutoffhour==0)) { 
if (true) return _getdatewithoffset(BA.ObjectToString(""),(short) (0));
 };
_t = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_bdate = "";
// before the cut hour the business day is still the previous date
if ((_t>=_cutoffhour)) { 
_bdate = _getdatewithoffset(BA.ObjectToString(""),(short) (0));
 }else {
_bdate = _getdatewithoffset(BA.ObjectToString(""),(short) (-1));
 };
if (true) return _bdate;
return "";
}
/**
 * Normalizes a date text and moves it by _offset days. The part before the first space is read,
 * dots, dashes and backslashes become slashes, and it is parsed as dd/MM/yyyy; an empty input
 * means now. A parse failure or a year up to 1901 gives an empty string.
 */
public String  _getdatewithoffset(String _date1,short _offset) throws Exception{
String _oldftm = "";
String _tmpstring = "";
long _tempd = 0L;
dateutils._period _prd = null;
// DateTime's date format is global, so the old one is saved here and put back after the temporary
// dd/MM/yyyy format has been used.
_oldftm = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
_tmpstring = "";
_prd = new dateutils._period();
// keep only the first space-separated part (the date) of the input
_tmpstring = general._split(getActivityBA(),_date1," ",1L);
_tmpstring = _tmpstring.replace(".","/");
_tmpstring = _tmpstring.replace("-","/");
_tmpstring = _tmpstring.replace("\\","/");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
try { 
if (_tmpstring.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_tempd = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_tmpstring);
 }else {
_tempd = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_tempd)>1901)) { 
if (_offset==0) { 
_tmpstring = anywheresoftware.b4a.keywords.Common.DateTime.Date(_tempd);
 }else {
// A nonzero offset adds whole days through dateutils._addperiod, so -1 gives the day before.
_prd.Days = _offset;
_tempd = dateutils._addperiod(getActivityBA(),_tempd,_prd);
_tmpstring = anywheresoftware.b4a.keywords.Common.DateTime.Date(_tempd);
 };
 }else {
_tmpstring = "";
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
// The exception is recorded on the BA context and the result is empty.
_tmpstring = "";
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_oldftm);
if (true) return _tmpstring;
return "";
}
/**
 * Lists the lines of table _tnumber for a device as rows of tab-separated fields joined by
 * _detaildelimiter, with a delimiter at the end. Open items come first (Paid 0); a table whose
 * status is past _statusopen also lists the charged lines of its current order group, 1 unpaid and
 * 2 paid.
 */
public String  _buildorderlines(int _tnumber) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _strres = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
short _tstate = 0;
int _tmxid = 0;
int _timnet = 0;
String _ddd = "";
int _i = 0;
String _desc = "";
String _temp = "";
String _row = "";
_strres = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_pairdelimiter = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (43)));
if (_tnumber==0) { 
if (true) return _emptyresult;};
// Status, newest Parag and its IDInternet decide whether charged lines are added and which order
// group they come from.
_tstate = (short) (int) (starter._database._parsenumber(starter._database._getscalar("Select Status From TableDayStatus Where Code = "+BA.NumberToString(_tnumber))));
_tmxid = (int) (starter._database._parsenumber(starter._database._getscalar("Select max(TgUniqueField) From Parag Where Trapezi="+BA.NumberToString(_tnumber))));
_timnet = (int) (starter._database._parsenumber(starter._database._getscalar("Select IDInternet From Parag Where TgUniqueField="+BA.NumberToString(_tmxid))));
_ddd = "SELECT A.PID, A.OrderID, A.Description, A.Quantity, A.Price, A.TgUniqueField, A.Paid, A.paradosi,       A.[With], A.Without, A.Notes, A.Discount, A.MaxDiscount, A.Little, A.Custom, A.Code, A.Name, A.SubCategory, A.SubCategory2 FROM ( SELECT PD.Orderid as PID, FP.[counter] as counter, FP.Description as Description, FP.Quantity as Quantity, FP.Price as Price, FP.[With] as With, FP.Without as Without, FP.TgUniqueField as TgUniqueField,        FP.paradosi as paradosi, 0 as OrderID, 0 as Paid, P1.iOrdinal as iOrdinal, P1.Code as Code, P1.Name as Name, P1.MaxDiscount as MaxDiscount, P1.SubCategory as SubCategory, P1.SubCategory2 as SubCategory2,        FP.Notes as Notes, PD.Discount as Discount, FP.Little as Little, FP.Custom as Custom FROM FoodParag FP Inner Join Products P1 On FP.ProductID = P1.TgUniqueField INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID WHERE FP.CodeTrapezi = "+BA.NumberToString(_tnumber)+" And PD.OrderDetailID = 0 ";
// tables with a status above _statusopen also list the lines of their placed orders
if (_tstate>_statusopen) { 
_ddd = _ddd+"UNION ALL ";
// Charged lines are limited to today's business date, uncancelled orders and documents, and this
// table.
_ddd = _ddd+"SELECT PD.Orderid as PID, CAST(Replace(P.numoforder,'ΣΑΛΑ','') as INT) as [counter],        PD.Description as Description, PD.Quantity as Quantity, PD.UnitPrice as Price, PD.[With] as With, PD.Without as Without,        PD.TgUniqueField as TgUniqueField, 1 AS paradosi, OD.OrderID as OrderID,        (case when OD.Paid  <> 0 then 2 else 1 end) as Paid,        P2.iOrdinal as iOrdinal, P2.Code as Code, P2.Name as Name, P2.MaxDiscount as MaxDiscount, P2.SubCategory, P2.SubCategory2,        PD.Notes as Notes, PD.Discount as Discount, PD.Little as Little, PD.Custom as Custom FROM ParagDetails PD Inner Join Products P2 On PD.ProductID = P2.TgUniqueField INNER JOIN Parag P On PD.OrderID = P.TgUniqueField INNER JOIN OrdersDetails OD ON PD.OrderDetailID = OD.TgUniqueField INNER JOIN Orders O ON OD.OrderID = O.TgUniqueField WHERE P.IDInternet = "+BA.NumberToString(_timnet);
_ddd = _ddd+" And P.Trapezi = "+BA.NumberToString(_tnumber);
_ddd = _ddd+"   And P.cancelled = 0 And PD.cancelled = 0 And PD.completed = 0   And O.DateSt = '"+starter._animastore._getbusinessdate()+"'   And O.canceled = 0 And O.FScanner = 0";
_ddd = _ddd+" And O.Trapezi = "+BA.NumberToString(_tnumber);
 };
// Sorted by Paid, then by order id, so open items come first.
_ddd = _ddd+" ) A ORDER BY A.Paid, A.ORDERID";
_c = starter._database._execquery(_ddd);
if (_c == null) { 
if (true) return _emptyresult;};
if (_c.getRowCount()==0) { 
_c.Close();
if (true) return _emptyresult;
 }else {
_strres.Initialize();
{
final int step = 1;
final int limit = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_c.setPosition(_i);
_desc = starter._database._nulltoempty(_c.GetString2((int) (2)));
// A "<...>" tag in the parent order's notes is put before the description, so moved lines show
// where they came from.
_temp = starter._database._getscalar("select notes from parag where tguniquefield="+BA.NumberToString(_c.GetInt2((int) (0))));
if (_temp.contains("<") && _temp.contains(">")) { 
_desc = "<"+general._getbetween(getActivityBA(),_temp,"<",">")+"> "+_desc;
};
// one tab-separated line per order detail
_row = _desc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
// Fields: description, price, quantity, id, "E" when not delivered, parent order, with, without,
// paid state, notes, discount, max discount, little, custom, code, description again.
_row = _row+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_c.GetDouble2((int) (4)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_c.GetDouble2((int) (3)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(_c.GetInt2((int) (5)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+general._iif(getActivityBA(),starter._database._parsenumber(BA.NumberToString(_c.GetInt2((int) (7))))==0,"E","")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(_c.GetInt2((int) (1)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database._nulltoempty(_c.GetString2((int) (8))).replace(_pairdelimiter,"/")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database._nulltoempty(_c.GetString2((int) (9))).replace(_pairdelimiter,"/")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(_c.GetInt2((int) (6)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_temp = starter._database._nulltoempty(_c.GetString2((int) (10)));
// notes holding a <...> tag are not sent as plain notes
if (_temp.contains("<") && _temp.contains(">")) { 
_temp = "";
 };
_row = _row+_temp+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_c.GetDouble2((int) (11)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_c.GetDouble2((int) (12)))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database._nulltoempty(_c.GetString2((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database._nulltoempty(_c.GetString2((int) (14)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+starter._database._nulltoempty(_c.GetString2((int) (15)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
_row = _row+_desc+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
if (_strres.getLength()>0) { 
_strres.Append(_detaildelimiter);};
_strres.Append(_row);
 }
};
_c.Close();
_strres.Append(_detaildelimiter);
 };
if (true) return _strres.ToString();
return "";
}
/**
 * Formats with exactly _decimals places, no grouping and a comma decimal mark. Example: 1234.5
 * with 2 gives "1234,50"; 0 gives "0,00" whatever _decimals is, and a formatting error gives "0".
 */
public String  _formatamountcomma(double _amount,short _decimals) throws Exception{
String _amountstr = "";
if (_amount==0) { 
if (true) return "0,00";};
try { 
_amountstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount,(int) (0),_decimals,_decimals,anywheresoftware.b4a.keywords.Common.False);
_amountstr = _amountstr.replace(".",",");
// A value formatted with a leading comma gets a 0 in front.
if (_amountstr.startsWith(",")) { 
_amountstr = "0"+_amountstr;};
if (true) return _amountstr;
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (true) return "0";
 };
return "";
}
/**
 * Like _formatamountcomma with a dot decimal mark; both 0 and a formatting error give "0.00".
 */
public String  _formatamountdot(double _amount,short _decimals) throws Exception{
String _amountstr = "";
if (_amount==0) { 
if (true) return "0.00";};
try { 
_amountstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_amount,(int) (0),_decimals,_decimals,anywheresoftware.b4a.keywords.Common.False);
if (_amountstr.startsWith(".")) { 
_amountstr = "0"+_amountstr;};
if (true) return _amountstr;
 } 
       catch (Exception e) {
			ba.setLastException(e);
if (true) return "0.00";
 };
return "";
}
/**
 * IDInternet of the newest Parag of table _nwcode; the transfer, cancel and status queries use it
 * to pick the table's current order group. Table 0 gives 0.
 */
public int  _getlastorderinternalid(int _nwcode) throws Exception{
String _ss = "";
if (_nwcode==0) { 
if (true) return (int) (0);};
_ss = "Select IDInternet From Parag Where Trapezi = "+BA.NumberToString(_nwcode)+" Order By TgUniqueField Desc LIMIT 1";
if (true) return (int) (starter._database._parsenumber(starter._database._getscalar(_ss)));
return 0;
}
/**
 * Turns a comma list of Parag ids into the numbers printed on a receipt: the day counter when
 * PrintDayParagNumber is 1 or -1, else the number inside NumOfOrder. Example: orders numbered
 * "ΣΑΛΑ12" and "ΣΑΛΑ13" give "12,13".
 */
public String  _getprintcounters(String _paragids) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cco = null;
String _result = "";
String _s = "";
short _i = 0;
_cco = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_result = "";
_s = "";
// A list with a non-numeric entry is cleared, and the result is _emptytext.
_paragids = _numericidlist(_paragids);
if (_paragids.length()==0) { 
if (true) return _emptytext;};
// the setting chooses between the daily counter and the order number
if (anywheresoftware.b4a.keywords.Common.Abs(starter._database._parsenumber(general._getsetting(getActivityBA(),"PrintDayParagNumber")))==1) { 
_s = "Select day_counter From Parag Where TgUniqueField In ("+_paragids+") ";
 }else {
_s = "Select CAST(REPLACE(NumOfOrder,'ΣΑΛΑ','') AS int) as Counter From Parag Where TgUniqueField In ("+_paragids+") ";
 };
_cco = starter._database._execquery(_s);
if (_cco.getRowCount()==0) { 
_cco.Close();
if (true) return _emptytext;
 }else {
{
final int step = 1;
final int limit = (short) (_cco.getRowCount()-1);
_i = (short) (0) ;
for (;_i <= limit ;_i = (short) (_i + step) ) {
_cco.setPosition(_i);
if (_result.length()==0) { 
_result = BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_cco.GetInt2((int) (0)))));
 }else {
_result = _result+","+BA.NumberToString(starter._database._parsenumber(BA.NumberToString(_cco.GetInt2((int) (0)))));
 };
 }
};
_cco.Close();
 };
if (true) return _result;
return "";
}
/**
 * All-or-nothing check: one entry that is not a whole number empties the result, while blank
 * entries are skipped. Example: "3, 5" gives "3,5", and "3,x" gives "".
 */
private String _numericidlist(String _ids) {
StringBuilder _sb = new StringBuilder();
for (String _part : _ids.split(",")) {
String _p = _part.trim();
if (_p.length()==0) continue;
long _v;
try {
_v = Long.parseLong(_p);
} catch (NumberFormatException e) {
return "";
}
if (_sb.length()>0) _sb.append(",");
_sb.append(_v);
}
return _sb.toString();
}
/**
 * Id of the retail customer: the cached id while code and id are set, else the pelates row whose
 * eponimo matches _m_pellianname with case ignored, which then fills the cache. With no match a
 * new customer is saved and its id returned without caching, so the next call finds it by name.
 */
public int  _getpellianid() throws Exception{
poseidon.animamenu.wireless.tgrecordset _rec = null;
poseidon.animamenu.wireless.tgappenddata _adp = null;
String _s = "";
_rec = new poseidon.animamenu.wireless.tgrecordset();
_adp = new poseidon.animamenu.wireless.tgappenddata();
if (_m_pellianid!=0 && _m_pelliancode.length()>0) { 
if (true) return _m_pellianid;
 };
_s = "Select code, eponimo, TgUniqueField From Pelates Where upper(eponimo)='"+_m_pellianname.toUpperCase().replace("'","''")+"'";
_rec = starter._database._newrecordset(_s,"");
// unknown customer: add a new one and return its id
if (_rec._getrowcount()==0) { 
_rec._close();
_adp = starter._database._newappenddata("pelates");
_adp._newrow();
_adp._putvalue("code",general._generatecode(getActivityBA()));
_adp._putvalue("eponimo",_m_pellianname);
return _adp._saverow();
 }else {
_m_pellianid = _rec._getuniqueid();
_m_pelliancode = BA.ObjectToString(_rec._getfield("code"));
_rec._close();
return _m_pellianid;
 }
}

    // Counter of the given sale type (S, D or L): 0 for any other type, 1 while the stored counter is 0.
    public int getParagCounter(String _type) throws Exception{
// _sendparag stores this value as the type counter of a new order before _updateparagcounter
// advances the stored counter.
int _ret = 0;
switch (BA.switchObjectToInt(_type.toUpperCase(),"S","D","L")) {
case 0: {
_ret = (int) (starter._database._parsenumber(starter._database._getsysgenobject("SALA_PARAG_COUNTER")));
break; }
case 1: {
_ret = (int) (starter._database._parsenumber(starter._database._getsysgenobject("DELI_PARAG_COUNTER")));
break; }
case 2: {
_ret = (int) (starter._database._parsenumber(starter._database._getsysgenobject("LIAN_PARAG_COUNTER")));
break; }
default: {
return 0; }
}
;
if (_ret==0) {
_ret = 1;};
return _ret;
}

/**
 * Entry point for the creator. innerInitialize runs class_globals first, so delimiters and status
 * codes exist before the schema, settings and printer map are loaded.
 */
public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);

starter._database._isopen();
loadGeneralSettings();

// Leftover temporary orders and device addresses are cleared on start.
starter._database._execute("delete from TemporaryParag");
starter._database._execute("Update Sales Set CurPdaIP = ''");
// Example: HoursChanged "-6" gives 6; 30 is above 23 and becomes 0.
_cutoffhour = (int) (Common.Abs(starter._database._parsenumber(general._getsetting(getActivityBA(),"HoursChanged"))));
if (_cutoffhour>23) {
_cutoffhour = 0;};
// Looks up the retail customer, then clears the cached code so loadPellianSettings reads it again
// from the id.
_m_pellianid = _getpellianid();
_m_pelliancode = emptyText;
loadPellianSettings();
_numofsaleonpayment = (starter._database._istrue(general._getsetting(getActivityBA(),"XreServPlir")));
_stockcontrol = (starter._database._istrue(general._getsetting(getActivityBA(),"DisUpdSynthYpol")));
loadParaskPrinters();
// 48 columns for centered ticket lines.
padWidth = (short) (48);
return "";
}
// Fills the printer name to IP map from paraskprinters when cloud printing with parask is enabled.
public String loadParaskPrinters() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper c = null;
int i = 0;
String pName = "";
String ip = "";
c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The shared printer map is emptied first, so a reload drops printers no longer in the table.
starter._paraskprinters.Initialize();
printLogDisabled = false;
// Printing is disabled when local printing is off or NoEktLog is set.
if (starter._database._istrue(general._getsetting(getActivityBA(),"printlocal"))==false || starter._database._istrue(general._getsetting(getActivityBA(),"NoEktLog"))) {
printLogDisabled = true;};
_printdisabled = printLogDisabled;
// The map is filled only when local printing is on, DefaultPrinter is "cloud" and EnblParask is
// set.
if (starter._database._istrue(general._getsetting(getActivityBA(),"printlocal"))==false) {
return "";};
if ((general._getsetting(getActivityBA(),"DefaultPrinter")).equals("cloud")==false) {
return "";};
paraskEnabled = starter._database._istrue(general._getsetting(getActivityBA(),"EnblParask"));
if (paraskEnabled==anywheresoftware.b4a.keywords.Common.False) {
return "";};
c = starter._database._execquery("select name, printerip from paraskprinters order by name");
if (c.getRowCount()==0) {
c.Close();
return "";};
{
final int step30 = 1;
final short limit30 = (short) (c.getRowCount()-1);
for (i = 0 ; (step30 > 0 && i <= limit30) || (step30 < 0 && i >= limit30); i = ((short)(0 + i + step30))  ) {
c.setPosition(i);
pName = starter._database._nulltoempty(c.GetString2(0));
ip = starter._database._nulltoempty(c.GetString2(1));
starter._paraskprinters.Put((Object)(pName),(Object)(ip));
}
};
c.Close();
// communicate's InitializeParask is queued to run after the map is filled.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba, communicate.getObject(), "InitializeParask");
return "";
}
// Builds the not yet ordered items of a table into delimited text and sends it.
public String sendTableOrder(int iTableCode) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper SB2 = null;
String bookmark = "";
double totalPrice = 0;
String sSQL = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper c = null;
int MaxUnique = 0;
String TName = "";
int i = 0;
int j = 0;
double UnitPrice = 0;
double Quantity = 0;
double Discount = 0;
String cNotes = "";
String cDescription = "";
String cWithWhat = "";
String cWithout = "";
String cLittle = "";
String cWithoutNames = "";
String cCustom = "";
String prd = "";
SB2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Table 0 has nothing to send.
if (iTableCode==0) {
return "";};
bookmark = "Select Status From TableDayStatus Where Code = "+BA.NumberToString(iTableCode);
starter._database._parsenumber(starter._database._getscalar(bookmark));
// The newest Parag of the table gives the waiter name and the notes of the header.
MaxUnique = (int) (starter._database._parsenumber(starter._database._getscalar("Select max(TgUniqueField) From Parag Where Trapezi="+BA.NumberToString(iTableCode))));
bookmark = "select sales.name from sales,Parag where Parag.nameofsale=sales.tguniquefield and parag.TgUniqueField="+BA.NumberToString(MaxUnique);
TName = starter._database._getscalar(bookmark);
// Selects the table's items that are not yet charged, one row per detail.
sSQL = "SELECT A.Code, A.Description, A.Quantity, A.Price,  A.[With], A.Without, A.Notes, A.Discount, A.Little, A.Custom FROM ( SELECT FP.[counter], FP.Description, FP.Quantity, FP.Price, FP.[With], FP.Without, FP.TgUniqueField,  "+
"      FP.paradosi,  "+
"P1.iOrdinal, P1.Code, P1.Name, FP.Notes, PD.Discount, FP.Little, FP.Custom"+
" FROM FoodParag FP Inner Join Products P1 On FP.ProductID = P1.TgUniqueField INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID WHERE FP.CodeTrapezi = "+BA.NumberToString(iTableCode)+" And PD.OrderDetailID = 0 ) A";
c = starter._database._execquery(sSQL);
if (c==null) {
return "";};
if (c.getRowCount()==0) {
c.Close();
return "";};
SB2.Initialize();
{
final int step29 = 1;
final int limit29 = (int) (c.getRowCount()-1);
for (i = 0 ; (step29 > 0 && i <= limit29) || (step29 < 0 && i >= limit29); i = ((int)(0 + i + step29))  ) {
c.setPosition(i);
UnitPrice = starter._database._parsenumber(BA.NumberToString(c.GetDouble2(3)));
Quantity = starter._database._parsenumber(BA.NumberToString(c.GetDouble2(2)));
Discount = starter._database._parsenumber(BA.NumberToString(c.GetDouble2(7)));
cNotes = starter._database._nulltoempty(c.GetString2(6));
// The header total adds price times quantity with no discount taken off.
totalPrice = totalPrice+UnitPrice*Quantity;
cDescription = starter._database._nulltoempty(c.GetString2(1));
cWithoutNames = emptyText;
cWithWhat = starter._database._nulltoempty(c.GetString2(4));
cWithout = starter._database._nulltoempty(c.GetString2(5));
cLittle = starter._database._nulltoempty(c.GetString2(8));
cCustom = starter._database._nulltoempty(c.GetString2(9));
// Without holds "|"-separated product codes. Each is looked up by code, for example "A1|B2" gives
// two lookups whose names are appended after _detaildelimiter.
if (cWithout.length()>0) {
{
final int step78 = 1;
final short limit78 = (short) (general._counttokens(getActivityBA(),cWithout,"|"));
for (j = 1 ; (step78 > 0 && j <= limit78) || (step78 < 0 && j >= limit78); j = ((short)(0 + j + step78))  ) {
prd = general._split(getActivityBA(),cWithout,"|",j);
bookmark = "select name from products where code='"+prd.replace("'", "''")+"'";
cWithoutNames = cWithoutNames+" "+starter._database._getscalar(bookmark);
}
};
cDescription = cDescription+" "+_detaildelimiter+" "+cWithoutNames.trim();};
// Each item is eleven fields, each followed by _detaildelimiter, and the item is closed by
// _recorddelimiter.
SB2.Append(starter._database._nulltoempty(c.GetString2(0))+_detaildelimiter);
SB2.Append(cDescription+_detaildelimiter);
// Price uses _decimals places; quantity and discount use one.
SB2.Append(_formatamountcomma(UnitPrice,_decimals)+_detaildelimiter);
SB2.Append(_formatamountcomma(Quantity,(short) (1))+_detaildelimiter);
SB2.Append(cWithWhat+_detaildelimiter);
SB2.Append(cWithout+_detaildelimiter);
SB2.Append(cNotes+_detaildelimiter);
SB2.Append(_formatamountcomma(Discount,(short) (1))+_detaildelimiter);
SB2.Append(cLittle+_detaildelimiter);
SB2.Append(cCustom+_detaildelimiter);
SB2.Append("1"+_detaildelimiter);
SB2.Append(_recorddelimiter);
}
};
c.Close();
// The header holds "0\" with the table id, the sale name, "1", the notes, the pellian id with
// "\1", the total, "S", an empty field and four zeros. A _recorddelimiter then separates it from
// the item block.
bookmark = "0"+"\\" +BA.NumberToString(iTableCode)+_detaildelimiter+
TName+
_detaildelimiter+"1"+_detaildelimiter+starter._database._getscalar("Select notes From Parag Where TgUniqueField="+BA.NumberToString(MaxUnique))
+_detaildelimiter+BA.NumberToString(_getpellianid())+"\\" +"1"+
_detaildelimiter+
_formatamountcomma(totalPrice,_decimals)+_detaildelimiter+"S"+_detaildelimiter+emptyText+_detaildelimiter+"0"+_detaildelimiter+"0"+_detaildelimiter+"0"+_detaildelimiter+"0"+
_recorddelimiter+SB2.ToString();
// The text goes through _printdocument like a newly sent order, headed by the table's name.
_printdocument(bookmark,_gettablename(iTableCode));
return "";
}

    /**
     * Builds the order ticket from the print text of _sendparag or sendTableOrder, queues it to
     * PrintSubX, then queues one ticket per parask printer named by the lines. It prints only with
     * printlocal set and otherwise answers "OK"; it returns "" after printing and emptyText when
     * the parag number names no Parag row.
     */
    public String _printdocument(String sText, String sTable)
            throws Exception {
        Map m1 = new Map();
        Map m2 = new Map();
        Map m3 = new Map();
        String sParm3 = BA.ObjectToString(Common.Chr(124));
        StringBuilderWrapper sLineBreak = new StringBuilderWrapper();
        StringBuilderWrapper rl = new StringBuilderWrapper();
        Map sNM = new Map();

        if (starter._database._istrue(general._getsetting(getActivityBA(), "printlocal")))
        {
            sNM.Initialize();

            // the first entry holds the header fields, each following entry one order line
            String[] sp1 = Regex.Split(_recorddelimiter, sText);
            // Header fields: 0 "parag\table", 1 waiter, 3 message, 5 net total, 7 payment text, 12
            // a flag that skips printing.
            String[] s = Regex.Split(_detaildelimiter, sp1[0]);
            general._split(getActivityBA(), s[6], "/", 1L);
            String sWaiter = s[1];
            String sMessage = s[3];
            String sPayway = s[7];
            double dNet = starter._database._parsenumber(s[5]);
            double dCash = starter._database._parsenumber(s[8]);
            starter._database._parsenumber(s[10]);
            boolean sPrintLocal;
            // A header with fewer fields raises an exception here, which counts as false, and the
            // ticket prints.
            try {
                sPrintLocal = starter._database._istrue(s[12]);
            } catch (Exception e) {
                ba.setLastException(e);
                sPrintLocal = false;
            }
            // The parag number's sign is dropped.
            int iParagNum = (int) Common.Abs(starter._database._parsenumber(general._split(
                    getActivityBA(), s[0], "\\", 1L)));
            int iTable = (int) starter._database._parsenumber(general._split(
                    getActivityBA(), s[0], "\\", 2L));

            String sTableName = sTable.equals(emptyText) ? BA.NumberToString(iTable) : sTable;

            if (sPrintLocal) {
                return "OK";
            }

            // Settings can turn off the order number and the time on the main ticket.
            boolean sPrintOrderNumber = !starter._database._istrue(general._getsetting(getActivityBA(), "DisPrintParNumberDP"));

            boolean sPrintTime = !starter._database._istrue(general._getsetting(getActivityBA(), "DisPrintParTimeDP"));

            boolean sNoSpace = starter._database._istrue(general._getsetting(getActivityBA(), "DisableProductSpace"));

            int tgfood = (int) starter._database._parsenumber(general._getsetting(getActivityBA(), "FoodDParag"));

            String sparastatiko = starter._database._getscalar("Select parastatiko From Parastatika Where TgUniqueField=" + BA.NumberToString(tgfood));
            // A message that starts with "<" and ends with ">" loses its first tag. Example:
            // "<5>extra>" prints "extra>".
            if ((!sMessage.equals(emptyText)) && (sMessage.charAt(0) == BA.ObjectToChar("<")) && (sMessage.endsWith(">"))) {
                short sLenght = (short) sMessage.indexOf(">");
                if (sLenght == sMessage.length()) {
                    sMessage = emptyText;
                } else {
                    sMessage = sMessage.substring(sLenght + 1);
                }
            }
            String sNumofOrder = "";
            String sDayCounter = "";
            // A nonzero parag number must name a Parag row; the ΣΑΛΑ prefix is removed from its
            // number for printing.
            if (iParagNum != 0) {
                SQL.CursorWrapper sq = starter._database._execquery("Select numoforder, type_counter, period_counter, day_counter From Parag Where TgUniqueField = " + BA.NumberToString(iParagNum));
                if (sq.getRowCount() != 0) {
                    sq.setPosition(0);
                    sNumofOrder = starter._database._nulltoempty(sq.GetString("numoforder"));
                    sNumofOrder = sNumofOrder.replace("ΣΑΛΑ", emptyText);

                    sDayCounter = BA.NumberToString(sq.GetInt("day_counter"));

                    sq.Close();
                } else {
                    sq.Close();
                    return emptyText;
                }
            }
            m1.Initialize();
            m2.Initialize();
            m3.Initialize();
            String tgprodcode = emptyText;
            short iLineCount = (short) (sp1.length - 1);
            // collect the materials of every line with their quantities
            for (short posofline = 1; posofline <= iLineCount; posofline = (short)(posofline + 1)) {
                // First pass per item: the with list (field 4) holds a code and a quantity joined
                // by _pairdelimiter per entry. A code also in the little list (field 8) counts 1;
                // one in the custom list (field 9) counts 1 and takes the custom quantity as flag;
                // others keep their own quantity, with 0 read as 1. Example: CHEESE with 2 and HAM
                // with none give codes "CHEESE\HAM" and quantities "2\1".
                s = Regex.Split(_detaildelimiter, sp1[posofline]);
                String docprodcode = s[0].trim();
                if (tgprodcode.length() > 0) {
                    tgprodcode = tgprodcode + ", ";
                }
                tgprodcode = tgprodcode + "'" + docprodcode.toLowerCase() + "'";
                String docproperty = s[4].trim();

                String docproperty2 = s[8].trim();

                String sdocsize = s[9].trim();
                if (docproperty.length() != 0) {
                    String sprodcode = emptyText;
                    short spar = (short) general._counttokens(getActivityBA(), docproperty, _listoptionsdelimiter);

                    String spro2 = sprodcode;
                    String sQuantities = spro2;
                    for (short posofline2 = 1; posofline2 <= spar; posofline2 = (short)(posofline2 + 1))
                    {
                        String sline1 = general._split(getActivityBA(), docproperty, _listoptionsdelimiter, posofline2);

                        String spro1 = general._split(getActivityBA(), sline1, _pairdelimiter, 1);

                        String smarkadapros = general._split(getActivityBA(), sline1, _pairdelimiter, 2);

                        if (starter._database._parsenumber(smarkadapros) == 0.0) {
                            smarkadapros = "1";
                        }
                        double dposp = starter._database._parsenumber(smarkadapros);
                        if (spro2.length() > 0) {
                            spro2 = spro2 + "\\";
                        }
                        boolean addpro1 = false;
                        short p = (short) general._counttokens(getActivityBA(), docproperty2, _listoptionsdelimiter);
                        for (int posofline3 = 1; posofline3 <= p; posofline3++) {
                            String tgpro = general._split(
                                    getActivityBA(), docproperty2, _listoptionsdelimiter, posofline3);
                            if (spro1.toLowerCase().equals(tgpro.toLowerCase())) {
                                dposp = 1.0;
                                addpro1 = true;
                                break;
                            }
                        }

                        if (!addpro1) {
                            boolean addpro = false;
                            p = (short) general._counttokens(getActivityBA(), sdocsize, _listoptionsdelimiter);
                            for (int posofline4 = 1; posofline4 <= p; posofline4++) {
                            String tgpro = general._split(
                                        getActivityBA(), sdocsize, _listoptionsdelimiter, posofline4);
                                String tgproname = general._split(getActivityBA(), tgpro, _pairdelimiter, 1);
                                smarkadapros = general._split(getActivityBA(), tgpro, _pairdelimiter, 2);
                                if (spro1.toLowerCase().equals(tgproname.toLowerCase())) {
                                    dposp = 1.0;
                                    addpro = true;
                                    break;
                                }
                            }
                            spro2 = spro2 + general._iif(getActivityBA(), addpro, smarkadapros, "0");
                        } else {
                            spro2 = spro2 + "1";
                        }
                        if (sprodcode.length() == 0) {
                            sprodcode = spro1.toUpperCase();
                            sQuantities = BA.NumberToString(dposp);
                        } else {
                            sprodcode = sprodcode + "\\" + spro1.toUpperCase();
                            sQuantities = sQuantities + "\\" + BA.NumberToString(dposp);
                        }
                    }
                    // Maps keyed by line index: m1 holds the codes, m2 the quantities and m3 the
                    // flags, joined by "\".
                    m1.Put(Short.valueOf(posofline), sprodcode);
                    m2.Put(Short.valueOf(posofline), sQuantities);
                    m3.Put(Short.valueOf(posofline), spro2);
                }
            }
            sLineBreak.Initialize();
            // Chr(20) ends each ticket row.
            sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

            if (!general._getsetting(getActivityBA(), "CompanyFirma").equals(emptyText)) {
                sLineBreak.Append(centerText(general._getsetting(getActivityBA(), "CompanyFirma")) + BA.ObjectToString(Common.Chr(20)));

                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            if (sPrintOrderNumber)
            {
                sLineBreak.Append(centerText(sparastatiko + "  " + sNumofOrder) + BA.ObjectToString(Common.Chr(20)));
                if (starter._database._istrue(general._getsetting(getActivityBA(), "PrintDayParagNumber"))) {
                    sLineBreak.Append(centerText("Ημερήσια Αρίθμηση : " + sDayCounter) + BA.ObjectToString(Common.Chr(20)));
                }

                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            sLineBreak.Append("Τραπέζι : " + sTableName + BA.ObjectToString(Common.Chr(20)));

            if (sPrintTime)
            {
                sLineBreak.Append("Ώρα :" + DateTime.Date(DateTime.getNow()) + BA.ObjectToString(Common.Chr(20)));
            }

            String docrl = "";
            if (!sWaiter.equals("")) {
                sLineBreak.Append("Σερβιτόρος : " + sWaiter + BA.ObjectToString(Common.Chr(20)));
            }

            if (sPayway.length() > 0) {
                sLineBreak.Append(sPayway.replace(sParm3, ", ") + BA.ObjectToString(Common.Chr(20)));
            }

            sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

            short iPos = (short) (sp1.length - 1);

            String sPropertyRow = "";
            String sMaterialsRow = "";
            double dDiscountTotal = 0.0D;
            int sretn = 0;
            // Second pass writes one block per line with a nonzero quantity; printers are
            // collected from zero-quantity lines too.
            for (int index = 1; index <= iPos; index = (short)(index + 1))
            {
                s = Regex.Split(_detaildelimiter, sp1[index]);
                String LastRow = s[0].trim();
                double dPrice = starter._database._parsenumber(s[2]);
                double dLineQuantity = starter._database._parsenumber(s[3]);
                s[4].trim();
                s[5].trim();
                s[8].trim();
                s[9].trim();
                double dDiscountPercent = starter._database._parsenumber(s[7]);
                String sPrinters = s[10].trim();
                double dLineValue = dPrice * dLineQuantity;
                dDiscountTotal += dLineValue * dDiscountPercent / 100.0D;
                // remember every known printer station this line goes to
                if ((!sPrinters.equals(emptyText)) && (starter._paraskprinters.getSize() > 0))
                {
                    short f = (short) general._counttokens(getActivityBA(), sPrinters, "/");
                    for (int sloop = 1; sloop <= f; sloop = (short)(sloop + 1)) {
                        String sPrinter = general._split(getActivityBA(), sPrinters, "/", sloop);
                        if (starter._paraskprinters.ContainsKey(sPrinter) && !sNM.ContainsKey(sPrinter)) {
                            sNM.Put(sPrinter, starter._paraskprinters.Get(sPrinter));
                        }
                    }
                }

                if (dLineQuantity != 0.0D) {
                    // Materials are printed by their product names: codes that ProdTemplate marks
                    // IsProperty for this product go on a row under the item as "name (x2)",
                    // others on the materials row as "2 x name"; a quantity of 1 shows no count.
                    if (m1.ContainsKey(Short.valueOf((short) index))) {
                        short iParts = (short) general._counttokens(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\");

                        for (int j = 1; j <= iParts; j = (short)(j + 1))
                        {
                            long l = j;
                            String docprodcode = general._split(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\", l);
                            String sline1 = "Select IsProperty From ProdTemplate Where upper(materialcode) = '" + docprodcode.replace("'", "''") + "' and upper(productcode)='" + LastRow.toUpperCase().replace("'", "''") + "'";
                            if (starter._database._istrue(starter._database._getscalar(sline1)))
                            {
                                String sLine = emptyText;
                                if (m2.ContainsKey(Short.valueOf((short) index))) {
                                    double dQuantity = starter._database._parsenumber(general._split(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                    if (m3.ContainsKey(Short.valueOf((short) index))) {
                                        general._split(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                    }
                                    if (dQuantity > 1.0) {
                                        sLine = " (x" + BA.NumberToString(dQuantity) + ")";
                                    }
                                }

                                if (sPropertyRow.length() == 0) {
                                    sPropertyRow = " " + _getmaterialname(docprodcode) + sLine;
                                } else {
                                    sPropertyRow = sPropertyRow + ", " + _getmaterialname(docprodcode) + sLine;
                                }
                            }
                            else
                            {
                                String sLine = emptyText;
                                if (m2.ContainsKey(Short.valueOf((short) index))) {
                                    double dQuantity = starter._database._parsenumber(general._split(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                    if (m3.ContainsKey(Short.valueOf((short) index))) {
                                        general._split(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                    }
                                    if (dQuantity > 1.0) {
                                        sLine = BA.NumberToString(dQuantity) + " x ";
                                    }
                                }

                                if (sMaterialsRow.length() == 0) {
                                    sMaterialsRow = sLine + _getmaterialname(docprodcode);
                                } else {
                                    sMaterialsRow = sMaterialsRow + ", " + sLine + _getmaterialname(docprodcode);
                                }
                            }
                        }
                    }
                    String tgpro;
                    // Notes containing ΠΡΩΤΟ or ΔΕΥΤΕΡΟ group the items: a heading is printed when
                    // a group starts and a 35-star line when the group changes. docrl keeps the
                    // previous line's group.
                    if (s[6].contains("ΠΡΩΤΟ")) {
                        if ((!docrl.equals(emptyText)) && (!docrl.equals("ΠΡΩΤΟ"))) {
                            sLineBreak.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                        }
                        if (sretn != 1) {
                            sLineBreak.Append("ΠΡΩΤΑ" + BA.ObjectToString(Common.Chr(20)));
                            tgpro = "ΠΡΩΤΟ";
                            sretn = 1;
                        } else {
                            tgpro = "ΠΡΩΤΟ";
                        }
                    }
                    else if (s[6].contains("ΔΕΥΤΕΡΟ")) {
                        if ((!docrl.equals(emptyText)) && (!docrl.equals("ΔΕΥΤΕΡΟ"))) {
                            sLineBreak.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                        }
                        if (sretn != 2) {
                            sLineBreak.Append("ΔΕΥΤΕΡΑ" + BA.ObjectToString(Common.Chr(20)));
                            tgpro = "ΔΕΥΤΕΡΟ";
                            sretn = 2;
                        } else {
                            tgpro = "ΔΕΥΤΕΡΟ";
                        }
                    }
                    else {
                        if (!docrl.equals(emptyText)) {
                            tgpro = "BLANK";
                            if (!docrl.equals("BLANK")) {
                                sLineBreak.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                            } else {
                                tgpro = docrl;
                            }
                        } else {
                            tgpro = docrl;
                        }
                        sretn = 0;
                    }
                    // When the description contains _excludekeyword, the item row gets the text
                    // before it. The materials row follows, then the text from the keyword onward
                    // on its own row.
                    if (s[1].contains(_excludekeyword)) {
                        short posofline = (short) s[1].indexOf(_excludekeyword);
                        String slinestr = general._left(
                                getActivityBA(), s[1], posofline - 1);

                        LastRow = BA.NumberToString(dLineQuantity) + " x " + slinestr;
                        sLineBreak.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                        if (sPropertyRow.trim().length() > 0) {
                            sLineBreak.Append(sPropertyRow + BA.ObjectToString(Common.Chr(20)));
                        }
                        short iSplit = (short) s[1].indexOf(_excludekeyword);
                        sLineBreak.Append(s[1].substring(iSplit) + BA.ObjectToString(Common.Chr(20)));
                    } else {
                        LastRow = BA.NumberToString(dLineQuantity) + " x " + s[1];

                        sLineBreak.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                        if (sPropertyRow.trim().length() > 0) {
                            sLineBreak.Append(sPropertyRow + BA.ObjectToString(Common.Chr(20)));
                        }
                    }
                    sPropertyRow = emptyText;

                    if (sMaterialsRow.trim().length() > 0) {
                        tgprodcode = materialsLabel + " " + sMaterialsRow;
                        sMaterialsRow = emptyText;
                        sLineBreak.Append(tgprodcode + BA.ObjectToString(Common.Chr(20)));
                    }

                    // The notes are printed without the group words.
                    if (s[6].trim().length() > 0)
                    {
                        String sline1 = s[6].replace("ΠΡΩΤΟ", emptyText);

                        sline1 = sline1.replace("ΔΕΥΤΕΡΟ", emptyText);

                        if (sline1.trim().length() > 0) {
                            sLineBreak.Append("Σχόλιο: " + sline1.trim() + BA.ObjectToString(Common.Chr(20)));
                        }
                    }
                    // The item's value is printed unless NoPrintDeltioAxia is set.
                    if (!starter._database._istrue(general._getsetting(getActivityBA(), "NoPrintDeltioAxia")))
                    {
                        sLineBreak.Append("Αξία     : " + general._formatamount(getActivityBA(), BA.NumberToString(dLineValue)) + BA.ObjectToString(Common.Chr(20)));
                    }

                    // DisableProductSpace puts a single blank row at the end instead of one after
                    // each item.
                    if (!sNoSpace) {
                        sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                    }

                    docrl = tgpro;
                }
            }
            if (sNoSpace) {
                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            // The printed total is the header net minus line discounts. Example: net 20 with a 10
            // discount on a value of 20 prints discount 2 and total 18.
            double DnetValuediscounted = dNet - dDiscountTotal;
            if (!starter._database._istrue(general._getsetting(getActivityBA(), "NoPrintDeltioAxia")))
            {
                if (dDiscountTotal != 0.0D) {
                    sLineBreak.Append("Έκπτωση : " + general._formatamount(getActivityBA(), BA.NumberToString(dDiscountTotal)) + BA.ObjectToString(Common.Chr(20)));
                }

                sLineBreak.Append("Σύνολο   : " + general._formatamount(getActivityBA(), BA.NumberToString(DnetValuediscounted)) + BA.ObjectToString(Common.Chr(20)));
            }

            if (sMessage.trim().length() != 0) {
                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                sLineBreak.Append(sMessage.trim() + BA.ObjectToString(Common.Chr(20)));
                sLineBreak.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
            }

            // The main ticket is queued first; station tickets follow.
            Common.CallSubDelayed2(ba, communicate.getObject(), "PrintSubX", sLineBreak.ToString());
            // one ticket per printer station, holding only the lines sent to it
            if (sNM.getSize() > 0) {
                short iLast = (short) (sNM.getSize() - 1);
                for (short r = 0; r <= iLast; r = (short)(r + 1))
                {
                    String sPrinterName = BA.ObjectToString(sNM.GetKeyAt(r));
                    docrl = "";
                    sretn = 0;

                    // Station tickets show order number and time regardless of settings, and list
                    // the lines with a positive quantity that name this printer, with no values or
                    // totals.
                    rl.Initialize();

                    rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

                    rl.Append(centerText(sparastatiko + "  " + sNumofOrder) + BA.ObjectToString(Common.Chr(20)));
                    rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

                    rl.Append("Τραπέζι : " + sTableName + BA.ObjectToString(Common.Chr(20)));

                    rl.Append("Ώρα :" + DateTime.Date(DateTime.getNow()) + BA.ObjectToString(Common.Chr(20)));

                    if (!sWaiter.equals("")) {
                        rl.Append("Σερβιτόρος : " + sWaiter + BA.ObjectToString(Common.Chr(20)));
                    }

                    if (sPayway.length() > 0) {
                        rl.Append(sPayway.replace(sParm3, ", ") + BA.ObjectToString(Common.Chr(20)));
                    }

                    rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));

                    short iPrinterPos = (short) (sp1.length - 1);

                    String sStationPropertyRow = "";
                    String sStationMaterialsRow = "";

                    for (int index = 1; index <= iPrinterPos; index = (short)(index + 1))
                    {
                s = Regex.Split(_detaildelimiter, sp1[index]);
                        double dLineQuantity = starter._database._parsenumber(s[3]);

                        if (dLineQuantity <= 0.0D) {
                            continue;
                        }

                        String sPrinters = s[10].trim();
                    short f = (short) general._counttokens(getActivityBA(), sPrinters, "/");
                        boolean bFound = false;
                        for (int sloop = 1; sloop <= f; sloop = (short)(sloop + 1)) {
                            if (sPrinterName.equals(general._split(getActivityBA(), sPrinters, "/", sloop))) {
                                bFound = true;
                                break;
                            }
                        }
                        if (!bFound) {
                            continue;
                        }

                        String sprodcode = s[0].trim();
                        starter._database._parsenumber(s[2]);
                        s[4].trim();
                        s[5].trim();
                        s[8].trim();
                        s[9].trim();

                        if (m1.ContainsKey(Short.valueOf((short) index))) {
                        short iParts = (short) general._counttokens(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\");
                            for (int sloop = 1; sloop <= iParts; sloop = (short)(sloop + 1))
                            {
                                long l = sloop;
                            String docprodcode = general._split(getActivityBA(), BA.ObjectToString(m1.Get(Short.valueOf((short) index))), "\\", l);
                                String sline1 = "Select IsProperty From ProdTemplate Where upper(materialcode) = '" + docprodcode.replace("'", "''") + "' and upper(productcode)='" + sprodcode.toUpperCase().replace("'", "''") + "'";
                            if (starter._database._istrue(starter._database._getscalar(sline1)))
                                {
                                    String sLine = emptyText;
                                    if (m2.ContainsKey(Short.valueOf((short) index))) {
                                    double dQuantity = starter._database._parsenumber(general._split(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                        if (m3.ContainsKey(Short.valueOf((short) index))) {
                                        general._split(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                        }
                                        if (dQuantity > 1.0) {
                                            sLine = " (x" + BA.NumberToString(dQuantity) + ")";
                                        }
                                    }

                                    if (sStationPropertyRow.length() == 0) {
                                        sStationPropertyRow = " " + _getmaterialname(docprodcode) + sLine;
                                    } else {
                                        sStationPropertyRow = sStationPropertyRow + ", " + _getmaterialname(docprodcode) + sLine;
                                    }
                                }
                                else
                                {
                                    String sLine = emptyText;
                                    if (m2.ContainsKey(Short.valueOf((short) index))) {
                                    double dQuantity = starter._database._parsenumber(general._split(getActivityBA(), BA.ObjectToString(m2.Get(Short.valueOf((short) index))), "\\", l));
                                        if (m3.ContainsKey(Short.valueOf((short) index))) {
                                        general._split(getActivityBA(), BA.ObjectToString(m3.Get(Short.valueOf((short) index))), "\\", l);
                                        }
                                        if (dQuantity > 1.0) {
                                            sLine = BA.NumberToString(dQuantity) + " x ";
                                        }
                                    }

                                    if (sStationMaterialsRow.length() == 0) {
                                        sStationMaterialsRow = sLine + _getmaterialname(docprodcode);
                                    } else {
                                        sStationMaterialsRow = sStationMaterialsRow + ", " + sLine + _getmaterialname(docprodcode);
                                    }
                                }
                            }
                        }
                        if (s[6].contains("ΠΡΩΤΟ")) {
                            if ((!docrl.equals(emptyText)) && (!docrl.equals("ΠΡΩΤΟ"))) {
                                rl.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                            }
                            if (sretn != 1) {
                                rl.Append("ΠΡΩΤΑ" + BA.ObjectToString(Common.Chr(20)));
                                docrl = "ΠΡΩΤΟ";
                                sretn = 1;
                            } else {
                                docrl = "ΠΡΩΤΟ";
                            }
                        }
                        else if (s[6].contains("ΔΕΥΤΕΡΟ")) {
                            if ((!docrl.equals(emptyText)) && (!docrl.equals("ΔΕΥΤΕΡΟ"))) {
                                rl.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                            }
                            if (sretn != 2) {
                                rl.Append("ΔΕΥΤΕΡΑ" + BA.ObjectToString(Common.Chr(20)));
                                docrl = "ΔΕΥΤΕΡΟ";
                                sretn = 2;
                            } else {
                                docrl = "ΔΕΥΤΕΡΟ";
                            }
                        }
                        else {
                            if ((!docrl.equals(emptyText)) && (!docrl.equals("BLANK"))) {
                                rl.Append(general._repeatchar(getActivityBA(), 35, "*") + BA.ObjectToString(Common.Chr(20)));
                                docrl = "BLANK";
                            }
                            sretn = 0;
                        }
                        String LastRow;
                    if (s[1].contains(_excludekeyword)) {
                        short posofline = (short) s[1].indexOf(_excludekeyword);
                        String slinestr = general._left(
                                    getActivityBA(), s[1], posofline - 1);

                            LastRow = BA.NumberToString(dLineQuantity) + " x " + slinestr;
                            rl.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                            if (sStationPropertyRow.trim().length() > 0) {
                                rl.Append(sStationPropertyRow + BA.ObjectToString(Common.Chr(20)));
                            }
                        short iSplit = (short) s[1].indexOf(_excludekeyword);
                            rl.Append(s[1].substring(iSplit) + BA.ObjectToString(Common.Chr(20)));
                        } else {
                            LastRow = BA.NumberToString(dLineQuantity) + " x " + s[1];
                            rl.Append(LastRow + BA.ObjectToString(Common.Chr(20)));
                            if (sStationPropertyRow.trim().length() > 0) {
                                rl.Append(sStationPropertyRow + BA.ObjectToString(Common.Chr(20)));
                            }
                        }
                        sStationPropertyRow = emptyText;

                        if (sStationMaterialsRow.trim().length() > 0) {
                            tgprodcode = materialsLabel + " " + sStationMaterialsRow;
                            sStationMaterialsRow = emptyText;
                            rl.Append(tgprodcode + BA.ObjectToString(Common.Chr(20)));
                        }

                        if (s[6].trim().length() > 0)
                        {
                            String sline1 = s[6].replace("ΠΡΩΤΟ", emptyText);

                            sline1 = sline1.replace("ΔΕΥΤΕΡΟ", emptyText);

                            if (sline1.trim().length() > 0) {
                                rl.Append("Σχόλιο: " + sline1.trim() + BA.ObjectToString(Common.Chr(20)));
                            }
                        }

                        if (!sNoSpace) {
                            rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                        }
                    }

                    if (sMessage.trim().length() != 0) {
                        rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                        rl.Append(sMessage.trim() + BA.ObjectToString(Common.Chr(20)));
                        rl.Append(emptyText + BA.ObjectToString(Common.Chr(20)));
                    }

                    // Each station ticket is queued to PrintParask with its printer name.
                    Common.CallSubDelayed3(ba, communicate.getObject(), "PrintParask", sPrinterName, rl.ToString());
                }
            }
            return "";
        }

        // With printlocal off nothing is printed.
        return "OK";
    }

    /**
     * Prints the payment slip of the order that _createorder has just put in _orderlines, from its
     * receipt slots, so it must run after _createorder fills the grid. The text is queued to
     * PrintSubX.
     */
    public String printOrderSlip(String[] orderFields, int table, String waiter)
            throws Exception {
        // row 0, column 0 holds the number of item rows that follow
        short lineCount = (short) (int) Double.parseDouble(_orderlines[0][0]);
        StringBuilderWrapper text = new StringBuilderWrapper();
        String tableName = _gettablename(table);
        // A positive slot 30 suppresses the slip.
        if ((int) starter._database._parsenumber(orderFields[30]) > 0) {
            return "";
        }
        double total = starter._database._parsenumber(orderFields[12]);
        String cardPayment = orderFields[47].trim();
        text.Initialize();
        if (!general._getsetting(getActivityBA(), "CompanyFirma")
                .equals(blankValue)) {
            text.Append(centerText(general._getsetting(getActivityBA(),
                    "CompanyFirma")) + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append(centerText(orderFields[2] + "   " + orderFields[3])
                + BA.ObjectToString(Common.Chr(20)));
        text.Append(centerText(orderFields[1]) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u03a4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9 : " + tableName + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u03a3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03bf\u03c2 : " + waiter
                + BA.ObjectToString(Common.Chr(20)));
        // With PrintParagTime set, the parag numbers (unless "0") and the order memo are printed.
        if (starter._database._istrue(general._getsetting(getActivityBA(),
                "PrintParagTime"))) {
            if (!orderFields[0].trim().equals(BA.NumberToString(0))) {
                text.Append(orderFields[0] + BA.ObjectToString(Common.Chr(20)));
            }
            if (orderFields[36].trim().length() > 0) {
                text.Append("\u038f\u03c1\u03b1 \u03a0\u03b1\u03c1\u03b1\u03b3.: " + orderFields[36]
                        + BA.ObjectToString(Common.Chr(20)));
            }
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        // Column widths 17, 7, 6, 7 and 7 with four spaces fill 48 characters.
        text.Append(general._padtext(getActivityBA(), "\u03a0\u03b5\u03c1\u03b9\u03b3\u03c1\u03b1\u03c6\u03ae",
                17, true) + general._spaces(getActivityBA(), 1)
                + general._padtext(getActivityBA(), "\u03a4\u03b9\u03bc\u03ae", 7, false)
                + general._spaces(getActivityBA(), 1)
                + general._padtext(getActivityBA(), "\u03a0\u03bf\u03c3", 6, false)
                + general._spaces(getActivityBA(), 1)
                + general._padtext(getActivityBA(), "\u0391\u03be\u03af\u03b1", 7, false)
                + general._spaces(getActivityBA(), 1)
                + general._padtext(getActivityBA(), "\u03a6\u03a0\u0391%", 7, false)
                + BA.ObjectToString(Common.Chr(20)));
        for (int line = 1; line <= lineCount; line = (short) (line + 1)) {
            // Row: name cut to 17, price, quantity, price times quantity and VAT rate. Example:
            // price 3.5 and quantity 2 print 7.00; the discounted value in column 6 is not used
            // here.
            String row = general._padtext(getActivityBA(),
                    general._truncatetext(getActivityBA(),
                    _orderlines[line][2], 17), 17, true)
                    + general._spaces(getActivityBA(), 1) + general._padtext(getActivityBA(),
                    _formatamountdot(Double.parseDouble(_orderlines[line][3]),
                    _decimals), 7, false)
                    + general._spaces(getActivityBA(), 1) + general._padtext(getActivityBA(),
                    _orderlines[line][5], 6, false)
                    + general._spaces(getActivityBA(), 1) + general._padtext(getActivityBA(),
                    _formatamountdot(starter._database._parsenumber(_orderlines[line][3])
                    * starter._database._parsenumber(_orderlines[line][5]),
                    _decimals), 7, false)
                    + general._spaces(getActivityBA(), 1) + general._padtext(getActivityBA(),
                    _orderlines[line][4], 7, false);
            text.Append(row + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        // The paid amount is receipt slot 12; a card text adds a card line.
        text.Append("\u03a0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae  : "
                + general._formatamount(getActivityBA(), BA.NumberToString(total)) + BA.ObjectToString(Common.Chr(20)));
        if (cardPayment.length() > 0) {
            text.Append(separatorLine
                    + BA.ObjectToString(Common.Chr(20)));
            text.Append("\u03a0\u039b\u0397\u03a1\u03a9\u039c\u0397 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391"
                    + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u039c\u0397 \u039d\u039f\u039c\u0399\u039c\u0397 \u0391\u03a0\u039f\u0394\u0395\u0399\u039e\u0397"
                + BA.ObjectToString(Common.Chr(20)));
        Common.CallSubDelayed2(ba, communicate.getObject(), "PrintSubX", text.ToString());
        return "";
    }

    /**
     * Prints the current bill of a table: today's uncancelled charged orders (FScanner 0) that
     * still have an open, uncancelled detail, leaving out the Kerasma document type. Lines are
     * merged by product, description and price, and the total adds the discounted line values.
     * Answers "OK", or separatorLine when there is nothing to print.
     */
    public String printTableBill(int table) throws Exception {
        int excludedDocument = (int) starter._database._parsenumber(general._getsetting(getActivityBA(),
                "Kerasma"));
        StringBuilderWrapper text = new StringBuilderWrapper();
        Map quantities = new Map();
        // A Kerasma id of 0 or less removes the filter.
        String excludeFilter = excludedDocument > 0 ? " and parastatika.tguniquefield<>" + BA.NumberToString(excludedDocument) : "";
        String pendingOrdersQuery = "Select Distinct O.TgUniqueField From OrdersDetails OD Inner Join Orders O On OD.OrderID = O.TgUniqueField Inner Join ParagDetails PD On OD.TgUniqueField = PD.OrderDetailID Where O.datest = '"
                + _getbusinessdate()
                + "' And O.fscanner = 0 And PD.completed = 0 and PD.cancelled=0   and O.canceled = 0 and O.Trapezi = "
                + BA.NumberToString(table);
        String ordersQuery = "select orders.tguniquefield, orders.fscanner from orders, parastatika where orders.datest = '"
                + _getbusinessdate()
                + "' and orders.fscanner = 0   and orders.parastatiko = parastatika.tguniquefield   and orders.canceled = 0 and orders.trapezi = "
                + BA.NumberToString(table) + excludeFilter + "  and orders.TgUniqueField in (" + pendingOrdersQuery
                + ") order by orders.TgUniqueField DESC";
        SQL.CursorWrapper orders = starter._database._execquery(ordersQuery);
        if (orders == null) {
            return separatorLine;
        }
        if (orders.getRowCount() == 0) {
            orders.Close();
            return separatorLine;
        }
        text.Initialize();
        quantities.Initialize();
        if (!general._getsetting(getActivityBA(), "CompanyFirma")
                .equals(blankValue)) {
            text.Append(centerText(general._getsetting(getActivityBA(),
                    "CompanyFirma")) + BA.ObjectToString(Common.Chr(20)));
            text.Append(separatorLine
                    + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(centerText("\u039b\u03bf\u03b3\u03b1\u03c1\u03b9\u03b1\u03c3\u03bc\u03cc\u03c2 \u03c4\u03c1\u03b1\u03c0\u03b5\u03b6\u03b9\u03bf\u03cd "
                + _gettablename(table)) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u038f\u03c1\u03b1 :" + DateTime.Date(DateTime.getNow()) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append(general._padtext(getActivityBA(), "\u03a0\u03b5\u03c1\u03b9\u03b3\u03c1\u03b1\u03c6\u03ae",
                30, true) + general._spaces(getActivityBA(), 1)
                + general._padtext(getActivityBA(), "\u0391\u03be\u03af\u03b1", 7, false)
                + general._spaces(getActivityBA(), 1)
                + general._padtext(getActivityBA(), "\u03a0\u03bf\u03c3.", 6, false)
                + BA.ObjectToString(Common.Chr(20)));
        int lastOrder = orders.getRowCount() - 1;
        double total = 0.0;
        for (int orderIndex = 0; orderIndex <= lastOrder; orderIndex++) {
            orders.setPosition(orderIndex);
            int orderId = (int) starter._database._parsenumber(BA.NumberToString(orders.GetInt2(0)));
            // Lines are joined to their uncancelled details; an order with none ends the bill
            // without printing.
            SQL.CursorWrapper details = starter._database._execquery("select OrdersDetails.ProductID, OrdersDetails.Description as [name],OrdersDetails.Quantity,Products.monada, OrdersDetails.UnitPrice, OrdersDetails.tguniquefield,(OrdersDetails.UnitPrice*OrdersDetails.Quantity)-((OrdersDetails.discount/100)*(OrdersDetails.UnitPrice*OrdersDetails.quantity)) AS total  from OrdersDetails, ParagDetails, products where OrdersDetails.ProductID=Products.TgUniqueField and OrdersDetails.TgUniqueField = ParagDetails.OrderDetailID and ParagDetails.cancelled=0 and OrdersDetails.OrderID = "
                    + BA.NumberToString(orderId));
            if (details.getRowCount() == 0) {
                orders.Close();
                details.Close();
                return separatorLine;
            }
            int lastDetail = details.getRowCount() - 1;
            for (int detailIndex = 0; detailIndex <= lastDetail; detailIndex++) {
                details.setPosition(detailIndex);
                // same product, description and price are summed into one line
                String key = details.GetString2(0) + _detaildelimiter
                        + details.GetString2(1) + _detaildelimiter
                        + BA.NumberToString(details.GetDouble2(4));
                // Example: two orders each with 2 of the same product at 3.00 give one line with
                // quantity 4.
                double quantity = starter._database._parsenumber(BA.NumberToString(details.GetDouble2(2)));
                if (quantities.ContainsKey(key)) {
                    quantity = starter._database._parsenumber(BA.ObjectToString(quantities.Get(key)))
                            + quantity;
                }
                quantities.Put(key, quantity);
                total += starter._database._parsenumber(BA.NumberToString(details.GetDouble("total")));
            }
            details.Close();
        }
        orders.Close();
        int lastEntry = quantities.getSize() - 1;
        for (int entryIndex = 0; entryIndex <= lastEntry; entryIndex++) {
            double quantity = BA.ObjectToNumber(quantities.GetValueAt(entryIndex));
            String key = BA.ObjectToString(quantities.GetKeyAt(entryIndex));
            // The key's second and third parts give the printed description, cut to 30, and the
            // price.
            String description = general._truncatetext(getActivityBA(),
                    general._split(getActivityBA(), key,
                    _detaildelimiter, 2), 30);
            double unitPrice = starter._database._parsenumber(general._split(getActivityBA(),
                    key, _detaildelimiter, 3));
            text.Append(general._padtext(getActivityBA(), description, 30, true)
                    + general._spaces(getActivityBA(), 1) + general._padtext(getActivityBA(),
                    general._formatamount(getActivityBA(), BA.NumberToString(unitPrice)), 7, false)
                + general._spaces(getActivityBA(), 1)
                    + general._padtext(getActivityBA(), BA.NumberToString(quantity), 6, false)
                    + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u03a0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae  : "
                + general._formatamount(getActivityBA(), BA.NumberToString(total)) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u039c\u0397 \u039d\u039f\u039c\u0399\u039c\u0397 \u0391\u03a0\u039f\u0394\u0395\u0399\u039e\u0397"
                + BA.ObjectToString(Common.Chr(20)));
        Common.CallSubDelayed2(ba, communicate.getObject(), "PrintSubX", text.ToString());
        return "OK";
    }

    /**
     * Builds one deletion ticket from a "type|id|parag" key, queues it for the main print sub,
     * then sends the same text to every kitchen printer named by the rows. A key that finds no
     * rows prints nothing.
     */
    public String printOrder(String _tguid) throws Exception{
        SQL.CursorWrapper _rs = null;
        StringBuilderWrapper _sb = null;
        Map _counters = null;
        Map _printers = null;
        String _type = "";
        String _id = "";
        int _trapezi = 0;
        int _counter = 0;
        String _printer = "";
        boolean _parag = false;
        String _printername = "";
        String _sql = "";
        short _a = 0;
        String _tounames = "";
        int _r = 0;
        _rs = new SQL.CursorWrapper();
        _sb = new StringBuilderWrapper();
        _counters = new Map();
        _printers = new Map();
        _sb = new StringBuilderWrapper();
        _type = general._split(getActivityBA(),_tguid,"|",(long) (1));
        _id = BA.NumberToString(starter._database._parsenumber(general._split(getActivityBA(),_tguid,"|",(long) (2))));
        // Third part: true reads the charged lines of an Orders id through their details; false
        // reads the food lines of a table code, as _canceltableorders asks with "S|table|0".
        _parag = starter._database._istrue(general._split(getActivityBA(),_tguid,"|",(long) (3)));
        // only the "S" type builds a query, any other type leaves it empty
        switch (BA.switchObjectToInt(_type,"S")) {
            case 0:  {
                if (_parag) { 
                    _sql = "SELECT CAST(REPLACE(P.NumOfOrder,'ΣΑΛΑ','') AS int) As [counter], PD.description, PD.quantity, PR.monada, PR.code, PR.paraskprinter, P.trapezi, FT.position FROM OrdersDetails OD Inner Join Orders O On OD.OrderID = O.TgUniqueField Inner Join Products PR On OD.ProductID = PR.TgUniqueField  Inner Join ParagDetails PD On OD.TgUniqueField = PD.OrderDetailID Inner Join Parag P On PD.OrderID = P.TgUniqueField Inner Join FoodTrapezi FT On P.Trapezi = FT.Code WHERE O.TgUniqueField = " + _id;
                }
                else {
                    _sql = "Select FP.[counter], FP.description, FP.quantity, P.monada, P.code, P.paraskprinter, FP.CodeTrapezi As trapezi, FT.position From FoodParag FP Inner Join FoodTrapezi FT On FP.CodeTrapezi = FT.Code Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = " + _id;
                };
                break;
            }
            default: {
                _sql = "";
                break; }
        }
;
        _rs = starter._database._execquery(_sql);
        if (_rs.getRowCount()==0) { 
            _rs.Close();
            return "";};
        _printers.Initialize();
        _counters.Initialize();
        {
            final short step139 = 1;
            final short limit139 = (short) (_rs.getRowCount()-1);
            _a = (short) (0) ;
            // Collects kitchen printers and distinct order numbers in first-seen order; the table
            // comes from the last row.
            for (;_a <= limit139 ;_a +=step139 ) {
                _rs.setPosition(_a);
                _trapezi = (int) (starter._database._parsenumber(BA.NumberToString(_rs.GetInt("trapezi"))));
                _printername = starter._database._nulltoempty(_rs.GetString("paraskprinter"));
                // A product may name several printers separated by "/"; only names known to
                // starter._paraskprinters are kept, each once, in first-seen order.
                if (_printername.equals(emptyText)==false && starter._paraskprinters.getSize()>0) {
                    {
                        final short step153 = 1;
                        final short limit153 = (short) (general._counttokens(getActivityBA(),_printername,"/"));
                        _r = (int) (1) ;
                        for (;_r <= limit153 ;_r +=step153 ) {
                            _printer = general._split(getActivityBA(),_printername,"/",(long) (_r));
                            if (starter._paraskprinters.ContainsKey((Object)(_printer))==Common.True && _printers.ContainsKey((Object)(_printer))==Common.False) {
                                _printers.Put((Object)(_printer),starter._paraskprinters.Get(_printer));
                            };
                        }
                    };
                };
                _counter = (int) (starter._database._parsenumber(BA.NumberToString(_rs.GetInt("counter"))));
                if (_counters.ContainsKey((Object)(_counter))==Common.False) {
                    _counters.Put((Object)(_counter),(Object)(_counter));
                };
            }
        };
        if (_type.equals((Object)("S"))==Common.True) { 
            _sql = _gettablename(_trapezi);
        }
        else {
            _sql = "";
        };
        _sb.Initialize();
        _sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
        _sb.Append(centerText("Διαγραφή Παραγγελιών")+BA.ObjectToString(Common.Chr(20)));
        _sb.Append("Τραπέζι: "+_sql+BA.ObjectToString(Common.Chr(20)));
        _tounames = "";
        {
            final short step193 = 1;
            final short limit193 = (short) (_counters.getSize()-1);
            _a = (short) (0) ;
            for (;_a <= limit193 ;_a +=step193 ) {
                if (_a==0) { 
                    _tounames = BA.ObjectToString(_counters.GetValueAt((int) (_a)));
                }
                else {
                    _tounames = _tounames+","+BA.ObjectToString(_counters.GetValueAt((int) (_a)));
                };
            }
        };
        _sb.Append("Παραγγελίες: "+_tounames+BA.ObjectToString(Common.Chr(20)));
        _tounames = DateTime.Date(DateTime.getNow());
        _sb.Append("Ώρα :"+_tounames+BA.ObjectToString(Common.Chr(20)));
        _sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
        // Rows: description cleaned and cut to 40 characters, then the quantity in 6.
        _tounames = general._padtext(getActivityBA(),"Περιγραφή",(int) (40),Common.True)+general._spaces(getActivityBA(),(int) (1))+general._padtext(getActivityBA(),"Ποσ.",(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
        _sb.Append(_tounames);
        {
            final short step232 = 1;
            final short limit232 = (short) (_rs.getRowCount()-1);
            _a = (short) (0) ;
            for (;_a <= limit232 ;_a +=step232 ) {
                _rs.setPosition(_a);
                _tounames = general._padtext(getActivityBA(),general._cleargreeklish(getActivityBA(),_rs.GetString("description"),(int) (40)),(int) (40),Common.True)+general._spaces(getActivityBA(),(int) (1))+general._padtext(getActivityBA(),BA.NumberToString(_rs.GetDouble("quantity")),(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
                _sb.Append(_tounames);
            }
        };
        _rs.Close();
        // The main ticket is queued first, then the same text to each kitchen printer.
        Common.CallSubDelayed2(ba,communicate.getObject(),"PrintSubX",(Object)(_sb.ToString()));
        if (_printers.getSize()>0) { 
            {
                final short step254 = 1;
                final short limit254 = (short) (_printers.getSize()-1);
                _a = (short) (0) ;
                for (;_a <= limit254 ;_a +=step254 ) {
                    _printer = BA.ObjectToString(_printers.GetKeyAt((int) (_a)));
                    Common.CallSubDelayed3(ba,communicate.getObject(),"PrintParask",(Object)(_printer),(Object)(_sb.ToString()));
                }
            };
        };
        return "";
    }
/**
 * Prints the cancellation ticket for ParagDetails ids given as "S|ids|flag". Ids pass through
 * toNumberList; empty ids or no rows answer "-2". Rows are limited to ΣΑΛΑ orders, the flag allows
 * kitchen printers, and "OK" comes back once the tickets are queued.
 */
public String  printOrderDetails(String _tguid) throws Exception{
SQL.CursorWrapper _rs = null;
String _type = "";
String _id = "";
int _trapezi = 0;
int _counter = 0;
String _printer = "";
boolean _parag = false;
String _printername = "";
String _sql = "";
StringBuilderWrapper _sb = null;
short _a = 0;
String _tounames = "";
Map _counters = null;
Map _printers = null;
int _r = 0;
_rs = new SQL.CursorWrapper();
_sb = new StringBuilderWrapper();
_counters = new Map();
_printers = new Map();
        _type = general._split(getActivityBA(),_tguid,"|",(long) (1));
_id = toNumberList(general._split(getActivityBA(),_tguid,"|",(long) (2)));
        _parag = starter._database._istrue(general._split(getActivityBA(),_tguid,"|",(long) (3)));
if (_id.length()==0) { 
return "-2";
 };
// only the "S" type builds a query, any other type leaves it empty
switch (BA.switchObjectToInt(_type,"S")) {
case 0:  {
_sql = "Select CAST(REPLACE(P.NumOfOrder,'ΣΑΛΑ','') AS int) As [counter], P.nameofsale,  PD.description, PD.quantity, PR.monada, PR.code, PR.name, PR.paraskprinter, P.trapezi, P.type_counter, P.period_counter, PD.tguniquefield From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Inner Join Products PR On PD.ProductID = PR.TgUniqueField Where PD.TgUniqueField In (" + _id + ") And upper(P.NumOfOrder) LIKE 'ΣΑΛΑ%'";
 break; }
default: {
_sql = "";
 break; }
}
;
        _rs = starter._database._execquery(_sql);
if (_rs.getRowCount()==0) { 
_rs.Close();
return "-2";
 };
_printers.Initialize();
_counters.Initialize();
{
final short step368 = 1;
final short limit368 = (short) (_rs.getRowCount()-1);
_a = (short) (0) ;
for (;_a <= limit368 ;_a += step368) {
_rs.setPosition(_a);
                _trapezi = (int) (starter._database._parsenumber(BA.NumberToString(_rs.GetInt("trapezi"))));
                _printername = starter._database._nulltoempty(_rs.GetString("paraskprinter"));
if (_printername.equals(emptyText)==false && starter._paraskprinters.getSize()>0 && _parag) {
{
final short step378 = 1;
final short limit378 = (short) (general._counttokens(getActivityBA(),_printername,"/"));
_r = (int) (1) ;
for (;_r <= limit378 ;_r = _r + step378 ) {
                            _printer = general._split(getActivityBA(),_printername,"/",(long) (_r));
                            if (starter._paraskprinters.ContainsKey((Object)(_printer))==Common.True && _printers.ContainsKey((Object)(_printer))==Common.False) {
                                _printers.Put((Object)(_printer),starter._paraskprinters.Get(_printer));
 };
 }
};
 };
// with day numbering the period counter is shown, falling back to the order counter
if (starter._database._istrue(general._getsetting(getActivityBA(),"PrintDayParagNumber"))) { 
_counter = (int) (starter._database._parsenumber(BA.NumberToString(_rs.GetInt("period_counter"))));
if (_counter==0) { 
_counter = (int) (starter._database._parsenumber(BA.NumberToString(_rs.GetInt("counter"))));};
 }else {
                _counter = (int) (starter._database._parsenumber(BA.NumberToString(_rs.GetInt("counter"))));
 };
if (_counters.ContainsKey((Object)(_counter))==Common.False) {
_counters.Put((Object)(_counter),(Object)(_counter));
 };
 }
};
if (_type.equals((Object)("S"))==Common.True) { 
            _sql = _gettablename(_trapezi);
 }else {
_sql = "";
 };
_sb.Initialize();
_sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
_sb.Append(centerText("Ακύρωση Παραγγελιών")+BA.ObjectToString(Common.Chr(20)));
_sb.Append("Τραπέζι: "+_sql+BA.ObjectToString(Common.Chr(20)));
_tounames = "";
{
final short step419 = 1;
final short limit419 = (short) (_counters.getSize()-1);
_a = (short) (0) ;
for (;_a <= limit419 ;_a += step419) {
if (_a==0) { 
_tounames = BA.ObjectToString(_counters.GetValueAt((int) (_a)));
 }else {
_tounames = _tounames+","+BA.ObjectToString(_counters.GetValueAt((int) (_a)));
 };
 }
};
_sb.Append("Παραγγελίες: "+_tounames+BA.ObjectToString(Common.Chr(20)));
_tounames = DateTime.Date(DateTime.getNow());
_sb.Append("Ώρα :"+_tounames+BA.ObjectToString(Common.Chr(20)));
_sb.Append(emptyText+BA.ObjectToString(Common.Chr(20)));
        _tounames = general._padtext(getActivityBA(),"Περιγραφή",(int) (40),Common.True)+general._spaces(getActivityBA(),(int) (1))+general._padtext(getActivityBA(),"Ποσ.",(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
_sb.Append(_tounames);
{
final short step458 = 1;
final short limit458 = (short) (_rs.getRowCount()-1);
_a = (short) (0) ;
for (;_a <= limit458 ;_a += step458) {
_rs.setPosition(_a);
                _tounames = general._padtext(getActivityBA(),general._cleargreeklish(getActivityBA(),_rs.GetString("description"),(int) (40)),(int) (40),Common.True)+general._spaces(getActivityBA(),(int) (1))+general._padtext(getActivityBA(),BA.NumberToString(_rs.GetDouble("quantity")),(int) (6),Common.False)+BA.ObjectToString(Common.Chr(20));
_sb.Append(_tounames);
 }
};
_rs.Close();
Common.CallSubDelayed2(ba,communicate.getObject(),"PrintSubX",(Object)(_sb.ToString()));
if (_printers.getSize()>0) { 
{
final short step492 = 1;
final short limit492 = (short) (_printers.getSize()-1);
_a = (short) (0) ;
for (;_a <= limit492 ;_a += step492) {
_printer = BA.ObjectToString(_printers.GetKeyAt((int) (_a)));
Common.CallSubDelayed3(ba,communicate.getObject(),"PrintParask",(Object)(_printer),(Object)(_sb.ToString()));
 }
};
 };
return "OK";
}
/**
 * Fields are split by _detaildelimiter: table code, counter, an unused flag, and an id list. The id
 * list wins, then a table code above 0, and only then table code plus counter. True when the first
 * returned id is above 0.
 */
public boolean  hasFoodParag(String _typeoforder) throws Exception{
int _codetrapezi = 0;
int _counter = 0;
String _tguid = "";
String _sql = "";
_codetrapezi = (int) (starter._database._parsenumber(general._split(getActivityBA(),_typeoforder,_detaildelimiter,(long) (1))));
_counter = (int) (starter._database._parsenumber(general._split(getActivityBA(),_typeoforder,_detaildelimiter,(long) (2))));
// the third field is evaluated, but its value does not change the lookup
starter._database._istrue(starter._database._nulltoempty(general._split(getActivityBA(),_typeoforder,_detaildelimiter,(long) (3))));
// Ids are normalized by toNumberList before they go into the IN clause.
_tguid = toNumberList(general._split(getActivityBA(),_typeoforder,_detaildelimiter,(long) (4)).trim());
if (_tguid.length()>0) { 
_sql = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.TgUniqueField IN (" + _tguid + ") LIMIT 1";
 }else if(_codetrapezi>0) { 
_sql = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = " + BA.NumberToString(_codetrapezi) + " LIMIT 1";
 }else {
_sql = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = " + BA.NumberToString(_codetrapezi) + " And FP.counter = " + BA.NumberToString(_counter) + "  LIMIT 1";
 };
return starter._database._parsenumber(starter._database._getscalar(_sql))>0;
}
/**
 * Skips blank parts and passes each remaining part through _parsenumber, joining the results
 * with commas. Empty input gives "".
 */
private String  toNumberList(String _list) throws Exception{
StringBuilder _out = new StringBuilder();
for (String _part : _list.split(",")) {
if (_part.trim().length()==0) {
continue;
 };
if (_out.length()>0) {
_out.append(",");
 };
_out.append(BA.NumberToString(starter._database._parsenumber(_part.trim())));
 }
return _out.toString();
}
public String  loadTrapezi() throws Exception{
tgrecordset _mrs = null;
String _tag = "";
String _description = "";
short _a = 0;
_mrs = new tgrecordset();
// _tablenames must already hold a Map object before this runs; Initialize empties it so the
// reload starts fresh.
_tablenames.Initialize();
// Tables in position order; the first description of a code is kept.
_mrs = starter._database._newrecordset("Select Code, Description From FoodTrapezi Order By Position,code","FoodTrapezi");
if (_mrs._getrowcount()==0) {
_mrs._close();
return "";
 };
{
final short step7 = 1;
final short limit7 = (short) (_mrs._getrowcount());
_a = (short) (1) ;
for (;_a <= limit7 ;_a += step7) {
_mrs._movetorecord(_a);
_tag = BA.ObjectToString(_mrs._getfield("Code"));
_description = BA.ObjectToString(_mrs._getfield("Description"));
if (_tablenames.ContainsKey((Object)(_tag))==Common.False) {
_tablenames.Put((Object)(_tag),(Object)(_description));
 };
 }
};
_mrs._close();
return "";
}

    // Collects the first "count" fields of a delimited string, without a trailing delimiter.
    public String _extractfields(String input, String delim, short count)
            throws Exception {
        // Example: "a|b|c" with "|" and 2 gives "a|b"; asking for more fields than exist stops at
        // the end of the input.
        String result = _empty;
        if (input.trim().length() == 0) {
            return "";
        }
        String searchStr = input + delim;
        int i = 0;
        while (i != count) {
            short position = (short) (searchStr.indexOf(delim, 0) + 1);
            if (position == 0) {
                break;
            }
            if (position > 0) {
                result = result + general._left(getActivityBA(), searchStr, position);
                searchStr = general._mid(getActivityBA(), searchStr, position + delim.length(), searchStr.length());
                i++;
                i = (short) i;
            }
        }
        return general._right(getActivityBA(), result, 1).equals(delim)
                ? general._left(getActivityBA(), result, result.length() - 1) : result;
    }

    // Rebuilds today's table statuses when their count no longer matches the number of tables.
    public String _checktabledaystatus() throws Exception {
        String date = _getbusinessdate();
        // Counts tables and status rows of the business date; a difference recreates the day's
        // rows.
        if ((int) starter._database._parsenumber(starter._database._getscalar("Select Count(TgUniqueField) From FoodTrapezi"))
                == (int) starter._database._parsenumber(starter._database._getscalar("Select Count(TgUniqueField) From TableDayStatus Where DateSt = '"
                + _getdatewithoffset(date, (short) 0) + "'"))) {
            return "";
        }
        _rebuildtabledaystatus();
        return "";
    }

    /**
     * Recomputes a table's row in TableDayStatus from its open food lines and today's charged
     * lines of its current order group.
     */
    public String _updatetablestatus(int table) throws Exception {
        // index 1: total / pending items, 2: ordered unpaid, 3: paid
        float[] amounts = new float[4];
        boolean[] flags = new boolean[4];
        long internetId = _getlastorderinternalid(table);
        String query = "SELECT A.Service, A.[Time], (A.Price * A.Quantity) as Axia, A.Paid FROM (SELECT FP.Service as Service, FP.[time] as [Time], FP.Price as Price, FP.Quantity as Quantity, 0 as Paid       FROM FoodParag FP INNER JOIN Products ON FP.ProductID = Products.TgUniqueField       INNER JOIN ParagDetails ON FP.TgUniqueField = ParagDetails.FoodParagID       INNER JOIN Parag On ParagDetails.OrderID = Parag.TgUniqueField       WHERE FP.CodeTrapezi = "
                + BA.NumberToString(table)
                + "        And ParagDetails.OrderDetailID = 0       UNION ALL       SELECT P.NameOfSale as Service, P.memo as [Time],              PD.UnitPrice as Price, PD.Quantity as Quantity,             (case when OD.Paid <> 0 then 2 else 1 end) as Paid       FROM ParagDetails PD INNER JOIN Products ON PD.ProductID = Products.TgUniqueField       INNER JOIN Parag P On PD.OrderID = P.TgUniqueField       INNER JOIN OrdersDetails OD ON PD.OrderDetailID = OD.TgUniqueField       INNER JOIN Orders O ON OD.OrderID = O.TgUniqueField       WHERE P.IDInternet = "
                + BA.NumberToString(internetId) + " And P.Trapezi = " + BA.NumberToString(table)
                + "        And P.numoforder Like '\u03a3\u0391\u039b\u0391%'         And P.cancelled = 0 And PD.cancelled = 0         And PD.completed = 0 And O.FScanner = 0 And O.canceled = 0         And O.DateSt = '"
                + _getbusinessdate() + "' And O.Trapezi = "
                + BA.NumberToString(table) + "      ) A ORDER BY A.Paid ";
        SQL.CursorWrapper wrapper = starter._database._execquery(query);
        // No rows: the table is closed, with status 0 and cleared amounts.
        if (wrapper.getRowCount() == 0) {
            wrapper.Close();
            String resetSql = "Update TableDayStatus Set OpenTime = '', Status = 0, Service = 0, ParagPoso = 0, ApodPoso = 0, PayPoso = 0 Where Code = "
                    + BA.NumberToString(table);
            starter._database._execute(resetSql);
            return "";
        }
        String openTime = _empty;
        for (int i = 1; i <= 3; i++) {
            amounts[i] = 0.0F;
            flags[i] = false;
        }
        int lastRow = wrapper.getRowCount() - 1;
        long service = 0L;
        // amounts[1] sums price times quantity of the rows; open time is the first five characters
        // of the last non-empty time, and service is the last row's.
        for (int row = 0; row <= lastRow; row++) {
            wrapper.setPosition(row);
            service = (long) starter._database._parsenumber(BA.NumberToString(wrapper.GetInt("A.Service")));
            String time = starter._database._nulltoempty(wrapper.GetString("A.Time"));
            double total = amounts[1];
            double value = starter._database._parsenumber(BA.NumberToString(wrapper.GetDouble("Axia")));
            amounts[1] = (float) (total + value);
            if (!time.equals(_empty)) {
                openTime = general._left(getActivityBA(), time, 5L);
            }
            int paidState = BA.switchObjectToInt(starter._database._parsenumber(BA.NumberToString(wrapper.GetInt("A.Paid"))),
                    0, 1, 2);
            if (paidState != 0) {
                if (paidState != 1) {
                    if (paidState == 2) {
                        flags[3] = true;
                    }
                } else {
                    flags[2] = true;
                }
            } else {
                flags[1] = true;
            }
        }
        wrapper.Close();
        // ApodPoso and PayPoso come from _ordersamount: today's charged value of the table, and
        // its paid part.
        if (flags[2] || flags[3]) {
            amounts[2] = (float) _ordersamount(table, false);
        }
        if (flags[3]) {
            amounts[3] = (float) _ordersamount(table, true);
        }
        String updateSql = "Update TableDayStatus   Set OpenTime = '" + openTime + "',       Status = " + BA.NumberToString(flags[1]
                ? !flags[2] && !flags[3] ? (int) _statusopen
                : !flags[3] ? (int) _statusopenordered
                : (int) _statusopenpaid
                : flags[3]
                ? flags[2] ? (int) _statusorderedpaid
                : (int) _statuspaid
                : (int) _statusordered) + ",       Service = "
                + BA.NumberToString(service) + ",       ParagPoso = " + BA.NumberToString(amounts[1]) + ",       ApodPoso = "
                + BA.NumberToString(amounts[2]) + ",       PayPoso = " + BA.NumberToString(amounts[3]) + "  Where Code = "
                + BA.NumberToString(table);
        starter._database._execute(updateSql);
        return "";
    }

    // Recreates one TableDayStatus row per table for the current date.
    public String _rebuildtabledaystatus() throws Exception {
        String date = _getbusinessdate();
        SQL.CursorWrapper wrapper = starter._database._execquery("Select Code, Description From FoodTrapezi Order By Position,Code");
        if (wrapper.getRowCount() == 0) {
            wrapper.Close();
            return "";
        }
        // Status rows are deleted before new ones are written; with no tables nothing is deleted.
        starter._database._execute("Delete From TableDayStatus");
        tgappenddata append = starter._database._newappenddata("TableDayStatus");
        short lastRow = (short) (wrapper.getRowCount() - 1);
        for (int i = 0; i <= lastRow; i = (short) (i + 1)) {
            wrapper.setPosition(i);
            append._newrow();
            int code = wrapper.GetInt("code");
            append._putvalue("Code", code);
            append._putvalue("Name",
                    _empty);
            append._putvalue("DateSt", date);
            append._putvalue("OpenTime",
                    _empty);
            append._putvalue("Status", 0);
            append._putvalue("Service", 0);
            append._putvalue("ParagPoso", 0);
            append._putvalue("ApodPoso", 0);
            append._putvalue("PayPoso", 0);
            // A failed save stops the rebuild, and later tables get no row.
            if (append._saverow() == 0) {
                wrapper.Close();
                return "";
            }
            // Each new row is filled at once from the table's current orders.
            _updatetablestatus(code);
        }
        wrapper.Close();
        return "";
    }

    /**
     * Records an order sent by a device; callSub also reaches it as SENDPARAG. orderData is a
     * header record followed by item records; the second and third fields of paragInfo give the
     * source order id and an existing order id. It saves and numbers a Parag row, adds a FoodParag
     * and a ParagDetails row per known product, recomputes totals and status, prints, and can
     * charge through _createorder. Answers "OK|number|ids|print status|parag id" or an error code.
     */
    public String _sendparag(String orderData, String paragInfo) throws Exception {
        int[] counters = new int[3];
        String idList = _paragids;
        boolean noPrint = starter._database._istrue(general._getsetting(getActivityBA(),
                "NoPrintDeltParag"));
        boolean isCopy = starter._database._istrue(general._getsetting(getActivityBA(),
                "IsCopyDP"));
        Integer flagOn = 1;
        int printCopies;
        // IsCopyDP prints the order ticket twice.
        if (isCopy) {
            printCopies = 2;
        } else {
            printCopies = 1;
        }
        String[] records = Regex.Split(_recorddelimiter, orderData);
        // Header fields: 0 "table\...\address type", 1 waiter name, 2 "kitchen flag\no-print
        // flag", 3 notes, 4 customer, 6 kind, 7 Tomeas, 9 general properties, 10 phone number, 12
        // origin.
        String[] header = Regex.Split(_detaildelimiter, records[0]);
        int table = (int) starter._database._parsenumber(general._split(getActivityBA(),
                header[0], "\\", 1L));
        int addressType = (int) starter._database._parsenumber(general._split(getActivityBA(),
                header[0], "\\", 3L));
        // An address type below 1 becomes 1.
        if (addressType < 1) {
            addressType = 1;
        }
        String saleName = header[1].trim();
        boolean printKitchen = starter._database._istrue(starter._database._parsenumber(general._split(getActivityBA(),
                header[2], "\\", 1L)));
        if (!noPrint) {
            noPrint = starter._database._istrue(starter._database._parsenumber(general._split(getActivityBA(),
                    header[2], "\\", 2L)));
        }
        // Chr(26) is removed from the notes.
        String notes = header[3].replace(BA.ObjectToString(Character.valueOf(Common.Chr(26))), "");
        int eponimo = (int) starter._database._parsenumber(header[4]);
        starter._database._parsenumber(header[5]);
        String orderType = general._split(getActivityBA(), header[6], "/", 1L);
        String tomeas = header[7];
        String genProp = header[9];
        String phoneCallNum = header[10];
        starter._database._istrue(starter._database._parsenumber(header[11]));
        int comeFrom = (int) starter._database._parsenumber(header[12]);
        if (orderType.equals("D") && header.length == 14) {
            String extra = header[13];
        }
        // A table order without a table answers "-22".
        if (orderType.equals("S") && table <= 0) {
            return "-22";
        }
        starter._database._istrue(starter._database._parsenumber(general._split(getActivityBA(),
                paragInfo, _detaildelimiter, 1L)));
        int fromParagId = (int) starter._database._parsenumber(general._split(getActivityBA(),
                paragInfo, _detaildelimiter, 2L));
        int existingParagId = (int) starter._database._parsenumber(general._split(getActivityBA(),
                paragInfo, _detaildelimiter, 3L));
        if (eponimo == 0) {
            eponimo = _getpellianid();
        }
        int saleId;
        if (saleName.length() == 0) {
            saleId = 0;
        } else {
            saleId = (int) starter._database._parsenumber(starter._database._getscalar("select TgUniqueField from sales where name = '"
                    + saleName.replace("'", "''") + "'"));
        }
        // A table order needs a known waiter, else "-2".
        if (saleId == 0 && orderType.equals("S")) {
            return "-2";
        }
        int foodParastatiko = (int) starter._database._parsenumber(general._getsetting(getActivityBA(),
                "FoodDParag"));
        starter._database._getscalar("Select parastatiko From Parastatika Where TgUniqueField="
                + BA.NumberToString(foodParastatiko));
        String printer = _gettablename(table);
        String realTime = DateTime.Date(DateTime.getNow());
        int periodCounter;
        int typeCounter;
        int isNew;
        int orderNumber;
        int dayCounter;
        // An existing parag keeps its order number, counters and time
        if (existingParagId > 0 && !orderType.equals("S")) {
            SQL.CursorWrapper cursor = starter._database._execquery("SELECT RealTime, NumOfOrder, day_counter, period_counter, type_counter FROM Parag WHERE TgUniqueField = "
                    + BA.NumberToString(existingParagId));
            if (cursor.getRowCount() > 0) {
                cursor.setPosition(0);
                if (orderType.equals("D")) {
                    orderNumber = (int) starter._database._parsenumber(starter._database._nulltoempty(cursor.GetString("NumOfOrder")
                            .replace("DELI", "")));
                    Double.parseDouble(general._iif(getActivityBA(), fromParagId > 0, BA.NumberToString(fromParagId),
                            BA.NumberToString(-1)));
                } else {
                    orderNumber = orderType.equals("L")
                            ? (int) starter._database._parsenumber(starter._database._nulltoempty(cursor.GetString("NumOfOrder")
                            .replace("LIAN", ""))) : 0;
                }
                dayCounter = (int) starter._database._parsenumber(BA.NumberToString(cursor.GetInt("day_counter")));
                periodCounter = (int) starter._database._parsenumber(BA.NumberToString(cursor.GetInt("period_counter")));
                typeCounter = (int) starter._database._parsenumber(BA.NumberToString(cursor.GetInt("type_counter")));
                if (general._isdatevalid(getActivityBA(),
                        starter._database._nulltoempty(cursor.GetString("RealTime")))) {
                    realTime = starter._database._nulltoempty(cursor.GetString("RealTime"));
                }
            } else {
                orderNumber = 0;
                dayCounter = 0;
                periodCounter = 0;
                typeCounter = 0;
            }
            cursor.Close();
            // An existing order that has no number yet is numbered like a new one.
            if (orderNumber > 0) {
                isNew = 0;
            } else {
                isNew = 1;
            }
        } else {
            orderNumber = 0;
            isNew = 1;
            dayCounter = 0;
            periodCounter = 0;
            typeCounter = 0;
        }
        int paragCounter;
        // A new order of a known waiter gets the waiter's next counter from paragcounter_<sale
        // id>, stored in KindIs and saved back once the row exists. Example: stored 7 gives 8.
        if (isNew != 0 && saleId > 0) {
            paragCounter = (int) (starter._database._parsenumber(general._getsetting(getActivityBA(),
                    "paragcounter_" + BA.NumberToString(saleId))) + 1.0);
        } else {
            paragCounter = 0;
        }
        tgappenddata foodParag = starter._database._newappenddata("foodparag");
        tgappenddata paragDetails = starter._database._newappenddata("ParagDetails");
        tgappenddata parag = starter._database._newappenddata("parag");
        parag._newrow();
        // New orders take now and the business date; existing ones keep their real time and its
        // date.
        if (isNew != 0) {
            parag._putvalue("Date",
                    _getdatewithoffset("", (short) 0));
            parag._putvalue("DateSt",
                    _getbusinessdate());
        } else {
            parag._putvalue("Date", realTime);
            parag._putvalue("DateSt",
                    _getdatewithoffset(realTime, (short) 0));
        }
        parag._putvalue("Trapezi", table);
        parag._putvalue("RealTime", realTime);
        parag._putvalue("Tomeas", tomeas);
        int sameCounter;
        // The stored per-table counter is raised and saved only when the table's status is
        // _statusclosed. Otherwise the stored value is used unchanged.
        if (table > 0) {
            sameCounter = (int) starter._database._parsenumber(starter._database._getsysgenobject("sameparagcounter_"
                    + BA.NumberToString(table)));
            if (_gettablestatus(table)
                    == _statusclosed) {
                sameCounter++;
                starter._database._setsysgenobject("sameparagcounter_"
                        + BA.NumberToString(table), BA.NumberToString(sameCounter));
            }
        } else {
            sameCounter = 0;
        }
        parag._putvalue("IDInternet", sameCounter);
        parag._putvalue("Memo",
                general._left(getActivityBA(), general._split(getActivityBA(), realTime, " ", 2L), 5L));
        String numOfOrder;
        // Known orders get their number written now, with the prefix of their kind.
        if (isNew == 0) {
            int typeIndex = BA.switchObjectToInt(orderType, "S", "D", "L");
            if (typeIndex != 0) {
                if (typeIndex != 1) {
                    if (typeIndex != 2) {
                        numOfOrder = "";
                    } else {
                        numOfOrder = "LIAN" + BA.NumberToString(orderNumber);
                    }
                } else {
                    numOfOrder = "DELI" + BA.NumberToString(orderNumber);
                }
            } else {
                numOfOrder = "\u03a3\u0391\u039b\u0391" + BA.NumberToString(orderNumber);
            }
            parag._putvalue("NumOfOrder", numOfOrder);
            parag._putvalue("Day_Counter", dayCounter);
            parag._putvalue("Period_Counter", periodCounter);
            parag._putvalue("Type_Counter", typeCounter);
        } else {
            numOfOrder = "";
        }
        parag._putvalue("Eponimo", eponimo);
        parag._putvalue("NameOfSale", saleId);
        parag._putvalue("Timol", -1);
        parag._putvalue("KindIs", paragCounter);
        parag._putvalue("Notes", notes);
        parag._putvalue("Cus_Addr_Type", addressType);
        parag._putvalue("Gen_Prop", genProp);
        parag._putvalue("PhoneCallNum", phoneCallNum);
        parag._putvalue("Come_From", comeFrom);
        parag._putvalue("from_parag_id", fromParagId);
        // Notes containing a fixed text mark the order with KindOfSend 1, which _createorder turns
        // into a card payment.
        if (notes.contains("\u039c\u0395 \u03a0\u0399\u03a3\u03a4\u03a9\u03a4\u0399\u039a\u0397")) {
            parag._putvalue("KindOfSend", flagOn);
        }
        int paragId = parag._saverow();
        // A failed save answers "-4" before anything else is written.
        if (paragId <= 0) {
            return "-4";
        }
        // A new parag gets fresh counters and its order number
        if (isNew != 0) {
            // New orders take counters from the FoodDParag document type; on failure the saved
            // order is removed through cancelOrder.
            if (!_updatecounters(foodParastatiko, true, (short) 1, counters)) {
                return cancelOrder(idList, paragId, table);
            }
            // The order number is the document counter; the type counter comes from
            // getParagCounter before _updateparagcounter advances it.
            orderNumber = counters[0];
            dayCounter = counters[1];
            periodCounter = counters[2];
            typeCounter = getParagCounter(orderType);
            int typeIndex = BA.switchObjectToInt(orderType, "S", "D", "L");
            String updateSql = "Update Parag Set [numoforder] = '" + (typeIndex != 0
                    ? typeIndex != 1 ? typeIndex != 2 ? numOfOrder : "LIAN" + BA.NumberToString(orderNumber)
                    : "DELI" + BA.NumberToString(orderNumber) : "\u03a3\u0391\u039b\u0391" + BA.NumberToString(orderNumber))
                    + "', [type_counter] = " + BA.NumberToString(typeCounter) + ", [day_counter] = " + BA.NumberToString(dayCounter)
                    + ", [period_counter] = " + BA.NumberToString(periodCounter) + " Where TgUniqueField = "
                    + BA.NumberToString(paragId);
            starter._database._execute(updateSql);
            _updateparagcounter(orderType, 0, (short) 1);
        }
        if (paragCounter > 0) {
            general._setsetting(getActivityBA(), "paragcounter_" + BA.NumberToString(saleId),
                    BA.NumberToString(paragCounter));
        }
        float total = 0.0F;
        int lastRecord = records.length - 1;
        String detailIds = idList;
        String foodIds = detailIds;
        // Item fields: 0 product code, 1 description, 2 price, 3 quantity, 4 with, 5 without, 6
        // notes, 7 discount, 8 little, 9 custom, 10 counts in total.
        for (int r = 1; r <= lastRecord; r++) {
            String[] fields = Regex.Split(_detaildelimiter, records[r]);
            String code = fields[0].trim();
            String description = fields[1].trim();
            float price = (float) starter._database._parsenumber(fields[2]);
            float quantity = (float) starter._database._parsenumber(fields[3]);
            String with = fields[4].trim();
            String without = fields[5].trim();
            String little = fields[8].trim();
            String custom = fields[9].trim();
            boolean inTotal = starter._database._istrue(fields[10]);
            if (inTotal) {
                total += price * quantity;
            }
            // Items with zero quantity and unknown product codes are skipped.
            if (quantity != 0.0F) {
                SQL.CursorWrapper cursor = starter._database._execquery("Select tguniquefield, Code, Name,  subcategory, subcategory2, fpa, Category,TimerDelay  From Products Where upper(Code) = '"
                        + code.toUpperCase().replace("'", "''") + "'");
                if (cursor.getRowCount() > 0) {
                    cursor.setPosition(0);
                    int productId = cursor.GetInt("tguniquefield");
                    // With stock control the quantity leaves stock. Example: sending 2 lowers
                    // stock by 2.
                    if (_stockcontrol) {
                        addStockAdjustment(productId, -1.0F * quantity);
                    }
                    foodParag._newrow();
                    foodParag._putvalue("Service", saleId);
                    foodParag._putvalue("CodeTrapezi", table);
                    foodParag._putvalue("Counter", orderNumber);
                    foodParag._putvalue("Day_Counter", dayCounter);
                    foodParag._putvalue("Period_Counter", periodCounter);
                    foodParag._putvalue("Type_Counter", typeCounter);
                    foodParag._putvalue("ProductID", productId);
                    foodParag._putvalue("Price", price);
                    foodParag._putvalue("Quantity", quantity);
                    foodParag._putvalue("With", with);
                    foodParag._putvalue("Without", without);
                    foodParag._putvalue("Little", little);
                    foodParag._putvalue("Custom", custom);
                    foodParag._putvalue("TimerDelay", "NO");
                    foodParag._putvalue("Description",
                            starter._database._nulltoempty(cursor.GetString("name")));
                    foodParag._putvalue("Tomeas", tomeas);
                    if (printKitchen) {
                        foodParag._putvalue("Ektiposi", flagOn);
                    }
                    foodParag._putvalue("Time",
                            general._split(getActivityBA(), realTime, " ", 2L));
                    foodParag._putvalue("Notes",
                            fields[6].trim().replace(BA.ObjectToString(Character.valueOf(Common.Chr(26))), ""));
                    // A failed save undoes the order, its details and the food lines saved so far.
                    int foodParagId = foodParag._saverow();
                    if (foodParagId == 0) {
                        cursor.Close();
                        return cancelOrder(foodIds, paragId, table);
                    }
                    foodIds = new StringBuilder().append(foodIds)
                            .append(general._iif(getActivityBA(), foodIds.length() > 0, ",", ""))
                            .append(BA.NumberToString(foodParagId)).toString();
                    paragDetails._newrow();
                    paragDetails._putvalue("OrderID", paragId);
                    paragDetails._putvalue("ProductID", productId);
                    paragDetails._putvalue("FoodParagID", foodParagId);
                    paragDetails._putvalue("Description", description);
                    paragDetails._putvalue("UnitPrice", price);
                    paragDetails._putvalue("Quantity", quantity);
                    paragDetails._putvalue("Discount",
                            starter._database._nulltoempty(fields[7]));
                    paragDetails._putvalue("With", with);
                    paragDetails._putvalue("Without", without);
                    paragDetails._putvalue("Little", little);
                    paragDetails._putvalue("Custom", custom);
                    paragDetails._putvalue("Notes",
                            fields[6].trim().replace(BA.ObjectToString(Character.valueOf(Common.Chr(26))), ""));
                    int detailId = paragDetails._saverow();
                    if (detailId == 0) {
                        cursor.Close();
                        return cancelOrder(foodIds, paragId, table);
                    }
                    // Only items counted in the total are printed.
                    if (inTotal) {
                        detailIds = new StringBuilder().append(detailIds)
                                .append(general._iif(getActivityBA(), detailIds.length() > 0, ",", ""))
                                .append(BA.NumberToString(detailId)).toString();
                    }
                }
                cursor.Close();
            }
        }
        // Totals come from the details; an answer other than "OK" gives "-1".
        if (!_updateorderstotals(paragId).equals("OK")) {
            return "-1";
        }
        if (table > 0) {
            _updatetablestatus(table);
        }
        if (!noPrint) {
            // Print header: "parag\table", waiter, "0", notes, customer, total, kind, properties,
            // "1", "0", waiter counter, "0", "0"; field 12 is "0", so _printdocument prints.
            String details = _buildprintdetails(paragId, detailIds);
            String printData = BA.NumberToString(paragId) + "\\" + BA.NumberToString(table)
                    + _detaildelimiter + saleName
                    + _detaildelimiter + "0"
                    + _detaildelimiter + notes
                    + _detaildelimiter + BA.NumberToString(eponimo) + "\\0"
                    + _detaildelimiter + BA.NumberToString(total)
                    + _detaildelimiter + orderType
                    + _detaildelimiter + genProp
                    + _detaildelimiter + "1"
                    + _detaildelimiter + "0"
                    + _detaildelimiter + BA.NumberToString(paragCounter)
                    + _detaildelimiter + "0"
                    + _detaildelimiter + "0"
                    + _recorddelimiter + details;
            for (int copy = 1; copy <= printCopies; copy++) {
                _printdocument(printData, printer);
            }
        }
        short printStatus;
        if (printKitchen) {
            // The request repeats the first seven header fields with "/" and the order number
            // added to the kind field, which _createorder reads as "kind/counter"; after it come
            // an empty treat field and "|" as card, which _createorder reads as no card.
            String printRequest = _extractfields(general._split(getActivityBA(),
                    orderData, _recorddelimiter, 1L),
                    _detaildelimiter, (short) 7) + "/"
                    + BA.NumberToString(orderNumber) + _detaildelimiter
                    + _detaildelimiter
                    + _detaildelimiter
                    + _detaildelimiter + "|"
                    + _detaildelimiter
                    + _recorddelimiter;
            // _createorder runs only when hasFoodParag finds a food line of the table, or of the
            // counter when there is no table.
            if (hasFoodParag(BA.NumberToString(table)
                    + _detaildelimiter + BA.NumberToString(orderNumber)
                    + _detaildelimiter + "0"
                    + _detaildelimiter)) {
                String response = _createorder(printRequest, "");
                printStatus = (short) (int) starter._database._parsenumber(general._split(getActivityBA(),
                        response, "|", 3L));
                if (!general._split(getActivityBA(), response, "|", 1L).equals("OK")) {
                    return "-7";
                }
                idList = general._split(getActivityBA(), response, "|", 2L);
            } else {
                printStatus = 0;
            }
        } else {
            printStatus = 0;
        }
        // Answer fields: order number, id list, print status and parag id.
        return "OK|" + BA.NumberToString(orderNumber) + "|" + idList + "|" + BA.NumberToString(printStatus) + "|" + BA.NumberToString(paragId);
    }

    // Data is "table|key" (1-based parts). Marks the table's open orders of today as paid,
    // optionally links them to a sale and a card, then refreshes the table status.
    public String _savepayment(String _data, String _name, String _cardnumber) throws Exception {
        int trapezi = (int) starter._database._parsenumber(general._split(getActivityBA(), _data, "|", 1L));
        String fKey = general._split(getActivityBA(), _data, "|", 2L);
        String nDate = _getbusinessdate();
        if (fKey.length() == 0) {
            // The lines of the table's orders of the business date with FScanner 0 are marked
            // paid.
            String sReq = "Update OrdersDetails Set Paid = 1 Where OrderID In (Select TgUniqueField From Orders Where DateSt = '"
                    + nDate + "'  And Trapezi = " + BA.NumberToString(trapezi) + "  And FScanner = 0) ";
            starter._database._execute(sReq);
            // Only orders saved with NumOfSale 0, as _createorder does for table orders while
            // _numofsaleonpayment is on, get the paying waiter.
            if (!_name.equals(_emptytext) && _numofsaleonpayment) {
                int saleId = (int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from sales where name='"
                        + _name.replace("'", "''") + "'"));
                if (saleId > 0) {
                    String saleReq = "Update Orders set numofsale=" + BA.NumberToString(saleId) + " Where DateSt = '"
                            + nDate + "'  And Trapezi = " + BA.NumberToString(trapezi)
                            + "  And FScanner = 0 and numofsale=0";
                    starter._database._execute(saleReq);
                }
            }
            // The card goes only to orders that have none yet.
            if (!_cardnumber.equals(_emptytext)) {
                starter._database._execute("update orders set idcard=1, pcard='"
                        + _cardnumber.replace("'", "''") + "' Where  DateSt = '" + nDate + "'  And Trapezi = "
                        + BA.NumberToString(trapezi) + " AND FScanner = 0 and idcard=0");
            }
            _updatetablestatus(trapezi);
            return "OK";
        }
        return "";
    }

    // Returns "code/status|code/status|..." for every table, with the day status mapped to 1..4.
    public String _gettablestatuses(String _data) throws Exception {
        StringBuilderWrapper sResult = new StringBuilderWrapper();
        SQL.CursorWrapper table1 = starter._database._execquery("Select FT.Code,  DS.Status From FoodTrapezi FT Inner Join TableDayStatus DS On FT.Code = DS.Code ");
        if (table1 == null) {
            return _emptyresult;
        }
        if (table1.getRowCount() == 0) {
            table1.Close();
            return _emptyresult;
        }
        sResult.Initialize();
        short lastRow = (short) (table1.getRowCount() - 1);
        short status = 0;
        for (short i = 0; i <= lastRow; i++) {
            table1.setPosition(i);
            // switchObjectToInt gives the position in the list: closed gives 1; open, open-paid
            // and open-ordered give 2; paid gives 3; ordered-paid and ordered give 4.
            switch (BA.switchObjectToInt(table1.GetInt("status"), _statusclosed, _statusopen, _statusopenpaid, _statusopenordered, _statuspaid, _statusorderedpaid, _statusordered)) {
                case 0:
                    status = 1;
                    break;
                case 1:
                case 2:
                case 3:
                    status = 2;
                    break;
                case 4:
                    status = 3;
                    break;
                case 5:
                case 6:
                    status = 4;
                    break;
                default:
                    break;
            }
            String code = BA.NumberToString(table1.GetInt("code"));
            if (sResult.getLength() == 0) {
                sResult.Append(code + "/" + BA.NumberToString(status));
            } else {
                sResult.Append("|" + code + "/" + BA.NumberToString(status));
            }
        }
        table1.Close();
        return sResult.ToString();
    }

    // Advances the document counters of Parastatika row _tgid and stores them back.
    public boolean _updatecounters(int _tgid, boolean _paustate, short _offset, int[] _counters) throws Exception {
        // The numbers handed back in _counters are the stored ones before the increase, and the
        // next ones are written back. Example: counter 7 gives the document 7 and stores 8.
        String qry = "Select period_start, counter, day_counter, period_counter, TgUniqueField From Parastatika Where TgUniqueField="
                + BA.NumberToString(_tgid);
        tgrecordset prec = starter._database._newrecordset(qry, "Parastatika");
        if (prec._getrowcount() == 0) {
            prec._close();
            return false;
        }
        // DatStat keeps the business date of the last numbering; when unset it starts with today.
        String newRefDate = _getbusinessdate();
        String refDate = general._getsetting(getActivityBA(), "DatStat");
        if (!general._isset(getActivityBA(), refDate)) {
            general._setsetting(getActivityBA(), "DatStat", newRefDate);
            refDate = newRefDate;
        }
        int tc = (int) starter._database._parsenumber(BA.ObjectToString(prec._getfield("counter")));
        int tdc = (int) starter._database._parsenumber(BA.ObjectToString(prec._getfield("day_counter")));
        int tpc = (int) starter._database._parsenumber(BA.ObjectToString(prec._getfield("period_counter")));
        String periodStart;
        if (general._isset(getActivityBA(), BA.ObjectToString(prec._getfield("period_start")))) {
            periodStart = BA.ObjectToString(prec._getfield("period_start"));
        } else {
            periodStart = newRefDate;
        }
        prec._close();
        int newTc = tc + 1;
        int newTdc;
        // A new business date restarts the day counter: the document gets 1 and 2 is stored.
        if (general._comparedates(getActivityBA(), refDate, newRefDate) == 0) {
            newTdc = tdc + 1;
        } else {
            // a new day starts the day counter again
            general._setsetting(getActivityBA(), "DatStat", newRefDate);
            newTdc = 2;
            tdc = 1;
        }
        int newTpc;
        // When _comparedates returns a positive value the period restarts at today, with 1 for the
        // document and 2 stored.
        if (general._comparedates(getActivityBA(), periodStart, newRefDate) <= 0) {
            newTpc = tpc + 1;
        } else {
            periodStart = newRefDate;
            newTpc = 2;
            tpc = 1;
        }
        // A negative _offset recounts the next values as stored maximum plus 1; _paustate picks
        // Parag numbers instead of Orders of this type.
        if (_offset < 0) {
            // recount from the stored documents
            if (_paustate) {
                newTc = (int) (starter._database._parsenumber(starter._database._getscalar("SELECT MAX(CAST(REPLACE(NumOfOrder,'\u03a3\u0391\u039b\u0391','') AS int)) as [Counter] FROM PARAG"))
                        + 1.0);
                String dayQry = "Select Max(day_counter) as DayCounter From Parag Where DateSt = '"
                        + _getdatewithoffset(newRefDate, (short) 0) + "'";
                newTdc = (int) (starter._database._parsenumber(starter._database._getscalar(dayQry))
                        + 1.0);
                String periodQry = "Select Max(period_counter) as PerCounter From Parag Where DateSt between '"
                        + _getdatewithoffset(periodStart, (short) 0) + "' and '"
                        + _getdatewithoffset(newRefDate, (short) 0) + "'";
                newTpc = (int) (starter._database._parsenumber(starter._database._getscalar(periodQry))
                        + 1.0);
            } else {
                String counterQry = "SELECT MAX(counter) FROM ORDERS WHERE Parastatiko = " + BA.NumberToString(_tgid);
                newTc = (int) (starter._database._parsenumber(starter._database._getscalar(counterQry))
                        + 1.0);
                String dayQry = "SELECT MAX(day_counter) FROM ORDERS WHERE Parastatiko = " + BA.NumberToString(_tgid)
                        + " AND DateSt = '" + _getdatewithoffset(newRefDate, (short) 0)
                        + "'";
                newTdc = (int) (starter._database._parsenumber(starter._database._getscalar(dayQry))
                        + 1.0);
                BA.NumberToString(_tgid);
                _getdatewithoffset(periodStart, (short) 0);
                _getdatewithoffset(newRefDate, (short) 0);
                String periodQry = "SELECT MAX(period_counter) FROM ORDERS WHERE Parastatiko = " + BA.NumberToString(_tgid) + " AND DateSt between ? and ?";
                newTpc = (int) (starter._database._parsenumber(starter._database._nulltoempty(starter._database._getsql().ExecQuerySingleResult2(periodQry,
                        new String[]{_getdatewithoffset(periodStart, (short) 0), _getdatewithoffset(newRefDate, (short) 0)})))
                        + 1.0);
            }
        }
        String updateQry = "Update Parastatika Set [period_start] = '"
                + _getdatewithoffset(periodStart, (short) 0) + "', [counter] = "
                + BA.NumberToString(newTc) + ", [day_counter] = " + BA.NumberToString(newTdc) + ", [period_counter] = "
                + BA.NumberToString(newTpc) + " Where TgUniqueField = " + BA.NumberToString(_tgid);
        starter._database._execute(updateQry);
        _counters[0] = tc;
        _counters[1] = tdc;
        _counters[2] = tpc;
        return true;
    }

    // Recomputes value, discount and total of a Parag row from its details; cancelled details
    // only count when the whole Parag is cancelled.
    public String _updateorderstotals(int _tguniquefield) throws Exception {
        if (_tguniquefield == 0) {
            return "";
        }
        short decimals = _decimals;
        String query = "Select cancelled From Parag Where TgUniqueField = " + BA.NumberToString(_tguniquefield);
        String update = starter._database._istrue(starter._database._getscalar(query))
                ? "Update Parag Set fpa = 0, ajia      = (Select sum(Round(UnitPrice*Quantity," + BA.NumberToString(decimals)
                + ")) From ParagDetails Where OrderID = " + BA.NumberToString(_tguniquefield)
                + "), discount  = (Select sum(Round(UnitPrice*Quantity*discount/100," + BA.NumberToString(decimals)
                + ")) From ParagDetails Where OrderID = " + BA.NumberToString(_tguniquefield)
                + "), total     = (Select (sum(Round(UnitPrice*Quantity," + BA.NumberToString(decimals)
                + ")) - sum(Round(UnitPrice*Quantity*discount/100," + BA.NumberToString(decimals)
                + "))) From ParagDetails Where OrderID = " + BA.NumberToString(_tguniquefield) + ") Where TgUniqueField = "
                + BA.NumberToString(_tguniquefield)
                : "Update Parag Set fpa = 0, ajia      = (Select sum(Round(UnitPrice*Quantity," + BA.NumberToString(decimals)
                + ")) From ParagDetails Where cancelled = 0 And OrderID = " + BA.NumberToString(_tguniquefield)
                + "), discount  = (Select sum(Round(UnitPrice*Quantity*discount/100," + BA.NumberToString(decimals)
                + ")) From ParagDetails Where cancelled = 0 And OrderID = " + BA.NumberToString(_tguniquefield)
                + "), total     = (Select (sum(Round(UnitPrice*Quantity," + BA.NumberToString(decimals)
                + ")) - sum(Round(UnitPrice*Quantity*discount/100," + BA.NumberToString(decimals)
                + "))) From ParagDetails Where cancelled = 0 And OrderID = " + BA.NumberToString(_tguniquefield)
                + ") Where TgUniqueField = " + BA.NumberToString(_tguniquefield);
        starter._database._execute(update);
        return "OK";
    }

// Sets the order counter of the area given by s (S, D or L) to i, or else
// advances it, from the stored setting when b > 0 or from the PARAG table.
public String _updateparagcounter(String s,int i,short b) throws Exception{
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
default: {
return ""; }
}
;
if (i>0) { 
switch (BA.switchObjectToInt(s.toUpperCase(),"S","D","L")) {
case 0: {
starter._database._setsysgenobject("SALA_PARAG_COUNTER",BA.NumberToString(i));
 break; }
case 1: {
starter._database._setsysgenobject("DELI_PARAG_COUNTER",BA.NumberToString(i));
 break; }
case 2: {
starter._database._setsysgenobject("LIAN_PARAG_COUNTER",BA.NumberToString(i));
 break; }
}
;
return "";
 }
// l stays 0 unless b > 0 reads the stored counter.
long l = 0L;
if (b>0) { 
switch (BA.switchObjectToInt(s.toUpperCase(),"S","D","L")) {
case 0: {
l = (long) (starter._database._parsenumber(starter._database._getsysgenobject("SALA_PARAG_COUNTER")));
 break; }
case 1: {
l = (long) (starter._database._parsenumber(starter._database._getsysgenobject("DELI_PARAG_COUNTER")));
 break; }
case 2: {
l = (long) (starter._database._parsenumber(starter._database._getsysgenobject("LIAN_PARAG_COUNTER")));
 break; }
}
;
 };
long l1;
// Example: stored 14 gives 15; a stored 0 falls back to the highest type_counter of orders with
// the prefix, plus 1.
if (l>0) { 
l1 = l+1;
 }else {
String ssql = "SELECT MAX(type_counter) FROM PARAG WHERE upper(numoforder) LIKE '"+s2.toUpperCase()+"%'";
l1 = (long) (starter._database._parsenumber(starter._database._getscalar(ssql))+1.0);
 };
switch (BA.switchObjectToInt(s.toUpperCase(),"S","D","L")) {
case 0: {
starter._database._setsysgenobject("SALA_PARAG_COUNTER",BA.NumberToString(l1));
 break; }
case 1: {
starter._database._setsysgenobject("DELI_PARAG_COUNTER",BA.NumberToString(l1));
 break; }
case 2: {
starter._database._setsysgenobject("LIAN_PARAG_COUNTER",BA.NumberToString(l1));
 break; }
}
;
return "";
}
/**
 * Record of one charged line: description, quantity, discount, price, VAT rate, paid flag, detail
 * and product ids, net value and mydatachareso; Initialize sets IsInitialized and zeroes the rest.
 */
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

// serverservice reads "" as done and "-1" as failed, where these answer "OK" when done
private String _toserveranswer(String _answer) {return _answer.equals("OK") ? "" : "-1";}
/**
 * Example: _createorder answering "-8" becomes "-1", and "OK" becomes "".
 */
public String _addtogallestxt(String data,String selection) throws Exception{return _toserveranswer(_createorder(data,selection));}
public String _payitems(String _data,String _name,String _cardnumber) throws Exception{return _toserveranswer(_savepayment(_data,_name,_cardnumber));}
public String _moveitems(String _data) throws Exception{return _toserveranswer(_transferorders(_data));}
public String _movenewitems(String _data) throws Exception{return _toserveranswer(processTransfer(_data));}
public String _deleteitems(String _params) throws Exception{return _toserveranswer(_canceltableorders(_params));}
public String _cancelitems(String _data) throws Exception{return _toserveranswer(processOrder(_data));}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SENDPARAG"))
	return _sendparag((String) args[0], (String) args[1]);
return BA.SubDelegator.SubNotFound;
}
// Label of table _code for tickets and messages: its Description from FoodTrapezi, kept in
// _tablenames by loadTrapezi (reloaded once when the code is not in it); the code itself when the
// table has no description.
public String  _gettablename(int _code) throws Exception{
String _key = "";
String _name = "";
_key = BA.NumberToString(_code);
if (_tablenames.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _tablenames.ContainsKey((Object)(_key))==anywheresoftware.b4a.keywords.Common.False) { 
loadTrapezi();};
_name = BA.ObjectToString(_tablenames.GetDefault((Object)(_key),(Object)(""))).trim();
if (_name.length()==0) { 
return _key;};
return _name;
}
// Day status of table _code as stored in TableDayStatus (_statusclosed, 0, while the table is closed;
// 1 to 6 as _updatetablestatus writes it); 0 when the table has no row.
public int  _gettablestatus(int _code) throws Exception{
String _status = "";
_status = starter._database._nulltoempty(starter._database._getsql().ExecQuerySingleResult2("Select Status From TableDayStatus Where Code = ?",new String[]{BA.NumberToString(_code)}));
return (int) (starter._database._parsenumber(_status));
}
// Current time as "HH:mm", the first five characters of the time part of the date text, as
// _sendparag stores it in Memo.
public String  _getmemotext() throws Exception{
return general._left(getActivityBA(),general._split(getActivityBA(),DateTime.Date(DateTime.getNow())," ",(long) (2)),(long) (5));
}
// Today's value (discount taken off) of the uncancelled, unclosed orders of table _table, or only of
// their paid lines when _paidonly; the ApodPoso and PayPoso of TableDayStatus.
public double  _ordersamount(int _table,boolean _paidonly) throws Exception{
String _sql = "";
_sql = "Select Sum(OD.Quantity*OD.UnitPrice - OD.UnitPrice*OD.Quantity*OD.Discount/100) From OrdersDetails OD Inner Join Orders O On OD.OrderID = O.TgUniqueField Where O.Trapezi = ? And O.DateSt = ? And O.canceled = 0 And O.FScanner = 0";
if (_paidonly) { 
_sql = _sql+" And OD.Paid <> 0";};
return starter._database._parsenumber(starter._database._nulltoempty(starter._database._getsql().ExecQuerySingleResult2(_sql,new String[]{BA.NumberToString(_table),_getbusinessdate()})));
}
// Name of the product (material) whose code is _code, case ignored; "" when there is none.
public String  _getmaterialname(String _code) throws Exception{
return starter._database._nulltoempty(starter._database._getsql().ExecQuerySingleResult2("Select name From products Where upper(code) = ?",new String[]{_code.toUpperCase()}));
}
// Item records of parag _paragid for _printdocument, one per ParagDetails id in _detailids: code,
// description, price, quantity, with, without, notes, discount, little, custom and the product's
// parask printers, each followed by _detaildelimiter; records are joined by _recorddelimiter.
public String  _buildprintdetails(int _paragid,String _detailids) throws Exception{
String[] _ids = null;
String[] _args = null;
String _marks = "";
SQL.CursorWrapper _c = null;
StringBuilderWrapper _sb = null;
// One non-numeric id empties the list, and the method returns "".
_detailids = _numericidlist(_detailids);
if (_detailids.length()==0) { 
return "";};
_ids = Regex.Split(",",_detailids);
// Parameters: the parag id, then one "?" per id. Example: ids "4,9" give "?,?" and the arguments
// parag id, 4, 9.
_args = new String[_ids.length+1];
_args[0] = BA.NumberToString(_paragid);
for (int _i = 0; _i < _ids.length; _i++) {
_args[_i+1] = _ids[_i];
_marks = _marks+general._iif(getActivityBA(),_i>0,",","")+"?";
 }
_c = (SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), starter._database._getsql().ExecQuery2("Select PR.Code, PD.Description, PD.UnitPrice, PD.Quantity, PD.[With], PD.Without, PD.Notes, PD.Discount, PD.Little, PD.Custom, PR.ParaskPrinter From ParagDetails PD Inner Join Products PR On PD.ProductID = PR.TgUniqueField Where PD.OrderID = ? And PD.TgUniqueField In ("+_marks+") Order By PD.TgUniqueField",_args));
_sb = new StringBuilderWrapper();
_sb.Initialize();
for (int _i = 0; _i <= _c.getRowCount()-1; _i++) {
_c.setPosition(_i);
// Records are joined by _recorddelimiter with none at the end.
if (_sb.getLength()>0) { 
_sb.Append(_recorddelimiter);};
_sb.Append(starter._database._nulltoempty(_c.GetString2(0))+_detaildelimiter);
_sb.Append(starter._database._nulltoempty(_c.GetString2(1))+_detaildelimiter);
_sb.Append(_formatamountcomma(_c.GetDouble2(2),_decimals)+_detaildelimiter);
_sb.Append(_formatamountcomma(_c.GetDouble2(3),(short) (1))+_detaildelimiter);
_sb.Append(starter._database._nulltoempty(_c.GetString2(4))+_detaildelimiter);
_sb.Append(starter._database._nulltoempty(_c.GetString2(5))+_detaildelimiter);
_sb.Append(starter._database._nulltoempty(_c.GetString2(6))+_detaildelimiter);
_sb.Append(_formatamountcomma(_c.GetDouble2(7),(short) (1))+_detaildelimiter);
_sb.Append(starter._database._nulltoempty(_c.GetString2(8))+_detaildelimiter);
_sb.Append(starter._database._nulltoempty(_c.GetString2(9))+_detaildelimiter);
_sb.Append(starter._database._nulltoempty(_c.GetString2(10))+_detaildelimiter);
 }
_c.Close();
return _sb.ToString();
}
// Opening steps of _initialize, run only on an open database: builds the schema of a new database,
// seeds the default rows of its empty tables, stores the document type ids and loads the tables map.
public String  loadGeneralSettings() throws Exception{
if (starter._database._isopen()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
createDatabaseTables();
_appenddefaults();
_updatecode();
loadTrapezi();
return "";
}
// Code of the retail customer _m_pellianid, so that _getpellianid can answer from its cache.
public String  loadPellianSettings() throws Exception{
if (_m_pellianid==0) { 
return "";};
_m_pelliancode = starter._database._nulltoempty(starter._database._getsql().ExecQuerySingleResult2("Select code From pelates Where TgUniqueField = ?",new String[]{BA.NumberToString(_m_pellianid)}));
return "";
}
// GetService request: the name of the sale (waiter) that FoodTrapezi assigns to table _code; "" when
// it has none, and the caller then answers its empty result.
public String  _gettableservicename(String _code) throws Exception{
String _sql = "";
_sql = "Select S.name From FoodTrapezi FT Inner Join Sales S On FT.Service = S.TgUniqueField Where FT.Code = ?";
return starter._database._nulltoempty(starter._database._getsql().ExecQuerySingleResult2(_sql,new String[]{BA.NumberToString((int) (starter._database._parsenumber(_code)))}));
}
// Today's receipt total of table _table (the ApodPoso of TableDayStatus) as text; "" when it is 0,
// so the caller prints the bill only for a table that has receipts.
public String  _gettotalapod(int _table) throws Exception{
double _total = 0;
_total = _ordersamount(_table,anywheresoftware.b4a.keywords.Common.False);
if (_total==0) { 
return "";};
return _formatamountcomma(_total,_decimals);
}
// The value stored under setting _key, handed to the tables screen; "!" while no database is open,
// which keeps the caller from opening the tables.
public String  _readvalue(String _key) throws Exception{
if (starter._database._isopen()==anywheresoftware.b4a.keywords.Common.False) { 
return "!";};
return general._getsetting(getActivityBA(),_key);
}
}
