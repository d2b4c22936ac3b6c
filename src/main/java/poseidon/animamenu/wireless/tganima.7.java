package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public String _detaildelimiter = "";
    public String _defaultparakids = "";
    public short _defaulttext = 0;

    /**
     * Moves open order lines from one table to another and returns "OK" or "ERR". An ERR after the
     * first write leaves writes already made in place. The ParagOrders and RsParDtl work tables
     * then stay filled until the next call clears them.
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

        boolean _diaxorismos = starter._database.toboolean(general._getsettingvalue(getActivityBA(),"DisTransferSev"));
        // The request holds exactly four '|'-separated fields
        if (general._countfields(getActivityBA(),_data,"|")!=4) { 
            if (true) return "ERR";};
        // Field 1 is the source table, 2 the target table, 3 the item list and 4 the sale id.
        int _apotrapezi = (int) (starter._database.tonumber(general._getfield(getActivityBA(),_data,"|",(long) (1))));
        int _preptrapezi = (int) (starter._database.tonumber(general._getfield(getActivityBA(),_data,"|",(long) (2))));
        String _plapaid = general._getfield(getActivityBA(),_data,"|",(long) (3)).trim();
        int _onomatsale = (int) (starter._database.tonumber(general._getfield(getActivityBA(),_data,"|",(long) (4))));
        String _paraggelies2 = "";
        // _paraggelies2 is appended to the Orders update near the end. The sale id therefore
        // reaches Orders rows only when the setting is on and the target table has a positive
        // service.
        if (_diaxorismos) { 
            // A positive service of the target table replaces the sale id
            int _saleservice = (int) (starter._database.tonumber(starter._database.scalarQuery("Select Service From FoodTrapezi Where Code="+BA.NumberToString(_preptrapezi))));
            if (_saleservice>0) { 
                _paraggelies2 = ",  numofsale="+BA.NumberToString(_saleservice);
                _onomatsale = _saleservice;};
        };
        // Taken once so that every order moved in this call shares the same stamp and memo.
        String _apotdate = _getdatestamp();
        String _memo = _getmemotext();
        _oparagorders.Initialize();
        // The work tables must start empty, because later steps read all of their rows.
        starter._database.executeSql("delete from ParagOrders");
        starter._database.executeSql("delete from RsParDtl");
        // Only uncancelled, uncompleted lines of uncancelled orders on the source table are taken.
        // Each order must also carry the IDInternet given by _toexternalid for that table.
        String _paraggelies = "Select P.idinternet, PD.orderid, PD.quantity, PD.tguniquefield From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Where P.IDInternet="+BA.NumberToString(_toexternalid(_apotrapezi))+" And P.Trapezi="+BA.NumberToString(_apotrapezi)+"  And P.cancelled = 0 And PD.cancelled = 0 And PD.completed = 0 ORDER BY P.IDInternet ASC";
        _rsrs = starter._database.opencursor(_paraggelies);
        if (_rsrs.getRowCount()==0) { 
            _rsrs.Close();
            if (true) return "ERR";};
        _rstemp2 = starter._database.addTable("RsParDtl");
        String _orderids = "";
        {
        final int step215 = 1;
        // Row counts are cast to short, so they must stay below 32768 for the loop to run.
        final int limit215 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step215 > 0 && _i <= limit215) || (step215 < 0 && _i >= limit215); _i += step215) {
            _rsrs.setPosition(_i);
            _rstemp2.addNew();
            _rstemp2.setValue("ParagDetailsID",starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("tguniquefield"))));
            _rstemp2.setValue("OrderID",starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("orderid"))));
            _rstemp2.setValue("LineQuant",starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("quantity"))));
            _rstemp2.insertRow();
            // An order id repeats once per line, e.g. "12,12,15". The IN list below accepts
            // duplicates.
            _orderids = _orderids+general._joinif(getActivityBA(),_orderids.length()>0,",","")+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("orderid"))));
        }
        };
        _rsrs.Close();
        _rstemp3 = starter._database.addTable("ParagOrders");
        // One row per order. The sum has no cancelled or completed filter, so it counts every line
        // of the order, and this total decides full move versus split below.
        _paraggelies = "Select sum(PD.Quantity) as totalquant, PD.orderid From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Where PD.OrderID In ("+_orderids+") Group By PD.OrderID ";
        _rsrs = starter._database.opencursor(_paraggelies);
        if (_rsrs.getRowCount()==0) { 
            _rsrs.Close();
            if (true) return "ERR";};
        {
        final int step229 = 1;
        final int limit229 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step229 > 0 && _i <= limit229) || (step229 < 0 && _i >= limit229); _i += step229) {
            _rsrs.setPosition(_i);
            _rstemp3.addNew();
            _rstemp3.setValue("OrderID",starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("orderid"))));
            _rstemp3.setValue("TotalQuant",starter._database.tonumber(BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("totalquant"))))));
            _rstemp3.insertRow();
        }
        };
        _rsrs.Close();
        if (starter._database.countrows("RsParDtl")==0 || starter._database.countrows("ParagOrders")==0) { 
            if (true) return "ERR";
        };
        String _sparakid = _defaultparakids;
        {
        final int step244 = 1;
        // Fields are numbered from 1, as in the request fields above.
        final int limit244 = (short) (general._countitems(getActivityBA(),_plapaid,_detaildelimiter));
        for (_i = (short) (1); (step244 > 0 && _i <= limit244) || (step244 < 0 && _i >= limit244); _i += step244) {
            // Each item reads "<id>\<detail id>=<quantity>"
            String _pi = general._getfield(getActivityBA(),_plapaid,_detaildelimiter,(long) (_i));
            _sparakid = _sparakid+general._joinif(getActivityBA(),_sparakid.length()>0,",","")+BA.NumberToString(starter._database.tonumber(general._getfield(getActivityBA(),_pi,"\\",(long) (1))));
            int _newparagid = (int) (starter._database.tonumber(general._getfield(getActivityBA(),general._getfield(getActivityBA(),_pi,"\\",(long) (2)),"=",(long) (1))));
            double _transquant = starter._database.tonumber(general._getfield(getActivityBA(),general._getfield(getActivityBA(),_pi,"\\",(long) (2)),"=",(long) (2)));
            // The transfer quantity replaces any earlier value for that line rather than adding to
            // it.
            starter._database.executeSql("update RsParDtl set TransQuant = "+BA.NumberToString(_transquant)+" where ParagDetailsID = "+BA.NumberToString(_newparagid));
            int _neworderid = 0;
            _neworderid = (int) (starter._database.tonumber(starter._database.scalarQuery("select OrderID from RsParDtl where ParagDetailsID = "+BA.NumberToString(_newparagid))));
            starter._database.executeSql("update ParagOrders set TransQuant = "+BA.NumberToString(_transquant)+" where OrderID  = "+BA.NumberToString(_neworderid));
        }
        };
        // Keeps a counter per target table in settings. It rises only when the target table's
        // status equals _defaulttext, and every order moved in this call gets it as IDInternet.
        short _sameparagcnt = (short) (int) (starter._database.tonumber(starter._database.getsetting("sameparagcounter_"+BA.NumberToString(_preptrapezi))));
        if (_gettablestatus(_preptrapezi)==_defaulttext) { 
            _sameparagcnt = (short) (_sameparagcnt+1);
            starter._database.savesetting("sameparagcounter_"+BA.NumberToString(_preptrapezi),BA.NumberToString(_sameparagcnt));
        };
        _rstemp = starter._database.addTable("Parag");
        _rsrs = starter._database.opencursor("select * from ParagOrders");
        String _notes = "";
        {
        final int step269 = 1;
        final int limit269 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step269 > 0 && _i <= limit269) || (step269 < 0 && _i >= limit269); _i += step269) {
            _rsrs.setPosition(_i);
            // Orders with no transferred quantity stay where they are.
            if (starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("transquant")))>0.0) { 
                _rs = starter._database.opencursor("select * from Parag where tguniquefield= "+BA.NumberToString(_rsrs.GetInt("orderid")));
                if (_rs.getRowCount()==0) { 
                    _rs.Close();
                    _rsrs.Close();
                    if (true) return "ERR";};
                _rs.setPosition((int) (0));
                starter._database.tonumber(BA.NumberToString(_rs.GetInt("nameofsale")));
                String _pelfav = starter._database.quotevalue(_rs.GetString("numoforder"));
                starter._database.tonumber(_pelfav.substring((int) (4)));
                // A partial transfer creates a new order, a full one moves the existing order
                if (starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("transquant")))!=starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("totalquant")))) { 
                    // _notes builds up over the partial transfers of one call, so later orders get
                    // longer prefixes. With source table 5, the first becomes "<5>", the next
                    // "<5_5><5>". A full move writes whatever _notes holds at that moment.
                    if (_notes.contains("<") && _notes.contains(">")) { 
                        _notes = "<"+BA.NumberToString(_apotrapezi)+"_"+general._getbetween(getActivityBA(),_notes,"<",">")+">"+_notes;
                    }else {
                        _notes = "<"+BA.NumberToString(_apotrapezi)+">"+_notes;
                    };
                    _rstemp.addNew();
                    _rstemp.setValue("trapezi",(Object)(_preptrapezi));
                    _rstemp.setValue("nameofsale",(Object)(_onomatsale));
                    _rstemp.setValue("IDInternet",(Object)(_sameparagcnt));
                    _rstemp.setValue("date",(Object)(_getdatewithoffset("",(short) (0))));
                    _rstemp.setValue("datest",(Object)(_apotdate));
                    _rstemp.setValue("memo",(Object)(_memo));
                    _rstemp.setValue("RealTime",starter._database.quotevalue(_rs.GetString("realtime")));
                    _rstemp.setValue("numoforder",_rs.GetString("numoforder"));
                    _rstemp.setValue("timol",starter._database.tonumber(BA.NumberToString(_rs.GetInt("timol"))));
                    _rstemp.setValue("kindis",starter._database.tonumber(BA.NumberToString(_rs.GetInt("kindis"))));
                    _rstemp.setValue("Notes",_notes);
                    _rstemp.setValue("day_counter",starter._database.tonumber(BA.NumberToString(_rs.GetInt("day_counter"))));
                    _rstemp.setValue("period_counter",starter._database.tonumber(BA.NumberToString(_rs.GetInt("period_counter"))));
                    _rstemp.setValue("type_counter",starter._database.tonumber(BA.NumberToString(_rs.GetInt("type_counter"))));
                    _rstemp.setValue("cus_addr_type",starter._database.quotevalue(_rs.GetString("cus_addr_type")));
                    _rstemp.setValue("gen_prop",starter._database.quotevalue(_rs.GetString("gen_prop")));
                    _rstemp.setValue("PhoneCallNum",starter._database.quotevalue(_rs.GetString("phonecallnum")));
                    _rstemp.setValue("come_from",starter._database.tonumber(BA.NumberToString(_rs.GetInt("come_from"))));
                    _rstemp.setValue("UserName",starter._database.quotevalue(_rs.GetString("username")));
                    // A split-off order starts with zero amounts. Its other header fields are
                    // copied from the source order.
                    _rstemp.setValue("ajia",0);
                    _rstemp.setValue("total",0);
                    _rstemp.setValue("fpa",0);
                    // insertRow returns the new id, and 0 ends the transfer with ERR.
                    int _idparagorders = _rstemp.insertRow();
                    _rs.Close();
                    if (_idparagorders==0) { 
                        _rsrs.Close();
                        if (true) return "ERR";};
                    // Maps the work row of each moved order to the order that now holds its lines.
                    // That is the new order's id after a partial transfer, or the same order's id
                    // after a full one.
                    _oparagorders.Put((Object)(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("tguniquefield")))),(Object)(_idparagorders));
                }else {
                    int _idrealparagoder = (int) (starter._database.tonumber(BA.NumberToString(_rs.GetInt("tguniquefield"))));
                    _rs.Close();
                    starter._database.executeSql("update parag set trapezi="+BA.NumberToString(_preptrapezi)+", nameofsale = "+BA.NumberToString(_onomatsale)+", date='"+_getdatewithoffset("",(short) (0))+"', datest ='"+_apotdate+"', memo='"+_memo+"', IDInternet="+BA.NumberToString(_sameparagcnt)+", Notes='"+_notes+"' where tguniquefield="+BA.NumberToString(_idrealparagoder));
                    _oparagorders.Put((Object)(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("tguniquefield")))),(Object)(_idrealparagoder));
                };
            };
        }
        };
        _rsrs.Close();
        {
        final int step355 = 1;
        // Rows not in the map keep the NewOrderID they were inserted with. The later NewOrderID <>
        // 0 filters rely on this.
        final int limit355 = (short) (_oparagorders.getSize()-1);
        for (_i = (short) (0); (step355 > 0 && _i <= limit355) || (step355 < 0 && _i >= limit355); _i += step355) {
            int _ckey = 0;
            int _cval = 0;
            _ckey = (int) (BA.ObjectToNumber(_oparagorders.GetKeyAt(_i)));
            _cval = (int) (BA.ObjectToNumber(_oparagorders.GetValueAt(_i)));
            starter._database.executeSql("update ParagOrders set NewOrderID="+BA.NumberToString(_cval)+" where tguniquefield="+BA.NumberToString(_ckey));
        }
        };
        _rsrs = starter._database.opencursor("select * from ParagOrders");
        {
        final int step363 = 1;
        final int limit363 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step363 > 0 && _i <= limit363) || (step363 < 0 && _i >= limit363); _i += step363) {
            _rsrs.setPosition(_i);
            // Passes each order's target down to all of its detail lines.
            starter._database.executeSql("update RsParDtl set NewOrderID = "+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("neworderid"))))+" where OrderID= "+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("orderid")))));
        }
        };
        _rsrs.Close();
        // Only lines with a target order and a nonzero transfer quantity are moved. If none
        // qualify, the result is ERR.
        _rsrs = starter._database.opencursor("select * from RsParDtl where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
        if (_rsrs.getRowCount()==0) { 
            _rsrs.Close();
            if (true) return "ERR";};
        _rstemp2 = starter._database.addTable("ParagDetails");
        {
        final int step385 = 1;
        final int limit385 = (short) (_rsrs.getRowCount()-1);
        for (_i = (short) (0); (step385 > 0 && _i <= limit385) || (step385 < 0 && _i >= limit385); _i += step385) {
            _rsrs.setPosition(_i);
            _rs = starter._database.opencursor("select * from ParagDetails where tguniquefield= "+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("paragdetailsid")))));
            if (_rs.getRowCount()==0) { 
                _rs.Close();
                _rsrs.Close();
                if (true) return "ERR";};
            _rs.setPosition((int) (0));
            // A partial quantity is split off into a new detail line
            if (starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("transquant")))!=starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("linequant")))) { 
                _rstemp2.addNew();
                _rstemp2.setValue("OrderID",starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("neworderid"))));
                _rstemp2.setValue("FoodParagID",0);
                _rstemp2.setValue("Quantity",starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("transquant"))));
                _rstemp2.setValue("ProductID",starter._database.tonumber(BA.NumberToString(_rs.GetInt("productid"))));
                _rstemp2.setValue("Description",starter._database.quotevalue(_rs.GetString("description")));
                _rstemp2.setValue("unitprice",starter._database.tonumber(BA.NumberToString(_rs.GetDouble("unitprice"))));
                _rstemp2.setValue("discount",starter._database.tonumber(BA.NumberToString(_rs.GetDouble("discount"))));
                _rstemp2.setValue("with",starter._database.quotevalue(_rs.GetString("with")));
                _rstemp2.setValue("without",starter._database.quotevalue(_rs.GetString("without")));
                _rstemp2.setValue("Little",starter._database.quotevalue(_rs.GetString("little")));
                _rstemp2.setValue("Custom",starter._database.quotevalue(_rs.GetString("custom")));
                _rstemp2.setValue("Notes",starter._database.quotevalue(_rs.GetString("notes")));
                _rstemp2.setValue("completed",0);
                int _idparagdet = _rstemp2.insertRow();
                _rs.Close();
                if (_idparagdet<=0) { 
                    _rsrs.Close();
                    if (true) return "ERR";
                };
                // The source line keeps the remainder. A line of 5 with 2 transferred leaves 3
                // here, and the new line on the new order gets 2.
                starter._database.executeSql("update ParagDetails set Quantity=Quantity-"+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetDouble("transquant"))))+"  where tguniquefield= "+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("paragdetailsid")))));
            }else {
                _rs.Close();
                // A whole line is only re-pointed when its order changed. When the whole order was
                // moved, the line already belongs to it.
                if (starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("orderid")))!=starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("neworderid")))) { 
                    starter._database.executeSql("update ParagDetails set OrderID="+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("neworderid"))))+" where tguniquefield= "+BA.NumberToString(starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("paragdetailsid")))));
                };
            };
        }
        };
        _rsrs.Close();
        _rsrs = starter._database.opencursor("select * from ParagOrders where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
        if (_rsrs.getRowCount()>0) { 
            {
            final int step432 = 1;
            final int limit432 = (short) (_rsrs.getRowCount()-1);
            for (_i = (short) (0); (step432 > 0 && _i <= limit432) || (step432 < 0 && _i >= limit432); _i += step432) {
                _rsrs.setPosition(_i);
                // Called for the source order and, when the lines went to another order, for that
                // one too.
                _setorderdone((int) (starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("orderid")))));
                if (starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("orderid")))!=starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("neworderid")))) { 
                    _setorderdone((int) (starter._database.tonumber(BA.NumberToString(_rsrs.GetInt("neworderid")))));
                };
            }
            };
        };
        _rsrs.Close();
        // Orders rows named in the item list follow to the target table.
        if (_sparakid.trim().length()>0) { 
            String _strquery = "";
            _strquery = "Update Orders Set Trapezi = "+BA.NumberToString(_preptrapezi)+_paraggelies2+" Where TgUniqueField In("+_sparakid+")";
            starter._database.executeSql(_strquery);
        };
        // Work tables are cleared only on success.
        starter._database.executeSql("delete from ParagOrders");
        starter._database.executeSql("delete from RsParDtl");
        // Both tables' status is refreshed after all writes so that it reflects the moved lines.
        _updatetablestatus(_apotrapezi);
        _updatetablestatus(_preptrapezi);
        return "OK";
    }
}
