package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String separator = "";
    public String detailDelimiter = "";
    public int cutoffHour = 0;
    public String _m_pelliancode = "";
    public int _m_pellianid = 0;
    public String emptyText = "";
    public short decimals = 0;
    public String fieldDelimiter = "";
    public boolean useNumOfSale = false;
    public boolean paraskEnabled = false;
    public boolean printLogDisabled = false;
    public boolean adjustStock = false;
    public short padWidth = 0;

    // Counter of the given sale type (S, D or L): 0 for any other type, 1 while the stored counter is 0.
    public int getParagCounter(String _type) throws Exception{
int _ret = 0;
switch (BA.switchObjectToInt(_type.toUpperCase(),"S","D","L")) {
case 0: {
_ret = (int) (starter.database.parseNumber(starter.database.getSetting("SALA_PARAG_COUNTER")));
break; }
case 1: {
_ret = (int) (starter.database.parseNumber(starter.database.getSetting("DELI_PARAG_COUNTER")));
break; }
case 2: {
_ret = (int) (starter.database.parseNumber(starter.database.getSetting("LIAN_PARAG_COUNTER")));
break; }
default: {
return 0; }
}
;
if (_ret==0) {
_ret = 1;};
return _ret;
}

public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);

starter.database.isReady();
loadGeneralSettings();
loadUserSettings();

