package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _emptytext = "";
    public short _decimals = 0;
    public boolean _usenumofsale = false;
    public String _emptyresult = "";

    // Data is "table|key" (1-based parts). Marks the table's open orders of today as paid,
    // optionally links them to a sale and a card, then refreshes the table status.
    public String _savepayment(String _data, String _name, String _cardnumber) throws Exception {
        new Map();
        int trapezi = (int) starter._db._executescalar(general._getpart(getActivityBA(), _data, "|", 1L));
        String fKey = general._getpart(getActivityBA(), _data, "|", 2L);
        String nDate = _getcurrentdate();
        if (fKey.length() == 0) {
            String sReq = "Update OrdersDetails Set Paid = 1 Where OrderID In (Select TgUniqueField From Orders Where DateSt = '"
                    + nDate + "'  And Trapezi = " + BA.NumberToString(trapezi) + "  And FScanner = 0) ";
            starter._db._executeupdate(sReq);
            if (!_name.equals(_emptytext) && _usenumofsale) {
                int saleId = (int) starter._db._executescalar(starter._db._executequery("select tguniquefield from sales where name='"
                        + _name.replace("'", "''") + "'"));
                if (saleId > 0) {
                    String saleReq = "Update Orders set numofsale=" + BA.NumberToString(saleId) + " Where DateSt = '"
                            + nDate + "'  And Trapezi = " + BA.NumberToString(trapezi)
                            + "  And FScanner = 0 and numofsale=0";
                    starter._db._executeupdate(saleReq);
                }
            }
            if (!_cardnumber.equals(_emptytext)) {
                starter._db._executeupdate("update orders set idcard=1, pcard='"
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
        new SQL.CursorWrapper();
        StringBuilderWrapper sResult = new StringBuilderWrapper();
        SQL.CursorWrapper table1 = starter._db._executecursor("Select FT.Code,  DS.Status From FoodTrapezi FT Inner Join TableDayStatus DS On FT.Code = DS.Code ");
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
            switch (BA.switchObjectToInt(table1.GetInt("status"), 0, 1, 3, 6, 4, 2, 5)) {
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
        new tgrecordset();
        String qry = "Select period_start, counter, day_counter, period_counter, TgUniqueField From Parastatika Where TgUniqueField="
                + BA.NumberToString(_tgid);
        tgrecordset prec = starter._db._openrecordset(qry, "Parastatika");
        if (prec._getrecordcount() == 0) {
            prec._close();
            return false;
        }
        String newRefDate = _getcurrentdate();
        String refDate = general._getsetting(getActivityBA(), "DatStat");
        if (!general._isset(getActivityBA(), refDate)) {
            general._setsetting(getActivityBA(), "DatStat", newRefDate);
            refDate = newRefDate;
        }
        int tc = (int) starter._db._executescalar(BA.ObjectToString(prec._getfield("counter")));
        int tdc = (int) starter._db._executescalar(BA.ObjectToString(prec._getfield("day_counter")));
        int tpc = (int) starter._db._executescalar(BA.ObjectToString(prec._getfield("period_counter")));
        String periodStart;
        if (general._isset(getActivityBA(), BA.ObjectToString(prec._getfield("period_start")))) {
            periodStart = BA.ObjectToString(prec._getfield("period_start"));
        } else {
            periodStart = newRefDate;
        }
        prec._close();
        int newTc = tc + 1;
        int newTdc;
        if (general._comparedates(getActivityBA(), refDate, newRefDate) == 0) {
            newTdc = tdc + 1;
        } else {
            // a new day starts the day counter again
            general._setsetting(getActivityBA(), "DatStat", newRefDate);
            newTdc = 1;
            tdc = 1;
        }
        int newTpc;
        if (general._comparedates(getActivityBA(), periodStart, newRefDate) < 0) {
            newTpc = tpc + 1;
        } else {
            periodStart = newRefDate;
            newTpc = 1;
            tpc = 1;
        }
        if (_offset < 0) {
            // recount from the stored documents
            if (_paustate) {
                newTc = (int) (starter._db._executescalar(starter._db._executequery("SELECT MAX(CAST(REPLACE(NumOfOrder,'\u03a3\u0391\u039b\u0391','') AS int)) as [Counter] FROM PARAG"))
                        + 1.0);
                String dayQry = "Select Max(day_counter) as DayCounter From Parag Where DateSt = '"
                        + _getdatewithoffset(newRefDate, (short) 0) + "'";
                newTdc = (int) (starter._db._executescalar(starter._db._executequery(dayQry))
                        + 1.0);
                String periodQry = "Select Max(period_counter) as PerCounter From Parag Where DateSt between '"
                        + _getdatewithoffset(periodStart, (short) 0) + "' and '"
                        + _getdatewithoffset(newRefDate, (short) 0) + "'";
                newTpc = (int) (starter._db._executescalar(starter._db._executequery(periodQry))
                        + 1.0);
            } else {
                String counterQry = "SELECT MAX(counter) FROM ORDERS WHERE Parastatiko = " + BA.NumberToString(_tgid);
                newTc = (int) (starter._db._executescalar(starter._db._executequery(counterQry))
                        + 1.0);
                String dayQry = "SELECT MAX(day_counter) FROM ORDERS WHERE Parastatiko = " + BA.NumberToString(_tgid)
                        + " AND DateSt = '" + _getdatewithoffset(newRefDate, (short) 0)
                        + "'";
                newTdc = (int) (starter._db._executescalar(starter._db._executequery(dayQry))
                        + 1.0);
                BA.NumberToString(_tgid);
                _getdatewithoffset(periodStart, (short) 0);
                _getdatewithoffset(newRefDate, (short) 0);
                String periodQry = "SELECT MAX(period_counter) FROM ORDERS WHERE Parastatiko = " + BA.NumberToString(_tgid);
                newTpc = (int) (starter._db._executescalar(starter._db._executequery(periodQry))
                        + 1.0);
            }
        }
        String updateQry = "Update Parastatika Set [period_start] = '"
                + _getdatewithoffset(periodStart, (short) 0) + "', [counter] = "
                + BA.NumberToString(newTc) + ", [day_counter] = " + BA.NumberToString(newTdc) + ", [period_counter] = "
                + BA.NumberToString(newTpc) + " Where TgUniqueField = " + BA.NumberToString(_tgid);
        starter._db._executeupdate(updateQry);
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
        String update = starter._db._istrueresult(starter._db._executequery(query))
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
        starter._db._executeupdate(update);
        return "OK";
    }
}
