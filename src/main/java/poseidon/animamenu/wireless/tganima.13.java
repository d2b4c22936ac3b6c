package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String blankValue = "";
    public short decimalPlaces = 0;
    public String fieldDelimiter = "";
    public String[][] orderLines = null;

    /**
     * Builds a 48-column order slip (17+1+7+1+6+1+7+1+7) and queues it for printing. The method
     * always returns an empty string, whether or not anything was queued.
     */
    public String printOrderSlip(String[] orderFields, int table, String waiter)
            throws Exception {
        // row 0, column 0 holds the number of item rows that follow
        short lineCount = (short) (int) Double.parseDouble(orderLines[0][0]);
        StringBuilderWrapper text = new StringBuilderWrapper();
        String tableName = getTableName(table);
        // When field 30 is positive, nothing is printed at all.
        if ((int) starter.helper.toNumber(orderFields[30]) > 0) {
            return "";
        }
        double total = starter.helper.toNumber(orderFields[12]);
        String cardPayment = orderFields[47].trim();
        text.Initialize();
        // Each appended line ends with Chr(20).
        if (!general.getSetting(getActivityBA(), "CompanyFirma")
                .equals(separatorLine)) {
            text.Append(centerLine(general.getSetting(getActivityBA(),
                    "CompanyFirma")) + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append(centerLine(orderFields[2] + "   " + orderFields[3])
                + BA.ObjectToString(Common.Chr(20)));
        text.Append(centerLine(orderFields[1]) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u03a4\u03c1\u03b1\u03c0\u03ad\u03b6\u03b9 : " + tableName + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u03a3\u03b5\u03c1\u03b2\u03b9\u03c4\u03cc\u03c1\u03bf\u03c2 : " + waiter
                + BA.ObjectToString(Common.Chr(20)));
        if (starter.helper.toBoolean(general.getSetting(getActivityBA(),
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
        text.Append(general.padText(getActivityBA(), "\u03a0\u03b5\u03c1\u03b9\u03b3\u03c1\u03b1\u03c6\u03ae",
                17, true) + general.spaces(getActivityBA(), 1)
                + general.padText(getActivityBA(), "\u03a4\u03b9\u03bc\u03ae", 7, false)
                + general.spaces(getActivityBA(), 1)
                + general.padText(getActivityBA(), "\u03a0\u03bf\u03c3", 6, false)
                + general.spaces(getActivityBA(), 1)
                + general.padText(getActivityBA(), "\u0391\u03be\u03af\u03b1", 7, false)
                + general.spaces(getActivityBA(), 1)
                + general.padText(getActivityBA(), "\u03a6\u03a0\u0391%", 7, false)
                + BA.ObjectToString(Common.Chr(20)));
        // Column 3 goes through Double.parseDouble for the price cell, so non-numeric text there
        // throws NumberFormatException and nothing is printed.
        for (int line = 1; line <= lineCount; line = (short) (line + 1)) {
            // Descriptions are cut to 17 characters before padding so that long names cannot push
            // the other columns right.
            String row = general.padText(getActivityBA(),
                    general.truncateText(getActivityBA(),
                    orderLines[line][2], 17), 17, true)
                    + general.spaces(getActivityBA(), 1) + general.padText(getActivityBA(),
                    formatNumber(Double.parseDouble(orderLines[line][3]),
                    decimalPlaces), 7, false)
                    + general.spaces(getActivityBA(), 1) + general.padText(getActivityBA(),
                    orderLines[line][5], 6, false)
                    + general.spaces(getActivityBA(), 1) + general.padText(getActivityBA(),
                    formatNumber(starter.helper.toNumber(orderLines[line][3])
                    * starter.helper.toNumber(orderLines[line][5]),
                    decimalPlaces), 7, false)
                    + general.spaces(getActivityBA(), 1) + general.padText(getActivityBA(),
                    orderLines[line][4], 7, false);
            text.Append(row + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        // The total comes from order field 12, not from the printed rows, so it need not equal
        // their sum.
        text.Append("\u03a0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae  : "
                + general.formatAmount(getActivityBA(), BA.NumberToString(total)) + BA.ObjectToString(Common.Chr(20)));
        if (cardPayment.length() > 0) {
            text.Append(separatorLine
                    + BA.ObjectToString(Common.Chr(20)));
            text.Append("\u03a0\u039b\u0397\u03a1\u03a9\u039c\u0397 \u039c\u0395 \u039a\u0391\u03a1\u03a4\u0391"
                    + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u039c\u0397 \u039d\u039f\u039c\u0399\u039c\u0397 \u0391\u03a0\u039f\u0394\u0395\u0399\u039e\u0397"
                + BA.ObjectToString(Common.Chr(20)));
        // Printing runs later through PrintSubX, so the return value says nothing about whether
        // the print succeeded.
        Common.CallSubDelayed2(ba, communicate.getObject(), "PrintSubX", text.ToString());
        return "";
    }

    /**
     * Returns "OK" only when a bill was queued. It returns separatorLine when there are no
     * matching orders or when any order has no uncancelled detail rows.
     */
    public String printTableBill(int table) throws Exception {
        int excludedDocument = (int) starter.helper.toNumber(general.getSetting(getActivityBA(),
                "Kerasma"));
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        StringBuilderWrapper text = new StringBuilderWrapper();
        Map quantities = new Map();
        // A Kerasma setting of zero or less adds no filter. A positive value drops orders whose
        // document id equals it.
        String excludeFilter = excludedDocument > 0 ? " and parastatika.tguniquefield<>" + BA.NumberToString(excludedDocument) : "";
        // Keeps only orders of this table and work date that still have at least one detail
        // neither completed nor cancelled.
        String pendingOrdersQuery = "Select Distinct O.TgUniqueField From OrdersDetails OD Inner Join Orders O On OD.OrderID = O.TgUniqueField Inner Join ParagDetails PD On OD.TgUniqueField = PD.OrderDetailID Where O.datest = '"
                + getWorkDate()
                + "' And O.fscanner = 0 And PD.completed = 0 and PD.cancelled=0   and O.canceled = 0 and O.Trapezi = "
                + BA.NumberToString(table);
        String ordersQuery = "select orders.tguniquefield, orders.fscanner from orders, parastatika where orders.datest = '"
                + getWorkDate()
                + "' and orders.fscanner = 0   and orders.parastatiko = parastatika.tguniquefield   and orders.canceled = 0 and orders.trapezi = "
                + BA.NumberToString(table) + excludeFilter + "  and orders.TgUniqueField in (" + pendingOrdersQuery
                + ") order by orders.TgUniqueField DESC";
        SQL.CursorWrapper orders = starter.helper.query(ordersQuery);
        if (orders == null) {
            return separatorLine;
        }
        // An empty cursor is closed before returning. A null one has nothing to close.
        if (orders.getRowCount() == 0) {
            orders.Close();
            return separatorLine;
        }
        text.Initialize();
        quantities.Initialize();
        if (!general.getSetting(getActivityBA(), "CompanyFirma")
                .equals(blankValue)) {
            text.Append(centerLine(general.getSetting(getActivityBA(),
                    "CompanyFirma")) + BA.ObjectToString(Common.Chr(20)));
            text.Append(separatorLine
                    + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(centerLine("\u039b\u03bf\u03b3\u03b1\u03c1\u03b9\u03b1\u03c3\u03bc\u03cc\u03c2 \u03c4\u03c1\u03b1\u03c0\u03b5\u03b6\u03b9\u03bf\u03cd "
                + getTableName(table)) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        // This prints the current device date, not the work date used in the queries.
        text.Append("\u038f\u03c1\u03b1 :" + DateTime.Date(DateTime.getNow()) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append(general.padText(getActivityBA(), "\u03a0\u03b5\u03c1\u03b9\u03b3\u03c1\u03b1\u03c6\u03ae",
                30, true) + general.spaces(getActivityBA(), 1)
                + general.padText(getActivityBA(), "\u0391\u03be\u03af\u03b1", 7, false)
                + general.spaces(getActivityBA(), 1)
                + general.padText(getActivityBA(), "\u03a0\u03bf\u03c3.", 6, false)
                + BA.ObjectToString(Common.Chr(20)));
        int lastOrder = orders.getRowCount() - 1;
        double total = 0.0;
        for (int orderIndex = 0; orderIndex <= lastOrder; orderIndex++) {
            orders.setPosition(orderIndex);
            int orderId = (int) starter.helper.toNumber(BA.NumberToString(orders.GetInt2(0)));
            // The "total" column applies the percentage discount, e.g. 4.00 × 3 with discount 10
            // gives 12 − 1.2 = 10.8.
            SQL.CursorWrapper details = starter.helper.query("select OrdersDetails.ProductID, OrdersDetails.Description as [name],OrdersDetails.Quantity,Products.monada, OrdersDetails.UnitPrice, OrdersDetails.tguniquefield,(OrdersDetails.UnitPrice*OrdersDetails.Quantity)-((OrdersDetails.discount/100)*(OrdersDetails.UnitPrice*OrdersDetails.quantity)) AS total  from OrdersDetails, ParagDetails, products where OrdersDetails.ProductID=Products.TgUniqueField and OrdersDetails.TgUniqueField = ParagDetails.OrderDetailID and ParagDetails.cancelled=0 and OrdersDetails.OrderID = "
                    + BA.NumberToString(orderId));
            // One order without uncancelled details abandons the whole bill, including lines
            // already gathered, after closing both cursors.
            if (details.getRowCount() == 0) {
                orders.Close();
                details.Close();
                return separatorLine;
            }
            int lastDetail = details.getRowCount() - 1;
            for (int detailIndex = 0; detailIndex <= lastDetail; detailIndex++) {
                details.setPosition(detailIndex);
                // same product, description and price are summed into one line
                String key = details.GetString2(0) + fieldDelimiter
                        + details.GetString2(1) + fieldDelimiter
                        + BA.NumberToString(details.GetDouble2(4));
                double quantity = starter.helper.toNumber(BA.NumberToString(details.GetDouble2(2)));
                if (quantities.ContainsKey(key)) {
                    quantity = starter.helper.toNumber(BA.ObjectToString(quantities.Get(key)))
                            + quantity;
                }
                quantities.Put(key, quantity);
                // The total sums discounted amounts, while the rows below show undiscounted
                // prices. With discounts, price × quantity per row will not add up to this total.
                total += starter.helper.toNumber(BA.NumberToString(details.GetDouble("total")));
            }
            details.Close();
        }
        orders.Close();
        int lastEntry = quantities.getSize() - 1;
        for (int entryIndex = 0; entryIndex <= lastEntry; entryIndex++) {
            double quantity = BA.ObjectToNumber(quantities.GetValueAt(entryIndex));
            String key = BA.ObjectToString(quantities.GetKeyAt(entryIndex));
            // Positions 2 and 3 pick the description and the price out of the key built above. The
            // description is cut to 30 characters to fit the 45-column layout (30+1+7+1+6).
            String description = general.truncateText(getActivityBA(),
                    general.splitField(getActivityBA(), key,
                    fieldDelimiter, 2), 30);
            double unitPrice = starter.helper.toNumber(general.splitField(getActivityBA(),
                    key, fieldDelimiter, 3));
            text.Append(general.padText(getActivityBA(), description, 30, true)
                    + general.spaces(getActivityBA(), 1) + general.padText(getActivityBA(),
                    general.formatAmount(getActivityBA(), BA.NumberToString(unitPrice)), 7, false)
                    + general.spaces(getActivityBA(), 1)
                    + general.padText(getActivityBA(), BA.NumberToString(quantity), 6, false)
                    + BA.ObjectToString(Common.Chr(20)));
        }
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u03a0\u03bb\u03b7\u03c1\u03c9\u03bc\u03ae  : "
                + general.formatAmount(getActivityBA(), BA.NumberToString(total)) + BA.ObjectToString(Common.Chr(20)));
        text.Append(separatorLine + BA.ObjectToString(Common.Chr(20)));
        text.Append("\u039c\u0397 \u039d\u039f\u039c\u0399\u039c\u0397 \u0391\u03a0\u039f\u0394\u0395\u0399\u039e\u0397"
                + BA.ObjectToString(Common.Chr(20)));
        Common.CallSubDelayed2(ba, communicate.getObject(), "PrintSubX", text.ToString());
        return "OK";
    }
}
