package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _empty = "";
    public short _statusopen = 0;
    public short _statusorderedpaid = 0;
    public short _statusopenpaid = 0;
    public short _statuspaid = 0;
    public short _statusordered = 0;
    public short _statusopenordered = 0;

    // Collects the first "count" fields of a delimited string, without a trailing delimiter.
    public String _extractfields(String input, String delim, short count)
            throws Exception {
        String result = _empty;
        // Blank or whitespace-only input returns an empty string, so a count of 0 or a missing
        // field never reaches the loop.
        if (input.trim().length() == 0) {
            return "";
        }
        // The appended delimiter lets the last field be found like the others. For example,
        // "a;b;c" with count 2 gives "a;b".
        String searchStr = input + delim;
        int i = 0;
        while (i != count) {
            // Position is the 1-based index of the next delimiter, so 0 means no delimiter is left
            // and fewer than count fields exist.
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
        // Strips the final delimiter carried over from the last copied field.
        return general._right(getActivityBA(), result, 1).equals(delim)
                ? general._left(getActivityBA(), result, result.length() - 1) : result;
    }

    // Rebuilds today's table statuses when their count no longer matches the number of tables.
    public String _checktabledaystatus() throws Exception {
        String date = _currentdatest();
        // The rebuild is skipped only when today's status row count equals the table count. A
        // missing or extra row for today triggers a full rebuild.
        if ((int) starter._db._tonumber(starter._db._selectvalue("Select Count(TgUniqueField) From FoodTrapezi"))
                == (int) starter._db._tonumber(starter._db._selectvalue("Select Count(TgUniqueField) From TableDayStatus Where DateSt = '"
                + _datestformat(date, (short) 0) + "'"))) {
            return "";
        }
        _rebuildtabledaystatus();
        return "";
    }

    public String _updatetablestatus(int table) throws Exception {
        new SQL.CursorWrapper();
        // index 1: total / pending items, 2: ordered unpaid, 3: paid
        float[] amounts = new float[4];
        boolean[] flags = new boolean[4];
        long internetId = _internetid(table);
        // Pending items are marked Paid 0, unpaid ordered items 1 and paid ordered items 2.
        // Sorting on Paid means the Service kept from the last row comes from the highest state
        // present.
        String query = "SELECT A.Service, A.[Time], (A.Price * A.Quantity) as Axia, A.Paid FROM (SELECT FP.Service as Service, FP.[time] as [Time], FP.Price as Price, FP.Quantity as Quantity, 0 as Paid       FROM FoodParag FP INNER JOIN Products ON FP.ProductID = Products.TgUniqueField       INNER JOIN ParagDetails ON FP.TgUniqueField = ParagDetails.FoodParagID       INNER JOIN Parag On ParagDetails.OrderID = Parag.TgUniqueField       WHERE FP.CodeTrapezi = "
                + BA.NumberToString(table)
                + "        And ParagDetails.OrderDetailID = 0       UNION ALL       SELECT P.NameOfSale as Service, P.memo as [Time],              PD.UnitPrice as Price, PD.Quantity as Quantity,             (case when OD.Paid <> 0 then 2 else 1 end) as Paid       FROM ParagDetails PD INNER JOIN Products ON PD.ProductID = Products.TgUniqueField       INNER JOIN Parag P On PD.OrderID = P.TgUniqueField       INNER JOIN OrdersDetails OD ON PD.OrderDetailID = OD.TgUniqueField       INNER JOIN Orders O ON OD.OrderID = O.TgUniqueField       WHERE P.IDInternet = "
                + BA.NumberToString(internetId) + " And P.Trapezi = " + BA.NumberToString(table)
                + "        And P.numoforder Like '\u03a3\u0391\u039b\u0391%'         And P.cancelled = 0 And PD.cancelled = 0         And PD.completed = 0 And O.FScanner = 0 And O.canceled = 0         And O.DateSt = '"
                + _currentdatest() + "' And O.Trapezi = "
                + BA.NumberToString(table) + "      ) A ORDER BY A.Paid ";
        SQL.CursorWrapper wrapper = starter._db._selectcursor(query);
        // A table with nothing pending or ordered today has its status row reset to closed with
        // zero amounts.
        if (wrapper.getRowCount() == 0) {
            wrapper.Close();
            String resetSql = "Update TableDayStatus Set OpenTime = '', Status = 0, Service = 0, ParagPoso = 0, ApodPoso = 0, PayPoso = 0 Where Code = "
                    + BA.NumberToString(table);
            starter._db._executesql(resetSql);
            return "";
        }
        String openTime = _empty;
        // Index 0 of both arrays is never used.
        for (int i = 1; i <= 3; i++) {
            amounts[i] = 0.0F;
            flags[i] = false;
        }
        int lastRow = wrapper.getRowCount() - 1;
        long service = 0L;
        for (int row = 0; row <= lastRow; row++) {
            wrapper.setPosition(row);
            service = (long) starter._db._tonumber(BA.NumberToString(wrapper.GetInt("A.Service")));
            String time = starter._db._nulltoempty(wrapper.GetString("A.Time"));
            double total = amounts[1];
            double value = starter._db._tonumber(BA.NumberToString(wrapper.GetDouble("Axia")));
            // ParagPoso adds the value of every row, whatever its paid state.
            amounts[1] = (float) (total + value);
            if (!time.equals(_empty)) {
                // Keeps the first five characters of the last non-empty time read.
                openTime = general._left(getActivityBA(), time, 5L);
            }
            int paidState = BA.switchObjectToInt(starter._db._tonumber(BA.NumberToString(wrapper.GetInt("A.Paid"))),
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
        // Ordered and paid totals are queried separately, and only when such rows exist. Otherwise
        // they stay 0.
        if (flags[2] || flags[3]) {
            amounts[2] = (float) _ordersamount(table);
        }
        if (flags[3]) {
            amounts[3] = (float) _paidamount(table);
        }
        // With pending items, the status is open, open-ordered or open-paid. Paid outranks
        // ordered. Without pending items, it is ordered-paid, paid or ordered.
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
        starter._db._executesql(updateSql);
        return "";
    }

    // Recreates one TableDayStatus row per table for the current date.
    public String _rebuildtabledaystatus() throws Exception {
        new SQL.CursorWrapper();
        new tgappenddata();
        String date = _currentdatest();
        SQL.CursorWrapper wrapper = starter._db._selectcursor("Select Code, Description From FoodTrapezi Order By Position,Code");
        // With no tables defined, existing status rows are left untouched.
        if (wrapper.getRowCount() == 0) {
            wrapper.Close();
            return "";
        }
        // Removes rows for every date, not only today's.
        starter._db._executesql("Delete From TableDayStatus");
        tgappenddata append = starter._db._newappend("TableDayStatus");
        short lastRow = (short) (wrapper.getRowCount() - 1);
        for (int i = 0; i <= lastRow; i = (short) (i + 1)) {
            wrapper.setPosition(i);
            append._addnew();
            int code = wrapper.GetInt("code");
            append._setfield("Code", code);
            append._setfield("Name",
                    _empty);
            append._setfield("DateSt", date);
            append._setfield("OpenTime",
                    _empty);
            append._setfield("Status", 0);
            append._setfield("Service", 0);
            append._setfield("ParagPoso", 0);
            append._setfield("ApodPoso", 0);
            append._setfield("PayPoso", 0);
            // A failed post stops the rebuild, so the remaining tables get no row for today.
            if (append._post() == 0) {
                wrapper.Close();
                return "";
            }
            // Runs after the post because the status update changes an existing row by Code.
            _updatetablestatus(code);
        }
        wrapper.Close();
        return "";
    }
}