// Temporary paragraph rows and the PDA IP on every sale are cleared each time this object
// initializes.
starter.database.execute("delete from TemporaryParag");
starter.database.execute("Update Sales Set CurPdaIP = ''");
cutoffHour = (int) (Common.Abs(starter.database.parseNumber(general.getPreference(getActivityBA(),"HoursChanged"))));
// Abs keeps the hour non-negative, and values above 23 fall back to 0, giving a range of 0..23.
if (cutoffHour>23) {
cutoffHour = 0;};
_m_pellianid = getPellianId();
_m_pelliancode = emptyText;
loadPellianSettings();
loadSaleSettings();
useNumOfSale = (starter.database.toBoolean(general.getPreference(getActivityBA(),"XreServPlir")));
adjustStock = (starter.database.toBoolean(general.getPreference(getActivityBA(),"DisUpdSynthYpol")));
loadPrintOptions();
loadParaskPrinters();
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
// The map is cleared on each call, so printers from an earlier load do not linger.
starter.productMap.Initialize();
printLogDisabled = false;
// printLogDisabled is set before the early returns so it is updated on every call, even when no
// printers are loaded.
if (starter.database.toBoolean(general.getPreference(getActivityBA(),"printlocal"))==false || starter.database.toBoolean(general.getPreference(getActivityBA(),"NoEktLog"))) {
printLogDisabled = true;};
if (starter.database.toBoolean(general.getPreference(getActivityBA(),"printlocal"))==false) {
return "";};
if ((general.getPreference(getActivityBA(),"DefaultPrinter")).equals("cloud")==false) {
return "";};
paraskEnabled = starter.database.toBoolean(general.getPreference(getActivityBA(),"EnblParask"));
if (paraskEnabled==anywheresoftware.b4a.keywords.Common.False) {
return "";};
c = starter.database.query("select name, printerip from paraskprinters order by name");
if (c.getRowCount()==0) {
c.Close();
return "";};
{
final int step30 = 1;
final short limit30 = (short) (c.getRowCount()-1);
for (i = 0 ; (step30 > 0 && i <= limit30) || (step30 < 0 && i >= limit30); i = ((short)(0 + i + step30))  ) {
c.setPosition(i);
pName = starter.database.newAppendData(c.GetString2(0));
ip = starter.database.newAppendData(c.GetString2(1));
starter.productMap.Put((Object)(pName),(Object)(ip));
}
};
c.Close();
// InitializeParask is requested only after at least one printer row has been loaded.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba, communicate.getObject(), "InitializeParask");
return "";
}
// Builds the not yet ordered items of a table into delimited text and sends it.
public String sendTableOrder(int iSaleID) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper SB2 = null;
String bookmark = "";
double totalPrice = 0;
String sSQL = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper c = null;
short MaxUnique = 0;
String TName = "";
int i = 0;
int j = 0;
double UnitPrice = 0;
double Quantity = 0;
double adjust1 = 0;
String cCode = "";
String cDescription = "";
String cWithWhat = "";
String cWithout = "";
String cNotes = "";
String cLittle = "";
String cCustom = "";
String prd = "";
SB2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A zero id sends nothing.
if (iSaleID==0) {
return "";};
bookmark = "Select Status From TableDayStatus Where Code = "+BA.NumberToString(iSaleID);
starter.database.parseNumber(starter.database.queryScalar(bookmark));
// The table's highest Parag TgUniqueField picks the sale whose name and notes go into the header,
// so with several Parag rows only the newest counts.
MaxUnique = (short) (starter.database.parseNumber(starter.database.queryScalar("Select max(TgUniqueField) From Parag Where Trapezi="+BA.NumberToString(iSaleID))));
bookmark = "select sales.name from sales,Parag where Parag.nameofsale=sales.tguniquefield and parag.TgUniqueField="+BA.NumberToString(MaxUnique);
TName = starter.database.queryScalar(bookmark);
// Only lines whose ParagDetails row has OrderDetailID = 0 are picked, so items already linked to
// an order detail are left out of the message.
sSQL = "SELECT A.Code, A.Description, A.Quantity, A.Price,  A.[With], A.Without, A.Notes, A.Discount, A.Little, A.Custom FROM ( SELECT FP.[counter], FP.Description, FP.Quantity, FP.Price, FP.[With], FP.Without, FP.TgUniqueField,  "+
"      FP.paradosi,  "+
"P1.iOrdinal, P1.Code, P1.Name, FP.Notes, PD.Discount, FP.Little, FP.Custom"+
" FROM FoodParag FP Inner Join Products P1 On FP.ProductID = P1.TgUniqueField INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID WHERE FP.CodeTrapezi = "+BA.NumberToString(iSaleID)+" And PD.OrderDetailID = 0 ) A";
c = starter.database.query(sSQL);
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
UnitPrice = starter.database.parseNumber(BA.NumberToString(c.GetDouble2(3)));
Quantity = starter.database.parseNumber(BA.NumberToString(c.GetDouble2(2)));
adjust1 = starter.database.parseNumber(BA.NumberToString(c.GetDouble2(7)));
cCode = starter.database.newAppendData(c.GetString2(6));
// The total is price times quantity with no discount applied, so 2.5 × 3 adds 7.5.
totalPrice = totalPrice+UnitPrice*Quantity;
cDescription = starter.database.newAppendData(c.GetString2(1));
cLittle = emptyText;
cWithWhat = starter.database.newAppendData(c.GetString2(4));
cWithout = starter.database.newAppendData(c.GetString2(5));
cNotes = starter.database.newAppendData(c.GetString2(8));
cCustom = starter.database.newAppendData(c.GetString2(9));
// Without holds "|"-separated product codes. Each is looked up by code, for example "A1|B2" gives
// two lookups whose names are appended after fieldDelimiter.
if (cWithout.length()>0) {
{
final int step78 = 1;
final short limit78 = (short) (general.countFields(getActivityBA(),cWithout,"|"));
for (j = 1 ; (step78 > 0 && j <= limit78) || (step78 < 0 && j >= limit78); j = ((short)(0 + j + step78))  ) {
prd = general.getField(getActivityBA(),cWithout,"|",j);
// Single quotes are doubled so a code containing ' stays inside the SQL literal.
bookmark = "select name from products where code='"+prd.replace("'", "''")+"'";
cLittle = cLittle+" "+starter.database.queryScalar(bookmark);
}
};
cDescription = cDescription+" "+fieldDelimiter+" "+cLittle.trim();};
// Each item is eleven fields, each followed by separator, and the item is closed by
// detailDelimiter.
SB2.Append(starter.database.newAppendData(c.GetString2(0))+separator);
SB2.Append(cDescription+separator);
SB2.Append(formatAmountComma(UnitPrice,decimals)+separator);
// Quantity and discount always use one decimal, while price and total use the configured decimals.
SB2.Append(formatAmountComma(Quantity,(short) (1))+separator);
SB2.Append(cWithWhat+separator);
SB2.Append(cWithout+separator);
SB2.Append(cCode+separator);
SB2.Append(formatAmountComma(adjust1,(short) (1))+separator);
SB2.Append(cNotes+separator);
SB2.Append(cCustom+separator);
SB2.Append("1"+separator);
SB2.Append(detailDelimiter);
}
};
c.Close();
// The header holds "0\" with the table id, the sale name, "1", the notes, the pellian id with
// "\1", the total, "S", an empty field and four zeros. A detailDelimiter then separates it from
// the item block.
bookmark = "0"+"\\" +BA.NumberToString(iSaleID)+separator+
TName+
separator+"1"+separator+starter.database.queryScalar("Select notes From Parag Where TgUniqueField="+BA.NumberToString(MaxUnique))
+separator+BA.NumberToString(getPellianId())+"\\" +"1"+
separator+
formatAmountComma(totalPrice,decimals)+separator+"S"+separator+emptyText+separator+"0"+separator+"0"+separator+"0"+separator+"0"+
detailDelimiter+SB2.ToString();
sendOrderData(bookmark,getTableDestination(iSaleID));
return "";
}
}
