package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public String _fielddelimiter = "";
    public String _recorddelimiter = "";
    public String _paragids = "";
    public short _sameparagcode = 0;
    public boolean _stockupdateenabled = false;

    /**
     * Builds and saves one parag from orderData. Records are split by _recorddelimiter: record 0
     * is the header and every later record is one item line. Returns
     * "OK|orderNumber|idList|printStatus|paragId" or a negative code.
     */
    public String _sendparag(String orderData, String paragInfo) throws Exception {
        Arrays.fill(new String[0], "");
        Arrays.fill(new String[0], "");
        Arrays.fill(new String[0], "");
        new SQL.CursorWrapper();
        new tgappenddata();
        new tgappenddata();
        new tgappenddata();
        int[] counters = new int[3];
        String idList = _paragids;
        boolean noPrint = starter._dbhelper._tobool(general._readsetting(getActivityBA(),
                "NoPrintDeltParag"));
        boolean isCopy = starter._dbhelper._tobool(general._readsetting(getActivityBA(),
                "IsCopyDP"));
        Integer flagOn = 1;
        int printCopies;
        if (isCopy) {
            printCopies = 2;
        } else {
            printCopies = 1;
        }
        String[] records = Regex.Split(_recorddelimiter, orderData);
        // The header needs at least 13 fields. Field 0 holds the table and address type separated
        // by backslashes.
        String[] header = Regex.Split(_fielddelimiter, records[0]);
        int table = (int) starter._dbhelper._val(general._getfield(getActivityBA(),
                header[0], "\\", 1L));
        int addressType = (int) starter._dbhelper._val(general._getfield(getActivityBA(),
                header[0], "\\", 3L));
        // Address type is never below 1.
        if (addressType < 1) {
            addressType = 1;
        }
        String saleName = header[1].trim();
        boolean printKitchen = starter._dbhelper._tobool(starter._dbhelper._val(general._getfield(getActivityBA(),
                header[2], "\\", 1L)));
        // The header can only switch printing off. A setting that already disables it cannot be
        // undone here.
        if (!noPrint) {
            noPrint = starter._dbhelper._tobool(starter._dbhelper._val(general._getfield(getActivityBA(),
                    header[2], "\\", 2L)));
        }
        // Chr(26) is stripped from the notes, and from item notes below, before storage and
        // printing.
        String notes = header[3].replace(BA.ObjectToString(Character.valueOf(Common.Chr(26))), "");
        int eponimo = (int) starter._dbhelper._val(header[4]);
        starter._dbhelper._val(header[5]);
        String orderType = general._getfield(getActivityBA(), header[6], "/", 1L);
        String tomeas = header[7];
        String genProp = header[9];
        String phoneCallNum = header[10];
        starter._dbhelper._tobool(starter._dbhelper._val(header[11]));
        int comeFrom = (int) starter._dbhelper._val(header[12]);
        if (orderType.equals("D") && header.length == 14) {
            String extra = header[13];
        }
        // A sale order needs a table. This check runs before any database write.
        if (orderType.equals("S") && table <= 0) {
            return "-22";
        }
        starter._dbhelper._tobool(starter._dbhelper._val(general._getfield(getActivityBA(),
                paragInfo, _fielddelimiter, 1L)));
        int fromParagId = (int) starter._dbhelper._val(general._getfield(getActivityBA(),
                paragInfo, _fielddelimiter, 2L));
        int existingParagId = (int) starter._dbhelper._val(general._getfield(getActivityBA(),
                paragInfo, _fielddelimiter, 3L));
        if (eponimo == 0) {
            eponimo = _getdefaulteponimo();
        }
        int saleId;
        if (saleName.length() == 0) {
            saleId = 0;
        } else {
            // Single quotes are doubled so the name stays one SQL literal.
            saleId = (int) starter._dbhelper._val(starter._dbhelper._scalar("select TgUniqueField from sales where name = '"
                    + saleName.replace("'", "''") + "'"));
        }
        // A sale order must name a sale that exists in sales.
        if (saleId == 0 && orderType.equals("S")) {
            return "-2";
        }
        int foodParastatiko = (int) starter._dbhelper._val(general._readsetting(getActivityBA(),
                "FoodDParag"));
        starter._dbhelper._scalar("Select parastatiko From Parastatika Where TgUniqueField="
                + BA.NumberToString(foodParastatiko));
        String printer = _getprinterfortable(table);
        String realTime = DateTime.Date(DateTime.getNow());
        int periodCounter;
        int typeCounter;
        int isNew;
        int orderNumber;
        int dayCounter;
        // An existing parag keeps its order number, counters and time
        if (existingParagId > 0 && !orderType.equals("S")) {
            SQL.CursorWrapper cursor = starter._dbhelper._query("SELECT RealTime, NumOfOrder, day_counter, period_counter, type_counter FROM Parag WHERE TgUniqueField = "
                    + BA.NumberToString(existingParagId));
            if (cursor.getRowCount() > 0) {
                cursor.setPosition(0);
                // D strips "DELI" and L strips "LIAN" from the stored number. Other types read 0.
                if (orderType.equals("D")) {
                    orderNumber = (int) starter._dbhelper._val(starter._dbhelper._nz(cursor.GetString("NumOfOrder")
                            .replace("DELI", "")));
                    BA activityBA = getActivityBA();
                    boolean hasFromParag = fromParagId > 0;
                    Double.parseDouble(general._iif(activityBA, hasFromParag, BA.NumberToString(fromParagId),
                            BA.NumberToString(-1)));
                } else {
                    orderNumber = orderType.equals("L")
                            ? (int) starter._dbhelper._val(starter._dbhelper._nz(cursor.GetString("NumOfOrder")
                            .replace("LIAN", ""))) : 0;
                }
                dayCounter = (int) starter._dbhelper._val(BA.NumberToString(cursor.GetInt("day_counter")));
                periodCounter = (int) starter._dbhelper._val(BA.NumberToString(cursor.GetInt("period_counter")));
                typeCounter = (int) starter._dbhelper._val(BA.NumberToString(cursor.GetInt("type_counter")));
                // The stored RealTime is kept only if it is a valid date. Otherwise the current
                // time stays.
                if (general._isvaliddate(getActivityBA(),
                        starter._dbhelper._nz(cursor.GetString("RealTime")))) {
                    realTime = starter._dbhelper._nz(cursor.GetString("RealTime"));
                }
            } else {
                orderNumber = 0;
                dayCounter = 0;
                periodCounter = 0;
                typeCounter = 0;
            }
            cursor.Close();
            // A stored number that strips and parses to 0, or a missing row, makes the parag count
            // as new, so fresh counters are taken below.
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
        // Per-sale counter, e.g. a stored 41 gives 42. It is taken only for a new parag with a
        // known sale.
        if (isNew != 0 && saleId > 0) {
            paragCounter = (int) (starter._dbhelper._val(general._readsetting(getActivityBA(),
                    "paragcounter_" + BA.NumberToString(saleId))) + 1.0);
        } else {
            paragCounter = 0;
        }
        tgappenddata foodParag = starter._dbhelper._newappender("foodparag");
        tgappenddata paragDetails = starter._dbhelper._newappender("ParagDetails");
        tgappenddata parag = starter._dbhelper._newappender("parag");
        parag._clear();
        // A new parag is stamped now. An existing one keeps its original RealTime for both stamps.
        if (isNew != 0) {
            parag._put("Date",
                    _getdatestamp("", (short) 0));
            parag._put("DateSt",
                    _getdatest());
        } else {
            parag._put("Date", realTime);
            parag._put("DateSt",
                    _getdatestamp(realTime, (short) 0));
        }
        parag._put("Trapezi", table);
        parag._put("RealTime", realTime);
        parag._put("Tomeas", tomeas);
        int sameCounter;
        // The stored per-table counter is raised and saved only when the table's code matches
        // _sameparagcode. Otherwise the stored value is used unchanged.
        if (table > 0) {
            sameCounter = (int) starter._dbhelper._val(starter._dbhelper._getvalue("sameparagcounter_"
                    + BA.NumberToString(table)));
            if (_getsameparagcode(table)
                    == _sameparagcode) {
                sameCounter++;
                starter._dbhelper._setvalue("sameparagcounter_"
                        + BA.NumberToString(table), BA.NumberToString(sameCounter));
            }
        } else {
            sameCounter = 0;
        }
        parag._put("IDInternet", sameCounter);
        // First five characters of the time part, e.g. "12:34:56" becomes "12:34". This relies on
        // realTime being date and time separated by a space.
        parag._put("Memo",
                general._left(getActivityBA(), general._getfield(getActivityBA(), realTime, " ", 2L), 5L));
        String numOfOrder;
        // isNew is 0 only for an existing non-S parag with a stored order number above 0. Its
        // NumOfOrder is rebuilt from the type prefix plus the number, and any type other than S, D
        // or L gets an empty value.
        if (isNew == 0) {
            int switchObjectToInt = BA.switchObjectToInt(orderType, "S", "D", "L");
            if (switchObjectToInt != 0) {
                if (switchObjectToInt != 1) {
                    if (switchObjectToInt != 2) {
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
            parag._put("NumOfOrder", numOfOrder);
            parag._put("Day_Counter", dayCounter);
            parag._put("Period_Counter", periodCounter);
            parag._put("Type_Counter", typeCounter);
        } else {
            numOfOrder = "";
        }
        parag._put("Eponimo", eponimo);
        parag._put("NameOfSale", saleId);
        parag._put("Timol", -1);
        parag._put("KindIs", paragCounter);
        parag._put("Notes", notes);
        parag._put("Cus_Addr_Type", addressType);
        parag._put("Gen_Prop", genProp);
        parag._put("PhoneCallNum", phoneCallNum);
        parag._put("Come_From", comeFrom);
        parag._put("from_parag_id", fromParagId);
        // KindOfSend is set to 1 only when the notes contain this fixed phrase.
        if (notes.contains("\u039c\u0395 \u03a0\u0399\u03a3\u03a4\u03a9\u03a4\u0399\u039a\u0397")) {
            parag._put("KindOfSend", flagOn);
        }
        // The parag row is written before any counters are allocated. A failed insert returns "-4"
        // with nothing to roll back yet.
        int paragId = parag._insert();
        if (paragId <= 0) {
            return "-4";
        }
        // A new parag gets fresh counters and its order number
        if (isNew != 0) {
            // counters[0..2] become the order, day and period numbers. On failure the parag is
            // rolled back using only _paragids, because no food rows exist yet.
            if (!_nextcounters(foodParastatiko, true, (short) 1, counters)) {
                return _rollbackparag(idList, paragId, table);
            }
            orderNumber = counters[0];
            dayCounter = counters[1];
            periodCounter = counters[2];
            typeCounter = _gettypecounter(orderType);
            int switchObjectToInt = BA.switchObjectToInt(orderType, "S", "D", "L");
            // Uses the same prefix mapping as the existing-parag branch. For an unknown type,
            // numOfOrder is still the empty string.
            String updateSql = "Update Parag Set [numoforder] = '" + (switchObjectToInt != 0
                    ? switchObjectToInt != 1 ? switchObjectToInt != 2 ? numOfOrder : "LIAN" + BA.NumberToString(orderNumber)
                    : "DELI" + BA.NumberToString(orderNumber) : "\u03a3\u0391\u039b\u0391" + BA.NumberToString(orderNumber))
                    + "', [type_counter] = " + BA.NumberToString(typeCounter) + ", [day_counter] = " + BA.NumberToString(dayCounter)
                    + ", [period_counter] = " + BA.NumberToString(periodCounter) + " Where TgUniqueField = "
                    + BA.NumberToString(paragId);
            starter._dbhelper._execute(updateSql);
            _updatecounters(orderType, 0, (short) 1);
        }
        // The incremented value is saved only after the parag insert and counter allocation
        // succeed, so a failure earlier does not consume a number.
        if (paragCounter > 0) {
            general._writesetting(getActivityBA(), "paragcounter_" + BA.NumberToString(saleId),
                    BA.NumberToString(paragCounter));
        }
        float total = 0.0F;
        int lastRecord = records.length - 1;
        // Both id lists start from _paragids. foodIds gathers every inserted food row and is what
        // a rollback receives. detailIds gathers only the detail rows whose line counts toward the
        // total, and it feeds the printed details.
        String detailIds = idList;
        String foodIds = detailIds;
        for (int r = 1; r <= lastRecord; r++) {
            // Each item line needs at least 11 fields. Field 6 is the notes and field 7 the
            // discount.
            String[] fields = Regex.Split(_fielddelimiter, records[r]);
            String code = fields[0].trim();
            String description = fields[1].trim();
            float price = (float) starter._dbhelper._val(fields[2]);
            float quantity = (float) starter._dbhelper._val(fields[3]);
            String with = fields[4].trim();
            String without = fields[5].trim();
            String little = fields[8].trim();
            String custom = fields[9].trim();
            boolean inTotal = starter._dbhelper._tobool(fields[10]);
            if (inTotal) {
                total += price * quantity;
            }
            // Zero-quantity lines and codes with no matching product are skipped without error.
            // Their price times quantity still adds to the total when they count toward it.
            if (quantity != 0.0F) {
                // Codes match without regard to case, and single quotes are doubled for the SQL
                // literal.
                SQL.CursorWrapper cursor = starter._dbhelper._query("Select tguniquefield, Code, Name,  subcategory, subcategory2, fpa, Category,TimerDelay  From Products Where upper(Code) = '"
                        + code.toUpperCase().replace("'", "''") + "'");
                if (cursor.getRowCount() > 0) {
                    cursor.setPosition(0);
                    int productId = cursor.GetInt("tguniquefield");
                    if (_stockupdateenabled) {
                        _updatestock(productId, -1.0F * quantity);
                    }
                    foodParag._clear();
                    foodParag._put("Service", saleId);
                    foodParag._put("CodeTrapezi", table);
                    foodParag._put("Counter", orderNumber);
                    foodParag._put("Day_Counter", dayCounter);
                    foodParag._put("Period_Counter", periodCounter);
                    foodParag._put("Type_Counter", typeCounter);
                    foodParag._put("ProductID", productId);
                    foodParag._put("Price", price);
                    foodParag._put("Quantity", quantity);
                    foodParag._put("With", with);
                    foodParag._put("Without", without);
                    foodParag._put("Little", little);
                    foodParag._put("Custom", custom);
                    foodParag._put("TimerDelay", "NO");
                    foodParag._put("Description",
                            starter._dbhelper._nz(cursor.GetString("name")));
                    foodParag._put("Tomeas", tomeas);
                    if (printKitchen) {
                        foodParag._put("Ektiposi", flagOn);
                    }
                    foodParag._put("Time",
                            general._getfield(getActivityBA(), realTime, " ", 2L));
                    foodParag._put("Notes",
                            fields[6].trim().replace(BA.ObjectToString(Character.valueOf(Common.Chr(26))), ""));
                    int foodParagId = foodParag._insert();
                    // Only 0 counts as a failed insert. Rollback gets the food ids gathered before
                    // this line.
                    if (foodParagId == 0) {
                        cursor.Close();
                        return _rollbackparag(foodIds, paragId, table);
                    }
                    foodIds = new StringBuilder().append(foodIds)
                            .append(general._iif(getActivityBA(), foodIds.length() > 0, ",", ""))
                            .append(BA.NumberToString(foodParagId)).toString();
                    paragDetails._clear();
                    paragDetails._put("OrderID", paragId);
                    paragDetails._put("ProductID", productId);
                    paragDetails._put("FoodParagID", foodParagId);
                    paragDetails._put("Description", description);
                    paragDetails._put("UnitPrice", price);
                    paragDetails._put("Quantity", quantity);
                    paragDetails._put("Discount",
                            starter._dbhelper._nz(fields[7]));
                    paragDetails._put("With", with);
                    paragDetails._put("Without", without);
                    paragDetails._put("Little", little);
                    paragDetails._put("Custom", custom);
                    paragDetails._put("Notes",
                            fields[6].trim().replace(BA.ObjectToString(Character.valueOf(Common.Chr(26))), ""));
                    int detailId = paragDetails._insert();
                    if (detailId == 0) {
                        cursor.Close();
                        return _rollbackparag(foodIds, paragId, table);
                    }
                    if (inTotal) {
                        detailIds = new StringBuilder().append(detailIds)
                                .append(general._iif(getActivityBA(), detailIds.length() > 0, ",", ""))
                                .append(BA.NumberToString(detailId)).toString();
                    }
                }
                cursor.Close();
            }
        }
        // Any result other than "OK" returns "-1", and no rollback is made here.
        if (!_finalizeparag(paragId).equals("OK")) {
            return "-1";
        }
        // The table is marked busy only after the parag is finalized.
        if (table > 0) {
            _settablebusy(table);
        }
        if (!noPrint) {
            String details = _buildprintdetails(paragId, detailIds);
            // The print header reuses the field layout of the incoming header, with paragId and
            // table joined by a backslash.
            String printData = BA.NumberToString(paragId) + "\\" + BA.NumberToString(table)
                    + _fielddelimiter + saleName
                    + _fielddelimiter + "0"
                    + _fielddelimiter + notes
                    + _fielddelimiter + BA.NumberToString(eponimo) + "\\0"
                    + _fielddelimiter + BA.NumberToString(total)
                    + _fielddelimiter + orderType
                    + _fielddelimiter + genProp
                    + _fielddelimiter + "1"
                    + _fielddelimiter + "0"
                    + _fielddelimiter + BA.NumberToString(paragCounter)
                    + _fielddelimiter + "0"
                    + _fielddelimiter + "0"
                    + _recorddelimiter + details;
            // Two copies are printed when IsCopyDP is set, otherwise one.
            for (int copy = 1; copy <= printCopies; copy++) {
                _printtoprinter(printData, printer);
            }
        }
        short printStatus;
        if (printKitchen) {
            // The request sends the first 7 header fields, then "/" and the order number, then
            // empty fields with a "|" marker.
            String printRequest = _firstfields(general._getfield(getActivityBA(),
                    orderData, _recorddelimiter, 1L),
                    _fielddelimiter, (short) 7) + "/"
                    + BA.NumberToString(orderNumber) + _fielddelimiter
                    + _fielddelimiter
                    + _fielddelimiter
                    + _fielddelimiter + "|"
                    + _fielddelimiter
                    + _recorddelimiter;
            if (_canprintremote(BA.NumberToString(table)
                    + _fielddelimiter + BA.NumberToString(orderNumber)
                    + _fielddelimiter + "0"
                    + _fielddelimiter)) {
                // The response holds "|"-separated fields: 1 must be OK, 2 replaces idList in the
                // result, 3 is the print status.
                String response = _remoteprint(printRequest, "");
                printStatus = (short) (int) starter._dbhelper._val(general._getfield(getActivityBA(),
                        response, "|", 3L));
                // By now the parag is saved, finalized and the table marked busy, so "-7" leaves
                // them in place.
                if (!general._getfield(getActivityBA(), response, "|", 1L).equals("OK")) {
                    return "-7";
                }
                idList = general._getfield(getActivityBA(), response, "|", 2L);
            } else {
                printStatus = 0;
            }
        } else {
            printStatus = 0;
        }
        return "OK|" + BA.NumberToString(orderNumber) + "|" + idList + "|" + BA.NumberToString(printStatus) + "|" + BA.NumberToString(paragId);
    }
}
