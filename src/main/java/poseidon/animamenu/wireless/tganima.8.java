package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Moves open order lines, whole or in part, from one table to another. RsParDtl and ParagOrders
 * serve as scratch tables, and each call empties and refills them.
 */
public class tganima
        extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * This separates the FoodParagID=quantity items inside the third field of a transfer message.
     */
    public String itemSeparator = "";
    /**
     * When the target table's state equals this value, that table's sameparagcounter setting is
     * incremented.
     */
    public short sameParagState = 0;

    // msg is "source table|target table|items|service"; items are "FoodParagID=quantity" joined by itemSeparator
    public String processTransfer(final String msg) throws Exception {
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        new tgappenddata();
        new tgappenddata();
        new tgappenddata();
        new tgappenddata();
        Map newOrderIds = new Map();
        // When the DisTransferSev setting is true, the target table's own service replaces the one
        // in the message, but only if it is positive.
        boolean useTargetTableService = starter.db.parseBoolean(general.getSetting(getActivityBA(),
                "DisTransferSev"));
        // Anything other than exactly four |-separated fields is rejected. For example,
        // "3|7|items|1" moves from table 3 to table 7 with service 1.
        if (general.fieldCount(getActivityBA(), msg, "|") != 4) {
            return "ERR";
        }
        int fromTable = (int) starter.db.parseNumber(general.getField(getActivityBA(),
                msg, "|", 1L));
        int toTable = (int) starter.db.parseNumber(general.getField(getActivityBA(),
                msg, "|", 2L));
        String itemList = general.getField(getActivityBA(), msg, "|", 3L).trim();
        int service = (int) starter.db.parseNumber(general.getField(getActivityBA(),
                msg, "|", 4L));
        if (useTargetTableService) {
            int tableService = (int) starter.db.parseNumber(starter.db.queryScalar("Select Service From FoodTrapezi Where Code="
                    + BA.NumberToString(toTable)));
            if (tableService > 0) {
                service = tableService;
            }
        }
        // Date and time text are built once, so every row written by this call carries the same
        // values.
        String _datest = buildDatest();
        String _memo = buildTimeText();
        newOrderIds.Initialize();
        // The scratch tables are emptied first because every ERR return after this point leaves
        // them filled.
        starter.db.executeSql("delete from ParagOrders");
        starter.db.executeSql("delete from RsParDtl");
        // Only open lines are picked: those not completed and with OrderDetailID 0. Each
        // ParagDetails row gives one scratch row.
        String detailQuery = "Select FP.quantity, FP.TgUniqueField as foodparagid, PD.orderid, PD.TgUniqueField as paragdetailid From FoodParag FP Inner Join ParagDetails PD On FP.TgUniqueField = PD.FoodParagID Where FP.CodeTrapezi = "
                + BA.NumberToString(fromTable) + " And PD.OrderDetailID = 0 And PD.completed = 0";
        SQL.CursorWrapper details = starter.db.executeQuery(detailQuery);
        // With no open lines on the source table there is nothing to move.
        if (details.getRowCount() == 0) {
            details.Close();
            return "ERR";
        }
        tgappenddata detailAppender = starter.db.createAppender("RsParDtl");
        short lastDetail = (short) (details.getRowCount() - 1);
        String orderIds = "";
        for (int row = 0; row <= lastDetail; row = (short) (row + 1)) {
            details.setPosition(row);
            detailAppender.newRecord();
            detailAppender.addField("ParagDetailsID", details.GetInt("paragdetailid"));
            detailAppender.addField("FoodParagID", details.GetInt("foodparagid"));
            detailAppender.addField("OrderID", details.GetInt("orderid"));
            detailAppender.addField("LineQuant",
                    starter.db.parseNumber(BA.NumberToString(details.GetDouble("quantity"))));
            detailAppender.insertRecord();
            // This builds a comma list of source order ids for the IN clause. An order with
            // several open lines appears more than once, as in "5,5,8", which IN accepts.
            orderIds = new StringBuilder().append(orderIds)
                    .append(general.iif(getActivityBA(), orderIds.length() > 0, ",", ""))
                    .append(BA.NumberToString(starter.db.parseNumber(BA.NumberToString(details.GetInt("orderid")))))
                    .toString();
        }
        details.Close();
        tgappenddata orderAppender = starter.db.createAppender("ParagOrders");
        // Totals cover every open detail of each order, not only the lines on the source table. So
        // TransQuant equal to TotalQuant later means the whole order is moving.
        String totalsQuery = "Select sum(PD.Quantity) as totalquant, PD.orderid From ParagDetails PD Inner Join Parag P On PD.OrderID = P.TgUniqueField Where PD.completed = 0 And PD.OrderID In ("
                + orderIds + ") Group By PD.OrderID";
        SQL.CursorWrapper totals = starter.db.executeQuery(totalsQuery);
        if (totals.getRowCount() == 0) {
            totals.Close();
            return "ERR";
        }
        short lastTotal = (short) (totals.getRowCount() - 1);
        for (int row = 0; row <= lastTotal; row = (short) (row + 1)) {
            totals.setPosition(row);
            orderAppender.newRecord();
            orderAppender.addField("OrderID", totals.GetInt("orderid"));
            orderAppender.addField("TotalQuant",
                    starter.db.parseNumber(BA.NumberToString(totals.GetDouble("totalquant"))));
            orderAppender.insertRecord();
        }
        totals.Close();
        if (starter.db.countRows("RsParDtl") != 0
                && starter.db.countRows("ParagOrders") != 0) {
            short itemTotal = (short) general.itemCount(getActivityBA(), itemList,
                    itemSeparator);
            // mark the quantity to move on each detail line and add it up per order
            for (int item = 1; item <= itemTotal; item = (short) (item + 1)) {
                tgdb tgDatabase = starter.db;
                BA outerBA = getActivityBA();
                BA innerBA = getActivityBA();
                String separator = itemSeparator;
                long itemIndex = item;
                int foodParagId = (int) tgDatabase.parseNumber(general.getField(outerBA,
                        general.getField(innerBA, itemList, separator, itemIndex), "=", 1L));
                double transQuant = starter.db.parseNumber(general.getField(getActivityBA(),
                        general.getField(getActivityBA(), itemList,
                        itemSeparator, itemIndex), "=", 2L));
                // Items whose FoodParagID has no open line on the source table are skipped.
                if (starter.db.parseNumber(starter.db.queryScalar("Select Count(TgUniqueField) from RsParDtl where FoodParagID= "
                        + BA.NumberToString(foodParagId))) > 0.0) {
                    starter.db.executeSql("update RsParDtl set TransQuant= "
                            + BA.NumberToString(transQuant) + " where FoodParagID= " + BA.NumberToString(foodParagId));
                    int orderId = (int) starter.db.parseNumber(starter.db.queryScalar("Select OrderID from RsParDtl where FoodParagID= "
                            + BA.NumberToString(foodParagId)));
                    if (starter.db.parseNumber(starter.db.queryScalar("Select Count(TgUniqueField) from ParagOrders where OrderID= "
                            + BA.NumberToString(orderId))) > 0.0) {
                        // TransQuant accumulates per order. Picked lines of 2 and 1 give 3 to
                        // compare against the order total.
                        starter.db.executeSql("update ParagOrders set TransQuant= TransQuant + "
                                + BA.NumberToString(transQuant) + " where OrderID= " + BA.NumberToString(orderId));
                    }
                }
            }
            // This is a counter per target table, kept in settings under sameparagcounter_
            // followed by the table code. It is incremented only when the target table's state
            // equals sameParagState. Either way, its value goes into IDInternet of every new or
            // reassigned order.
            int sameParagCounter = (short) (int) starter.db.parseNumber(starter.db.readSetting("sameparagcounter_"
                    + BA.NumberToString(toTable)));
            if (getTableState(toTable)
                    == sameParagState) {
                sameParagCounter++;
                sameParagCounter = (short) sameParagCounter;
                starter.db.writeSetting("sameparagcounter_"
                        + BA.NumberToString(toTable), BA.NumberToString(sameParagCounter));
            }
            // partly moved orders get a new Parag row, fully moved ones are reassigned
            SQL.CursorWrapper orders = starter.db.executeQuery("select * from ParagOrders");
            tgappenddata paragAppender = starter.db.createAppender("Parag");
            short lastOrder = (short) (orders.getRowCount() - 1);
            for (short orderRow = 0; orderRow <= lastOrder; orderRow = (short) (orderRow + 0 + 1)) {
                orders.setPosition(orderRow);
                // Orders with nothing picked stay on the source table.
                if (orders.GetDouble("transquant") > 0.0) {
                    SQL.CursorWrapper parag = starter.db.executeQuery("select * from Parag where tguniquefield= "
                            + BA.NumberToString(orders.GetInt("orderid")));
                    if (parag.getRowCount() == 0) {
                        parag.Close();
                        orders.Close();
                        return "ERR";
                    }
                    parag.setPosition(0);
                    String orderNumber = starter.db.safeString(parag.GetString("numoforder"));
                    starter.db.parseNumber(orderNumber.substring(4));
                    String notes = starter.db.safeString(parag.GetString("notes"));
                    String newNotes;
                    // Notes get the source table as a bracketed prefix, so notes "abc" moved from
                    // table 3 become "<3>abc". When the notes already hold a bracketed part, the
                    // prefix joins the source table and the text general.textBetween returns with
                    // an underscore.
                    if (notes.contains("<") && notes.contains(">")) {
                        newNotes = "<" + BA.NumberToString(fromTable) + "_"
                                + general.textBetween(getActivityBA(), notes, "<", ">") + ">" + notes;
                    } else {
                        newNotes = "<" + BA.NumberToString(fromTable) + ">" + notes;
                    }
                    int newOrderId;
                    // An order whose moved quantity differs from its total is split. A new Parag
                    // row on the target table copies the header and starts with zero totals. Equal
                    // quantities move the whole order by updating its existing row. Example: with
                    // total 5, moving 2 makes a new order, while moving 5 reassigns the existing
                    // one.
                    if (starter.db.parseNumber(BA.NumberToString(orders.GetDouble("transquant")))
                            != starter.db.parseNumber(BA.NumberToString(orders.GetDouble("totalquant")))) {
                        paragAppender.newRecord();
                        paragAppender.addField("trapezi", toTable);
                        paragAppender.addField("nameofsale", service);
                        paragAppender.addField("IDInternet", (short) sameParagCounter);
                        paragAppender.addField("date",
                                buildDateText("", (short) 0));
                        paragAppender.addField("datest", _datest);
                        paragAppender.addField("memo", _memo);
                        paragAppender.addField("RealTime", parag.GetString("realtime"));
                        paragAppender.addField("numoforder",
                                parag.GetString("numoforder"));
                        paragAppender.addField("timol",
                                starter.db.parseNumber(BA.NumberToString(parag.GetInt("timol"))));
                        paragAppender.addField("kindis",
                                starter.db.parseNumber(BA.NumberToString(parag.GetInt("kindis"))));
                        paragAppender.addField("Notes", newNotes);
                        paragAppender.addField("day_counter",
                                starter.db.parseNumber(BA.NumberToString(parag.GetInt("day_counter"))));
                        paragAppender.addField("period_counter",
                                starter.db.parseNumber(BA.NumberToString(parag.GetInt("period_counter"))));
                        paragAppender.addField("type_counter",
                                starter.db.parseNumber(BA.NumberToString(parag.GetInt("type_counter"))));
                        paragAppender.addField("cus_addr_type",
                                starter.db.safeString(parag.GetString("cus_addr_type")));
                        paragAppender.addField("gen_prop",
                                starter.db.safeString(parag.GetString("gen_prop")));
                        paragAppender.addField("PhoneCallNum",
                                starter.db.safeString(parag.GetString("phonecallnum")));
                        paragAppender.addField("come_from",
                                starter.db.parseNumber(BA.NumberToString(parag.GetInt("come_from"))));
                        paragAppender.addField("UserName",
                                starter.db.safeString(parag.GetString("username")));
                        // Totals start at zero; updateOrderTotals recomputes them after the
                        // details have moved.
                        paragAppender.addField("ajia", 0);
                        paragAppender.addField("total", 0);
                        paragAppender.addField("fpa", 0);
                        newOrderId = paragAppender.insertRecord();
                        parag.Close();
                        // An insert id of 0 counts as a failed insert.
                        if (newOrderId == 0) {
                            parag.Close();
                            orders.Close();
                            return "ERR";
                        }
                    } else {
                        newOrderId = parag.GetInt("tguniquefield");
                        parag.Close();
                        String updateQuery = "update parag set trapezi=" + BA.NumberToString(toTable) + ", nameofsale = "
                                + BA.NumberToString(service) + ", date='"
                                + buildDateText("", (short) 0) + "', datest ='"
                                + _datest + "', memo='" + _memo + "', IDInternet=" + BA.NumberToString(sameParagCounter) + ", Notes='"
                                + newNotes.replace("'", "''")
                                + "' where tguniquefield=" + BA.NumberToString(newOrderId);
                        starter.db.executeSql(updateQuery);
                    }
                    // The key is the ParagOrders row id. The value is the Parag id the order's
                    // lines go to, whether new or unchanged.
                    newOrderIds.Put(starter.db.parseNumber(BA.NumberToString(orders.GetInt("tguniquefield"))),
                            newOrderId);
                }
            }
            orders.Close();
            short lastEntry = (short) (newOrderIds.getSize() - 1);
            // Only orders with quantity to move are in the map. The move step below selects only
            // rows whose NewOrderID is not 0.
            for (int entry = 0; entry <= lastEntry; entry = (short) (entry + 1)) {
                int ordersRowId = (int) BA.ObjectToNumber(newOrderIds.GetKeyAt(entry));
                int mappedOrderId = (int) BA.ObjectToNumber(newOrderIds.GetValueAt(entry));
                starter.db.executeSql("update ParagOrders set NewOrderID="
                        + BA.NumberToString(mappedOrderId) + " where tguniquefield=" + BA.NumberToString(ordersRowId));
            }
            SQL.CursorWrapper sortedOrders = starter.db.executeQuery("select * from ParagOrders order by tguniquefield");
            short lastSorted = (short) (sortedOrders.getRowCount() - 1);
            for (int sortedRow = 0; sortedRow <= lastSorted; sortedRow = (short) (sortedRow + 1)) {
                sortedOrders.setPosition(sortedRow);
                // Every scratch detail line takes the target order id of its order. The move step
                // then uses it as OrderID for split or reassigned details.
                starter.db.executeSql("update RsParDtl set NewOrderID = "
                        + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(sortedOrders.GetInt("neworderid"))))
                        + " where OrderID= "
                        + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(sortedOrders.GetInt("orderid")))));
            }
            sortedOrders.Close();
            // move or split the food lines and their order details
            SQL.CursorWrapper moves = starter.db.executeQuery("select * from RsParDtl where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
            // This is reached when no item matched an open line or every picked quantity was 0.
            if (moves.getRowCount() == 0) {
                moves.Close();
                return "ERR";
            }
            tgappenddata foodAppender = starter.db.createAppender("FoodParag");
            tgappenddata detailsAppender = starter.db.createAppender("ParagDetails");
            short lastMove = (short) (moves.getRowCount() - 1);
            for (short moveRow = 0; moveRow <= lastMove; moveRow = (short) (moveRow + 0 + 1)) {
                moves.setPosition(moveRow);
                SQL.CursorWrapper food = starter.db.executeQuery("select * from FoodParag where tguniquefield= "
                        + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetInt("foodparagid")))));
                if (food.getRowCount() == 0) {
                    food.Close();
                    moves.Close();
                    return "ERR";
                }
                food.setPosition(0);
                // Starts as the existing line id for a full move. It is replaced by the inserted
                // id on a split, so the new detail row points at the new line.
                int newFoodParagId = (int) starter.db.parseNumber(BA.NumberToString(moves.GetInt("foodparagid")));
                // A food line moved only in part is split. A new FoodParag row on the target table
                // takes the moved quantity, and the source row keeps the rest. Example: with
                // quantity 3, moving 1 leaves 2 on the source line and adds a line of 1. A fully
                // moved line is only retargeted and keeps its id.
                if (starter.db.parseNumber(BA.NumberToString(moves.GetDouble("transquant")))
                        != starter.db.parseNumber(BA.NumberToString(moves.GetDouble("linequant")))) {
                    foodAppender.newRecord();
                    foodAppender.addField("Service", service);
                    foodAppender.addField("CodeTrapezi", toTable);
                    foodAppender.addField("Time", _memo);
                    foodAppender.addField("counter",
                            starter.db.parseNumber(BA.NumberToString(food.GetInt("counter"))));
                    foodAppender.addField("day_counter",
                            starter.db.parseNumber(BA.NumberToString(food.GetInt("day_counter"))));
                    foodAppender.addField("period_counter",
                            starter.db.parseNumber(BA.NumberToString(food.GetInt("period_counter"))));
                    foodAppender.addField("type_counter",
                            starter.db.parseNumber(BA.NumberToString(food.GetInt("type_counter"))));
                    foodAppender.addField("ProductID",
                            starter.db.parseNumber(BA.NumberToString(food.GetInt("productid"))));
                    foodAppender.addField("price",
                            starter.db.parseNumber(BA.NumberToString(food.GetDouble("price"))));
                    foodAppender.addField("Quantity",
                            starter.db.parseNumber(BA.NumberToString(moves.GetDouble("transquant"))));
                    foodAppender.addField("with",
                            starter.db.safeString(food.GetString("with")));
                    foodAppender.addField("without",
                            starter.db.safeString(food.GetString("without")));
                    foodAppender.addField("Little",
                            starter.db.safeString(food.GetString("little")));
                    foodAppender.addField("Custom",
                            starter.db.safeString(food.GetString("custom")));
                    foodAppender.addField("TimerDelay",
                            starter.db.safeString(food.GetString("timerdelay")));
                    foodAppender.addField("Description",
                            starter.db.safeString(food.GetString("description")));
                    foodAppender.addField("Tomeas",
                            starter.db.safeString(food.GetString("tomeas")));
                    foodAppender.addField("ektiposi",
                            starter.db.parseNumber(BA.NumberToString(food.GetInt("ektiposi"))));
                    foodAppender.addField("Notes",
                            starter.db.safeString(food.GetString("notes")));
                    newFoodParagId = foodAppender.insertRecord();
                    food.Close();
                    if (newFoodParagId == 0) {
                        moves.Close();
                        return "ERR";
                    }
                    starter.db.executeSql("update FoodParag set Quantity=Quantity-"
                            + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetDouble("transquant"))))
                            + "  where tguniquefield= "
                            + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetInt("foodparagid")))));
                } else {
                    food.Close();
                    starter.db.executeSql("update FoodParag set service="
                            + BA.NumberToString(service) + ", CodeTrapezi=" + BA.NumberToString(toTable) + ", Time='" + _memo
                            + "' where tguniquefield= "
                            + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetInt("foodparagid")))));
                }
                SQL.CursorWrapper detail = starter.db.executeQuery("select * from ParagDetails where tguniquefield= "
                        + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetInt("paragdetailsid")))));
                if (detail.getRowCount() == 0) {
                    detail.Close();
                    moves.Close();
                    return "ERR";
                }
                detail.setPosition(0);
                // The same split rule applies to the detail row. A split detail points at the new
                // food line and at the order id chosen for its order.
                if (starter.db.parseNumber(BA.NumberToString(moves.GetDouble("transquant")))
                        != starter.db.parseNumber(BA.NumberToString(moves.GetDouble("linequant")))) {
                    detailsAppender.newRecord();
                    detailsAppender.addField("OrderID",
                            starter.db.parseNumber(BA.NumberToString(moves.GetInt("neworderid"))));
                    detailsAppender.addField("FoodParagID", newFoodParagId);
                    detailsAppender.addField("Quantity",
                            starter.db.parseNumber(BA.NumberToString(moves.GetDouble("transquant"))));
                    detailsAppender.addField("ProductID",
                            starter.db.parseNumber(BA.NumberToString(detail.GetInt("productid"))));
                    detailsAppender.addField("Description",
                            starter.db.safeString(detail.GetString("description")));
                    detailsAppender.addField("unitprice",
                            starter.db.parseNumber(BA.NumberToString(detail.GetDouble("unitprice"))));
                    detailsAppender.addField("with",
                            starter.db.safeString(detail.GetString("with")));
                    detailsAppender.addField("without",
                            starter.db.safeString(detail.GetString("without")));
                    detailsAppender.addField("Little",
                            starter.db.safeString(detail.GetString("little")));
                    detailsAppender.addField("Custom",
                            starter.db.safeString(detail.GetString("custom")));
                    detailsAppender.addField("Notes",
                            starter.db.safeString(detail.GetString("notes")));
                    detailsAppender.addField("completed",
                            starter.db.parseNumber(BA.NumberToString(detail.GetInt("completed"))));
                    detailsAppender.addField("discount",
                            starter.db.parseNumber(BA.NumberToString(detail.GetDouble("discount"))));
                    int newDetailId = detailsAppender.insertRecord();
                    detail.Close();
                    // Here any id of 0 or below counts as a failed insert.
                    if (newDetailId <= 0) {
                        moves.Close();
                        return "ERR";
                    }
                    starter.db.executeSql("update ParagDetails set Quantity=Quantity-"
                            + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetDouble("transquant"))))
                            + "  where tguniquefield= "
                            + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetInt("paragdetailsid")))));
                } else {
                    detail.Close();
                    // A fully moved detail needs a new OrderID only when its order was split. When
                    // the whole order was reassigned, the id is unchanged.
                    if (starter.db.parseNumber(BA.NumberToString(moves.GetInt("orderid")))
                            != starter.db.parseNumber(BA.NumberToString(moves.GetInt("neworderid")))) {
                        starter.db.executeSql("update ParagDetails set OrderID="
                                + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetInt("neworderid"))))
                                + " where tguniquefield= "
                                + BA.NumberToString(starter.db.parseNumber(BA.NumberToString(moves.GetInt("paragdetailsid")))));
                    }
                }
            }
            moves.Close();
            SQL.CursorWrapper changedOrders = starter.db.executeQuery("select * from ParagOrders where OrderID <> 0 And NewOrderID <> 0 And TransQuant <> 0");
            if (changedOrders.getRowCount() > 0) {
                short lastChanged = (short) (changedOrders.getRowCount() - 1);
                for (int changedRow = 0; changedRow <= lastChanged; changedRow = (short) (changedRow + 1)) {
                    changedOrders.setPosition(changedRow);
                    // Both the old and the new order are recomputed, because quantity left one and
                    // reached the other. A reassigned order keeps its id and is recomputed once.
                    updateOrderTotals((int) starter.db.parseNumber(BA.NumberToString(changedOrders.GetInt("orderid"))));
                    if (starter.db.parseNumber(BA.NumberToString(changedOrders.GetInt("orderid")))
                            != starter.db.parseNumber(BA.NumberToString(changedOrders.GetInt("neworderid")))) {
                        updateOrderTotals((int) starter.db.parseNumber(BA.NumberToString(changedOrders.GetInt("neworderid"))));
                    }
                }
            }
            changedOrders.Close();
            // The scratch tables are cleared only on success.
            starter.db.executeSql("delete from ParagOrders");
            starter.db.executeSql("delete from RsParDtl");
            // Totals of both tables are refreshed, since lines left one table and joined the
            // other.
            updateTableTotals(fromTable);
            updateTableTotals(toTable);
            return "OK";
        }
        // This is reached when either scratch table ended up empty.
        return "ERR";
    }

}
