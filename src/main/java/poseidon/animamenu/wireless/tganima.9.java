package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

/**
 * Builds orders from a table's open items. _printlines row 0 holds the line count and rows 1 to n
 * hold one item each, so it must have at least one more row than there are items, and 14 columns.
 */
public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _fieldseparator = "";
    public String _recordseparator = "";
    public String _emptyvalue = "";
    public boolean _nosalenumber = false;
    public String[][] _printlines = null;
    public boolean _printdisabled = false;

    // Turns the open items of a table (or only the selected ones) into a paid order.
    // Returns "OK", or an error code: "-8" no items, "-7" order not saved,
    // "-99" no counters, "-97" order line not saved.
    public String _createorder(String data, String selection) throws Exception {
        String selectedIds = selection;
        Integer zero = 0;
        Arrays.fill(new String[0], "");
        Arrays.fill(new String[0], "");
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new tgappenddata();
        new tgappenddata();
        new tgappenddata();
        new tgappenddata();
        Map paidQuantities = new Map();
        Map paragOrders = new Map();
        String[] receipt = new String[49];
        Arrays.fill(receipt, "");
        new tgrecordset();
        new tgrecordset();
        new tgrecordset();
        int[] counters = new int[3];
        // Only the first record is read. Its fields are split by _fieldseparator, and there must
        // be at least 11 of them, since field 10 is read.
        String[] records = Regex.Split(_recordseparator, data);
        String[] fields = Regex.Split(_fieldseparator, records[0]);
        String tableField = fields[0];
        String card = fields[10].trim();
        // A card field of just "|" counts as no card.
        if (card.equals("|")) {
            card = "";
        }
        int treatParastatiko = (int) starter._dbutils._val(fields[7]);
        int customerId = (int) starter._dbutils._val(fields[4]);
        // A customer id of 0 falls back to the default customer.
        if (customerId == 0) {
            customerId = _getdefaultcustomer();
        }
        // switchObjectToInt gives 0 for "-1", 1 for "1" and -1 for anything else. So "1\x" gives
        // 1, and "2\x" gives -1.
        int printMode = BA.switchObjectToInt(BA.NumberToString(starter._dbutils._val(general._piece(getActivityBA(),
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
        if (selection.trim().length() > 0) {
            // A selection that does not have exactly three "|" pieces is a plain id list, and
            // every listed item counts as paid in full.
            if (general._piececount(getActivityBA(), selection, "|") != 3) {
                paidIds = _numericidlist(selectedIds);
                partialPayment = 0;
            } else if (general._piece(getActivityBA(), selection, "|", 1L).equals("ME")) {
                // "ME|ids|id=quantity..." pays only part of the quantities
                String quantities = general._piece(getActivityBA(), selection, "|", 3L);
                selectedIds = general._piece(getActivityBA(), selection, "|", 2L);
                short quantityCount = (short) general._piececount(getActivityBA(), quantities, _fieldseparator);
                for (int n = 1; n <= quantityCount; n++) {
                    String pair = general._piece(getActivityBA(), quantities, _fieldseparator, n);
                    paidQuantities.Put(general._piece(getActivityBA(), pair, "=", 1L),
                            general._piece(getActivityBA(), pair, "=", 2L));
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
            // This normalises the ids before they go into an SQL IN list. For example, "12, x,7"
            // becomes "12,NULL,7", and NULL matches no row.
            selectedIds = _numericidlist(selectedIds);
        }
        int tableCode = (int) starter._dbutils._val(general._piece(getActivityBA(), tableField, "\\", 1L));
        String waiterName = general._piece(getActivityBA(), fields[1], "\\", 1L).trim();
        // Single quotes are doubled so the name stays inside its SQL literal.
        int saleNumber = (int) starter._dbutils._val(starter._dbutils._getscalar("select tguniquefield from Sales Where upper(name) = '"
                + waiterName.toUpperCase().replace("'", "''") + "'"));
        _getdatestamp();
        String now = DateTime.Date(DateTime.getNow());
        String orderKind = general._piece(getActivityBA(), fields[6], "/", 1L);
        int orderCounter = (int) starter._dbutils._val(general._piece(getActivityBA(), fields[6], "/", 2L));
        starter._dbutils._val(general._piece(getActivityBA(), fields[5], "|", 2L));
        String cardText = orderKind.equals("L")
                && starter._dbutils._val(starter._dbutils._getscalar("select KindOfSend From Parag Where NumOfOrder='LIAN"
                + BA.NumberToString(orderCounter) + "'")) == 1.0 ? "\u039a\u0391\u03a1\u03a4\u0391" : card;
        // RsParDtl is a scratch table refilled on every call. Rows from an earlier call would
        // otherwise be picked up by the per-item lookup below.
        starter._dbutils._execsql("delete from RsParDtl");
        // The left join keeps items that have no details yet. The ifnull filter drops items whose
        // details are already tied to an order line.
        String baseQuery = "Select [FIELDS] From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Left  Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "
                + BA.NumberToString(tableCode) + "  And ifnull(PD.OrderDetailID,0) = 0 ";
        if (selectedIds.length() != 0) {
            baseQuery = baseQuery + " And FP.TgUniqueField IN (" + selectedIds + ") ";
        } else if (tableCode <= 0) {
            baseQuery = baseQuery + " And FP.[counter] = " + BA.NumberToString(orderCounter);
        }
        // The [FIELDS] placeholder lets the item query and the id query below share the same
        // filter.
        String itemsQuery = baseQuery.replace("[FIELDS]",
                new StringBuilder().append("FP.*, PD.discount as linediscount, ")
                .append(" P.Code, P.Name, P.LangName as langname,   P.SubCategory, P.Category, P.Fpa as ProdFpa, P.Monada ")
                .toString()) + " Order By FP.[counter]";
        SQL.CursorWrapper items = starter._dbutils._query(itemsQuery);
        // Nothing of the order has been written yet, so returning here needs no undo.
        if (items.getRowCount() == 0) {
            items.Close();
            return "-8";
        }
        _printlines[0][0] = BA.NumberToString(items.getRowCount());
        String idsQuery = baseQuery.replace("[FIELDS]", "FP.TgUniqueField");
        SQL.CursorWrapper details = starter._dbutils._query("Select tguniquefield, foodparagid, orderid, quantity From ParagDetails Where FoodParagID In ("
                + idsQuery + ") ");
        tgappenddata rsParDtl = starter._dbutils._openappender("RsParDtl");
        tgappenddata paragDetails = starter._dbutils._openappender("ParagDetails");
        // Keep the already sent details of the items with the quantity paid now
        short lastDetail = (short) (details.getRowCount() - 1);
        for (int i = 0; i <= lastDetail; i++) {
            details.setPosition(i);
            rsParDtl._addnew();
            rsParDtl._setfield("ParagDetailsID", details.GetInt("tguniquefield"));
            rsParDtl._setfield("FoodParagID", details.GetInt("foodparagid"));
            rsParDtl._setfield("OrderID", details.GetInt("orderid"));
            rsParDtl._setfield("InitQuant", details.GetDouble("quantity"));
            // Items with no entry in the partial-payment map pay their whole sent quantity.
            if (paidQuantities.ContainsKey(details.GetInt("foodparagid"))) {
                rsParDtl._setfield("PaidQuant",
                        starter._dbutils._val(BA.ObjectToString(paidQuantities.Get(details.GetInt("foodparagid")))));
            } else {
                rsParDtl._setfield("PaidQuant", details.GetDouble("quantity"));
            }
            rsParDtl._update();
        }
        details.Close();
        int parastatiko;
        // A zero here means a normal document taken from the "Logariasmos" setting. Any other
        // value is used as the document id itself. Those lines get no discount, are marked paid,
        // and print a total of 0.
        if (treatParastatiko == 0) {
            parastatiko = (int) starter._dbutils._val(general._getsetting(getActivityBA(), "Logariasmos"));
            receipt[2] = starter._dbutils._getscalar("select parastatiko from parastatika where tguniquefield="
                    + BA.NumberToString(parastatiko));
        } else {
            receipt[2] = "\u039a\u03ad\u03c1\u03b1\u03c3\u03bc\u03b1";
            parastatiko = treatParastatiko;
        }
        receipt[1] = now;
        receipt[31] = orderKind;
        tgappenddata orders = starter._dbutils._openappender("orders");
        orders._addnew();
        orders._setfield("Date", _getorderdate("", (short) 0));
        orders._setfield("DateSt", _getdatestamp());
        orders._setfield("RealTime", now);
        orders._setfield("Come_From", zero);
        orders._setfield("Time", general._left(getActivityBA(), general._piece(getActivityBA(), now, " ", 2L), 5L));
        orders._setfield("Parastatiko", parastatiko);
        orders._setfield("trapezi", tableCode);
        orders._setfield("Eponimo", customerId);
        // _nosalenumber only affects "S" orders.
        if (_nosalenumber && orderKind.equals("S")) {
            orders._setfield("NumOfSale", zero);
        } else {
            orders._setfield("NumOfSale", saleNumber);
        }
        switch (BA.switchObjectToInt(orderKind, "S", "D", "L")) {
            case 0:
                orders._setfield("Code", "\u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399\u0391");
                break;
            case 1:
                orders._setfield("Code", "DELIVERY");
                break;
            case 2:
                orders._setfield("Code", "TAKEAWAY");
                break;
            default:
                orders._setfield("Code", _emptyvalue);
                break;
        }
        // Ektiposi is stored as "1" when printing is left for later, and as "0" when the receipt
        // is printed here.
        orders._setfield("Ektiposi",
                general._iif(getActivityBA(), deferPrint == 1, BA.NumberToString(1), BA.NumberToString(0)));
        if (cardText.length() > 0) {
            orders._setfield("IdCard", 1);
            orders._setfield("pcard", cardText);
        }
        int orderId = orders._update();
        // A returned id of 0 means the order row was not saved.
        if (orderId == 0) {
            return "-7";
        }
        // Counters fills three slots: counter, day counter and period counter. If it fails, the
        // new order row is deleted so no order is left without numbers.
        if (!_getnextcounters(parastatiko, false, (short) 1, counters)) {
            starter._dbutils._execsql("Delete From Orders Where TgUniqueField = " + BA.NumberToString(orderId));
            items.Close();
            return "-99";
        }
        int counter = counters[0];
        int dayCounter = counters[1];
        int periodCounter = counters[2];
        receipt[3] = BA.NumberToString(counter);
        String memo = _emptyvalue;
        String memoQuery;
        switch (BA.switchObjectToInt(orderKind, "S", "L")) {
            // For "S" orders the memo is the table's open time, and no memo query runs.
            case 0: {
                String openTime = starter._dbutils._getscalar("Select OpenTime From TableDayStatus Where Code = "
                        + BA.NumberToString(tableCode));
                String paragQuery = "Select orderid From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Left  Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "
                        + BA.NumberToString(tableCode) + " And IfNull(PD.OrderDetailID,0) = 0 ";
                // Only the first matching paragraph id is taken, and that one is marked as not
                // cancelled.
                int paragId = (int) starter._dbutils._val(starter._dbutils._getscalar(paragQuery));
                if (paragId > 0) {
                    starter._dbutils._execsql("update parag set cancelled=0 where tguniquefield="
                            + BA.NumberToString(paragId));
                }
                memoQuery = memo;
                memo = openTime;
                break;
            }
            case 1:
                // For "L" orders the memo is "date memo" from the matching paragraph. It is used
                // only when exactly one row matches.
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
            SQL.CursorWrapper memoCursor = starter._dbutils._query(memoQuery);
            if (memoCursor.getRowCount() == 1) {
                memoCursor.setPosition(0);
                StringBuilder builder = new StringBuilder();
                builder.append(memoCursor.GetString2(0));
                builder.append(" ");
                memo = builder.append(starter._dbutils._safestring(memoCursor.GetString2(1))).toString();
            }
            memoCursor.Close();
        }
        if (orderCounter <= 0) {
            receipt[36] = memo;
        } else {
            receipt[36] = memo + " \u0394\u03b5\u03bb\u03c4. \u03a0\u03b1\u03c1.: " + BA.NumberToString(orderCounter);
        }
        tgappenddata ordersDetails = starter._dbutils._openappender("OrdersDetails");
        short lastRow = (short) (items.getRowCount() - 1);
        String newDetailIds = "";
        String orderDetailIds = "";
        for (short row = 0; row <= lastRow; row++) {
            items.setPosition(row);
            ordersDetails._addnew();
            int productId = items.GetInt("productid");
            ordersDetails._setfield("ProductID", productId);
            double discount;
            if (treatParastatiko > 0) {
                discount = 0.0;
            } else {
                discount = items.GetDouble("linediscount");
            }
            ordersDetails._setfield("OrderID", orderId);
            ordersDetails._setfield("Description", items.GetString("name"));
            double fpa = items.GetDouble("ProdFpa");
            ordersDetails._setfield("Fpa", fpa);
            double quantity;
            // Example: item 12 with quantity 3. "12=1" pays 1 and the item stays on the table with
            // 2. "12=3" pays all 3, the item joins paidIds and its map entry is dropped, so the
            // later subtraction skips it.
            if (partialPayment == 1) {
                if (paidQuantities.ContainsKey(items.GetInt("tguniquefield"))) {
                    quantity = starter._dbutils._val(BA.ObjectToString(paidQuantities.Get(items.GetInt("tguniquefield"))));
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
            ordersDetails._setfield("Quantity", quantity);
            ordersDetails._setfield("Discount", discount);
            ordersDetails._setfield("UnitPrice", price);
            if (treatParastatiko == 0) {
                ordersDetails._setfield("Paid", zero);
            } else {
                ordersDetails._setfield("Paid", 1);
            }
            int orderDetailId = ordersDetails._update();
            // An id of 0 or below means the line was not saved.
            if (orderDetailId <= 0) {
                // Undo the lines and the order saved so far
                items.Close();
                if (orderDetailIds.length() > 0) {
                    starter._dbutils._execsql("Delete From OrdersDetails Where TgUniqueField In ("
                            + orderDetailIds + ") ");
                }
                starter._dbutils._execsql("Delete From Orders Where TgUniqueField = " + BA.NumberToString(orderId));
                return "-97";
            }
            // These ids are kept so a later failed line can delete every line saved before it.
            orderDetailIds = new StringBuilder().append(orderDetailIds)
                    .append(general._iif(getActivityBA(), orderDetailIds.length() > 0, ",", ""))
                    .append(BA.NumberToString(orderDetailId)).toString();
            tgrecordset pending = starter._dbutils._openrecordset("Select * from RsParDtl where FoodParagID="
                    + BA.NumberToString(items.GetInt("tguniquefield")), "RsParDtl");
            if (pending._recordcount() > 0) {
                pending._moveto(0);
                // Example: InitQuant 3, PaidQuant 1. A new detail with quantity 1 is tied to this
                // order line, and the original drops to 2 and stays open.
                if (starter._dbutils._val(BA.ObjectToString(pending._getfield("InitQuant")))
                        != starter._dbutils._val(BA.ObjectToString(pending._getfield("PaidQuant")))) {
                    // Only part of the sent quantity is paid: split the detail
                    tgrecordset source = starter._dbutils._openrecordset("Select * from ParagDetails where tguniquefield="
                            + BA.ObjectToString(pending._getfield("ParagDetailsID")), "ParagDetails");
                    paragDetails._addnew();
                    paragDetails._setfield("OrderID", pending._getfield("OrderID"));
                    paragDetails._setfield("OrderDetailID", orderDetailId);
                    paragDetails._setfield("FoodParagID", source._getfield("FoodParagID"));
                    paragDetails._setfield("Quantity", pending._getfield("PaidQuant"));
                    paragDetails._setfield("ProductID", source._getfield("ProductID"));
                    paragDetails._setfield("Description", source._getfield("Description"));
                    paragDetails._setfield("UnitPrice", source._getfield("unitprice"));
                    paragDetails._setfield("Discount", source._getfield("discount"));
                    paragDetails._setfield("With", source._getfield("with"));
                    paragDetails._setfield("Without", source._getfield("without"));
                    paragDetails._setfield("Little", source._getfield("Little"));
                    paragDetails._setfield("Custom", source._getfield("Custom"));
                    paragDetails._setfield("Notes", source._getfield("Notes"));
                    paragDetails._setfield("Completed", zero);
                    int newDetailId = paragDetails._update();
                    source._close();
                    if (newDetailId > 0) {
                        newDetailIds = new StringBuilder().append(newDetailIds)
                                .append(general._iif(getActivityBA(), newDetailIds.length() > 0, ",", _emptyvalue))
                                .append(BA.NumberToString(newDetailId)).toString();
                        starter._dbutils._getscalar("update ParagDetails set Quantity=Quantity-"
                                + BA.NumberToString(starter._dbutils._val(BA.ObjectToString(pending._getfield("PaidQuant"))))
                                + " where tguniquefield="
                                + BA.ObjectToString(pending._getfield("ParagDetailsID")));
                    }
                } else {
                    // When the whole sent quantity is paid, the existing detail is tied to the
                    // order line. The ifnull filter then excludes it from later calls.
                    starter._dbutils._getscalar("update ParagDetails set OrderDetailID="
                            + BA.NumberToString(orderDetailId) + " where tguniquefield="
                            + BA.ObjectToString(pending._getfield("ParagDetailsID")));
                }
                // This collects each source order id once, in first-seen order, for the receipt
                // and con_parag.
                if (!paragOrders.ContainsKey(pending._getfield("OrderID"))) {
                    paragOrders.Put(pending._getfield("OrderID"), pending._getfield("OrderID"));
                }
            }
            pending._close();
            // Row 0 of _printlines holds the count, so item lines start at 1.
            int line = row + 1;
            _printlines[line][0] = BA.NumberToString(productId);
            _printlines[line][1] = items.GetString("code");
            _printlines[line][2] = items.GetString("name");
            _printlines[line][3] = BA.NumberToString(price);
            _printlines[line][4] = BA.NumberToString(fpa);
            _printlines[line][5] = BA.NumberToString(quantity);
            // Example: price 5, quantity 2, discount 10 gives 10 - 1 = 9.
            double lineValue = price * quantity;
            _printlines[line][6] = BA.NumberToString(lineValue - discount * lineValue / 100.0);
            _printlines[line][7] = starter._dbutils._safestring(items.GetString("monada"));
            _printlines[line][8] = BA.NumberToString(discount);
            _printlines[line][12] = "0";
            // Column 13 carries the second-language name only when it differs from the name.
            _printlines[line][13] = general._iif(getActivityBA(),
                    !starter._dbutils._safestring(items.GetString("name"))
                    .equals(starter._dbutils._safestring(items.GetString("langname"))),
                    starter._dbutils._safestring(items.GetString("langname")),
                    _emptyvalue);
        }
        items.Close();
        // The net value takes VAT out of the unit price, with the discount applied after. Example:
        // unit price 12.4, FPA 24, quantity 1, no discount gives net 10 and VAT 2.4.
        String totalsQuery = "SELECT SUM(A.QUANTITY) AS totquant, SUM(A.AXIA) AS totaxia,        SUM(A.NETAXIA) AS totnetaxia, SUM(A.AXIA - A.NETAXIA) AS totvataxia  FROM (SELECT (OD.QUANTITY) AS QUANTITY, OD.QUANTITY*OD.UNITPRICE -OD.UNITPRICE*OD.QUANTITY*OD.DISCOUNT/100 AS axia,               OD.QUANTITY*(OD.UNITPRICE*(100/(100 + OD.FPA)))                    - OD.QUANTITY*(OD.UNITPRICE*(100/(100 + OD.FPA)))*OD.DISCOUNT/100 AS netaxia        FROM ORDERSDETAILS OD INNER JOIN PRODUCTS P ON OD.PRODUCTID = P.TGUNIQUEFIELD        WHERE OD.ORDERID = "
                + BA.NumberToString(orderId) + "      ) A ";
        // The query holds no text literals, only the numeric order id, so lowercasing changes only
        // the case of names. SQLite ignores that case.
        tgrecordset totals = starter._dbutils._openrecordset(totalsQuery.toLowerCase(), "ordersdetails");
        double totalQuantity = starter._dbutils._val(BA.ObjectToString(totals._getfield("totquant")));
        double totalNet = starter._dbutils._val(BA.ObjectToString(totals._getfield("totnetaxia")));
        double totalVat = starter._dbutils._val(BA.ObjectToString(totals._getfield("totvataxia")));
        totals._close();
        receipt[40] = BA.NumberToString(orderId);
        String paragList = _emptyvalue;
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
                receipt[0] = "\u0391\u03c1. \u03a0\u03b1\u03c1\u03b1\u03b3. : " + _formatparaglist(receipt[0]);
            }
        }
        // The memo column gets receipt[0]: the prefixed paragraph list, or "" when there is none.
        String updateQuery = "Update Orders Set [counter] = " + BA.NumberToString(counter) + ", [day_counter] = "
                + BA.NumberToString(dayCounter) + ", [period_counter] = " + BA.NumberToString(periodCounter) + ", [quantity] = "
                + BA.NumberToString(totalQuantity) + ", [poso] = " + BA.NumberToString(totalNet) + ", [con_parag] = '" + paragList
                + "', [memo] = '" + receipt[0] + "', [fpa] = " + BA.NumberToString(totalVat) + " Where TgUniqueField = "
                + BA.NumberToString(orderId);
        starter._dbutils._execsql(updateQuery);
        if (treatParastatiko == 0) {
            // The printed total is gross, meaning net plus VAT.
            receipt[12] = BA.NumberToString(totalNet + totalVat);
        } else {
            receipt[12] = BA.NumberToString(0);
        }
        receipt[47] = cardText;
        // Any non-empty card text is replaced on the receipt by one fixed text.
        if (!cardText.equals(_emptyvalue)) {
            receipt[47] = "\u039a\u0391\u03a1\u03a4\u0391";
        }
        // Remove the paid items from the table
        if (paidIds.length() == 0) {
            // With no paid ids and no partial payment, every item of the table is removed. In a
            // partial payment where nothing was fully paid, no item is removed.
            if (partialPayment == 0) {
                String paidItemsQuery = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = "
                        + BA.NumberToString(tableCode);
                // Details are detached first, because the subquery needs the FoodParag rows to
                // still exist.
                starter._dbutils._execsql("Update ParagDetails Set FoodParagID = 0 Where FoodParagID In("
                        + paidItemsQuery + ") ");
                starter._dbutils._execsql("Delete From FoodParag Where TgUniqueField In ("
                        + paidItemsQuery + ") ");
            }
        } else {
            String paidItemsQuery = "Select FP.TgUniqueField From FoodParag FP Inner Join Products P On FP.ProductID = P.TgUniqueField Where FP.CodeTrapezi = "
                    + BA.NumberToString(tableCode) + " AND FP.TgUniqueField IN (" + paidIds + ") ";
            starter._dbutils._execsql("Update ParagDetails Set FoodParagID = 0 Where FoodParagID In("
                    + paidItemsQuery + ") ");
            starter._dbutils._execsql("Delete From FoodParag Where CodeTrapezi = "
                    + BA.NumberToString(tableCode) + " and TgUniqueField IN (" + paidItemsQuery + ")");
        }
        // Items paid only in part keep the rest of their quantity on the table
        if (paidQuantities.getSize() > 0) {
            short lastKey = (short) (paidQuantities.getSize() - 1);
            for (int index = 0; index <= lastKey; index++) {
                if (starter._dbutils._val(BA.ObjectToString(paidQuantities.GetKeyAt(index))) > 0.0) {
                    int foodParagId = (int) starter._dbutils._val(BA.ObjectToString(paidQuantities.GetKeyAt(index)));
                    double paidQuantity = starter._dbutils._val(BA.ObjectToString(paidQuantities.Get(foodParagId)));
                    starter._dbutils._execsql("Update FoodParag Set Quantity = (Quantity - "
                            + BA.NumberToString(paidQuantity) + ") Where TgUniqueField=" + BA.NumberToString(foodParagId));
                }
            }
        }
        // The receipt prints only when not deferred and not disabled, after all database changes
        // are done.
        if (deferPrint == 0 && !_printdisabled) {
            _printreceipt(receipt, tableCode, waiterName);
        }
        // Only table orders update the table's state.
        if (orderKind.equals("S")) {
            _updatetablestate(tableCode);
        }
        return "OK";
    }

    // Rebuilds a comma separated id list from its numeric entries; other entries become NULL.
    private String _numericidlist(String ids) {
        StringBuilder list = new StringBuilder();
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
}
