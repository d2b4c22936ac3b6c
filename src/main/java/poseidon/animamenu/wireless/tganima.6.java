package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public boolean _stockcontrol = false;

    // Cancels the open orders of a table. The argument has the form "tablecode|flag";
    // when flag is 1 the table status is sent after cancelling.
    public String _canceltableorders(String _params) throws Exception {
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new tgappenddata();
        new tgappenddata();
        Map _neworders = new Map();
        int _tablecode = (int) starter._dbhelper._tonumber(general._getfield(getActivityBA(),
                _params, "|", 1L));
        double _flag = starter._dbhelper._tonumber(general._getfield(getActivityBA(),
                _params, "|", 2L));
        Integer _zero = 0;
        int _sendstatus = _flag == 1.0 ? 1 : 0;
        // ParagOrders is a scratch table rebuilt on every call, so it is emptied first; otherwise
        // rows from an earlier table would be cancelled again.
        starter._dbhelper._execnonquery("delete from ParagOrders");
        // A table code that is not found in FoodTrapezi (the lookup gives 0) stops the cancel
        // before any order is touched.
        if (starter._dbhelper._tonumber(starter._dbhelper._querysingle("Select TgUniqueField From FoodTrapezi Where Code = "
                + BA.NumberToString(_tablecode) + " limit 1")) == 0.0) {
            return "ERR";
        }
        _neworders.Initialize();
        // The sums cover only open (completed = 0) lines of this table. The left join keeps orders
        // with nothing delivered, and delivered quantity counts only FoodParag rows whose detail
        // is not already in OrdersDetails.
        String _query = "Select sum(PD.Quantity) as parquant, sum(FP.Quantity) as delquant, PD.orderid From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Left Join FoodParag FP On PD.FoodParagID = FP.TgUniqueField And ifnull(PD.OrderDetailID,0) Not In (Select TgUniqueField From OrdersDetails) Where P.IDInternet = "
                + BA.NumberToString(_gettableinternetid(_tablecode)) + " And P.trapezi = "
                + BA.NumberToString(_tablecode) + " And PD.completed = 0 Group By PD.OrderID";
        SQL.CursorWrapper _cursor = starter._dbhelper._execquery(_query);
        // With no open orders, the table status is not sent, stock is not returned and FoodParag
        // is left as it is.
        if (_cursor.getRowCount() == 0) {
            _cursor.Close();
            return "OK";
        }
        // Collect ordered and delivered quantities per order
        tgappenddata _orderappender = starter._dbhelper._createappender("ParagOrders");
        short _lastrow = (short) (_cursor.getRowCount() - 1);
        for (int _row = 0; _row <= _lastrow; _row += 0, _row = (short) (_row + 1)) {
            _cursor.setPosition(_row);
            _orderappender._newrow();
            _orderappender._addvalue("OrderID",
                    starter._dbhelper._tonumber(BA.NumberToString(_cursor.GetInt("orderid"))));
            _orderappender._addvalue("ParQuant",
                    starter._dbhelper._tonumber(BA.NumberToString(_cursor.GetDouble("parquant"))));
            _orderappender._addvalue("DelQuant",
                    starter._dbhelper._tonumber(BA.NumberToString(_cursor.GetDouble("delquant"))));
            _orderappender._insert();
        }
        _cursor.Close();
        SQL.CursorWrapper _orderscursor = starter._dbhelper._execquery("select * from ParagOrders order by tguniquefield");
        // The loop above has just inserted at least one row, so an empty read-back is reported as
        // ERR.
        if (_orderscursor.getRowCount() == 0) {
            _orderscursor.Close();
            return "ERR";
        }
        tgappenddata _paragappender = starter._dbhelper._createappender("Parag");
        short _lastorder = (short) (_orderscursor.getRowCount() - 1);
        for (int _row = 0; _row <= _lastorder; _row += 0, _row = (short) (_row + 1)) {
            _orderscursor.setPosition(_row);
            // Orders with nothing delivered are skipped. They get no NewOrderID, so the move step
            // below leaves their lines alone.
            if (starter._dbhelper._tonumber(BA.NumberToString(_orderscursor.GetDouble("delquant")))
                    > 0.0) {
                SQL.CursorWrapper _paragcursor = starter._dbhelper._execquery("select * from parag where tguniquefield = "
                        + BA.NumberToString(_orderscursor.GetInt("orderid")));
                if (_paragcursor.getRowCount() == 0) {
                    _paragcursor.Close();
                    _orderscursor.Close();
                    return "ERR";
                }
                // Delivered differs from ordered, for example 3 of 5 items delivered. The
                // delivered lines move to a copy of the order header marked cancelled, and the
                // original keeps the rest.
                if (starter._dbhelper._tonumber(BA.NumberToString(_orderscursor.GetDouble("delquant")))
                        != starter._dbhelper._tonumber(BA.NumberToString(_orderscursor.GetDouble("parquant")))) {
                    // Partly delivered: copy the order into a new cancelled order
                    _paragcursor.setPosition(0);
                    _paragappender._newrow();
                    _paragappender._addvalue("trapezi",
                            starter._dbhelper._tonumber(BA.NumberToString(_paragcursor.GetInt("trapezi"))));
                    _paragappender._addvalue("nameofsale", _paragcursor.GetInt("nameofsale"));
                    _paragappender._addvalue("IDInternet", _paragcursor.GetInt("idinternet"));
                    _paragappender._addvalue("date", _paragcursor.GetString("date"));
                    _paragappender._addvalue("datest", _paragcursor.GetString("datest"));
                    _paragappender._addvalue("realtime", _paragcursor.GetString("realtime"));
                    _paragappender._addvalue("memo", _paragcursor.GetString("memo"));
                    _paragappender._addvalue("numoforder", _paragcursor.GetString("numoforder"));
                    _paragappender._addvalue("timol", _paragcursor.GetInt("timol"));
                    _paragappender._addvalue("kindis", _paragcursor.GetInt("kindis"));
                    _paragappender._addvalue("Notes", _paragcursor.GetString("notes"));
                    _paragappender._addvalue("day_counter", _paragcursor.GetInt("day_counter"));
                    _paragappender._addvalue("period_counter",
                            _paragcursor.GetInt("period_counter"));
                    _paragappender._addvalue("type_counter", _paragcursor.GetInt("type_counter"));
                    _paragappender._addvalue("cus_addr_type",
                            _paragcursor.GetInt("cus_addr_type"));
                    _paragappender._addvalue("gen_prop", _paragcursor.GetString("gen_prop"));
                    _paragappender._addvalue("PhoneCallNum",
                            _paragcursor.GetString("phonecallnum"));
                    _paragappender._addvalue("come_from", _paragcursor.GetInt("come_from"));
                    _paragappender._addvalue("UserName", _paragcursor.GetString("username"));
                    // The copy starts with zero amounts. They are recomputed by _updateorder once
                    // the lines have moved.
                    _paragappender._addvalue("ajia", _zero);
                    _paragappender._addvalue("total", _zero);
                    _paragappender._addvalue("fpa", _zero);
                    _paragappender._addvalue("cancelled", 1);
                    int _neworderid = _paragappender._insert();
                    // An insert id of 0 means the copy was not created. The ParagOrders rows
                    // already written stay in place until the next call clears them.
                    if (_neworderid == 0) {
                        _paragcursor.Close();
                        _orderscursor.Close();
                        return "ERR";
                    }
                    _paragcursor.Close();
                    // The map is keyed by the ParagOrders row id and holds the order that receives
                    // the cancelled lines.
                    _neworders.Put(_orderscursor.GetInt("tguniquefield"), _neworderid);
                } else {
                    // Fully delivered: cancel the order itself
                    _paragcursor.Close();
                    starter._dbhelper._execnonquery("update Parag set cancelled=1  where tguniquefield="
                            + BA.NumberToString(_orderscursor.GetInt("orderid")));
                    // When every line was delivered, the receiving order is the order itself.
                    _neworders.Put(_orderscursor.GetInt("tguniquefield"), _orderscursor.GetInt("orderid"));
                }
            }
        }
        _orderscursor.Close();
        short _lastentry = (short) (_neworders.getSize() - 1);
        for (int _row = 0; _row <= _lastentry; _row += 0, _row = (short) (_row + 1)) {
            int _key = (int) BA.ObjectToNumber(_neworders.GetKeyAt(_row));
            int _value = (int) BA.ObjectToNumber(_neworders.GetValueAt(_row));
            starter._dbhelper._execnonquery("update ParagOrders set NewOrderID="
                    + BA.NumberToString(_value) + " where tguniquefield=" + BA.NumberToString(_key));
        }
        SQL.CursorWrapper _movecursor = starter._dbhelper._execquery("select * from ParagOrders where DelQuant > 0 And NewOrderID > 0 order by tguniquefield");
        if (_movecursor.getRowCount() > 0) {
            short _lastmove = (short) (_movecursor.getRowCount() - 1);
            for (int _row = 0; _row <= _lastmove; _row += 0, _row = (short) (_row + 1)) {
                _movecursor.setPosition(_row);
                // FoodParagID is reset to 0 so the moved lines no longer point at the FoodParag
                // rows deleted at the end.
                String _update = "Update ParagDetails Set cancelled = 1, FoodParagID = 0, OrderID = "
                        + BA.NumberToString(_movecursor.GetInt("neworderid")) + " Where completed = 0 And OrderID = "
                        + BA.NumberToString(_movecursor.GetInt("orderid"))
                        + "   And OrderDetailID Not In (Select TgUniqueField From OrdersDetails)    And FoodParagID In (Select TgUniqueField From FoodParag Where CodeTrapezi = "
                        + BA.NumberToString(_tablecode) + ") ";
                starter._dbhelper._execnonquery(_update);
                _updateorder(_movecursor.GetInt("orderid"));
                // The order is recomputed only once when it is its own target, as in the fully
                // delivered case.
                if (_movecursor.GetInt("orderid") != _movecursor.GetInt("neworderid")) {
                    _updateorder(_movecursor.GetInt("neworderid"));
                }
            }
        }
        _movecursor.Close();
        // Stock is returned from FoodParag before those rows are deleted below. Running this after
        // the delete would return nothing.
        if (_stockcontrol) {
            String _stockquery = "Select ProductID, Quantity From FoodParag Where CodeTrapezi = " + BA.NumberToString(_tablecode);
            SQL.CursorWrapper _stockcursor = starter._dbhelper._execquery(_stockquery);
            short _laststock = (short) (_stockcursor.getRowCount() - 1);
            for (int _row = 0; _row <= _laststock; _row += 0, _row = (short) (_row + 1)) {
                _stockcursor.setPosition(_row);
                _returnstock(_stockcursor.GetInt("productid"),
                        _stockcursor.GetDouble("quantity"));
            }
            _stockcursor.Close();
        }
        // The status is sent only when the second field of the argument is exactly 1.
        if (_sendstatus == 1) {
            _sendtablestatus("S|" + BA.NumberToString(_tablecode) + "|0");
        }
        // This must run last, because the move and stock steps both read this table's FoodParag
        // rows.
        starter._dbhelper._execnonquery("Delete From FoodParag Where CodeTrapezi = "
                + BA.NumberToString(_tablecode));
        _refreshtable(_tablecode);
        return "OK";
    }
}
