package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class tganima extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    // Builds the local database schema; does nothing when the Settings table already exists.
    public String createDatabaseTables() throws Exception{
		// One Table instance is reused for every table. Each block re-initializes it, adds its
		// columns and hands it to the catalog. Keep every addColumn call between its own table's
		// _initialize and addTable, or the column ends up on a neighbouring table.
		tgsqlcatalogce Catalog = new tgsqlcatalogce();
		tgsqltablece Table = new tgsqltablece();
		// Only Settings is checked, and it is the first table built here, so it stands for the
		// whole schema. On a database that already has Settings the method returns before any line
		// below runs. A table or column added further down is therefore never created on such a
		// database.
		if (starter.database.tableExists("Settings")){return "";}
		// The catalog is bound to starter.database only after the existence check, so the early
		// return leaves it uninitialized.
		Catalog._initialize(ba, starter.database);
		Table._initialize(ba, "Settings",false);
		Table.addColumn("genprop",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("customprop",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "Sales",false);
		Table.addColumn("code",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("name",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("password",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Active",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("CurPdaIP",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "ParaskPrinters",false);
		Table.addColumn("name",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("PrinterIP",Catalog.columnTypes.TgSQLStringCE,true,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "MainCategories",false);
		Table.addColumn("Name",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("Foreign",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("SortNumber",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "Categories",false);
		Table.addColumn("name",Catalog.columnTypes.TgSQLStringCE,true,true);
		Table.addColumn("Foreign",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Piato",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("main",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("CodeStr",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("SortNumber",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Color",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.addTable(Table);
		// Products is added before every table that names it in a foreign column: OrdersDetails,
		// FoodParag and ParagDetails.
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
		Catalog.addTable(Table);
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
		Catalog.addTable(Table);
		Table._initialize(ba, "FoodTrapezi",false);
		Table.addColumn("Code",Catalog.columnTypes.TgSQLIntegerCE,true,true);
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("position",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Service",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.addTable(Table);
		// TemporaryParag stands alone. No other table references it, and it declares no foreign
		// column of its own.
		Table._initialize(ba, "TemporaryParag",false);
		Table.addColumn("Typ",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("Date",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("Content",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.addTable(Table);
		// parastatika and pelates both come before Orders and Parag, which reference them.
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
		Catalog.addTable(Table);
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
		Catalog.addTable(Table);
		// Orders links to parastatika and pelates through declared foreign columns. Its remaining
		// integer columns, trapezi among them, are plain values with no declared link.
		Table._initialize(ba, "Orders",false);
		Table.addColumn("Date",Catalog.columnTypes.TgSQLDateCE,true,false);
		// The last argument of addForeignColumn names another table in this sequence. Both
		// parastatika and pelates are added above Orders, and every table named this way appears
		// earlier in the sequence. Keep that order when moving blocks.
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
		Catalog.addTable(Table);
		Table._initialize(ba, "OrdersDetails",false);
		// Orders is added directly above, so the table this column names already exists in the
		// sequence.
		Table.addForeignColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"Orders");
		Table.addForeignColumn("ProductID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"products");
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UnitPrice",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("fpa",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Discount",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Paid",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.addTable(Table);
		// TableDayStatus declares no foreign column. Its code column is a plain integer with no
		// declared link to FoodTrapezi.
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
		Catalog.addTable(Table);
		Table._initialize(ba, "FoodParag",false);
		// FoodParag links only its ProductID. CodeTrapezi is a plain integer and is not declared
		// as a link to FoodTrapezi.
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
		Catalog.addTable(Table);
		// Parag must stay ahead of ParagDetails, which names it in a foreign column. Parag's own
		// eponimo links to pelates, which is also added earlier.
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
		Catalog.addTable(Table);
		Table._initialize(ba, "ParagDetails",false);
		// OrderID here points at Parag, not at Orders, even though OrdersDetails uses the same
		// column name to point at Orders.
		Table.addForeignColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"Parag");
		Table.addForeignColumn("ProductID",Catalog.columnTypes.TgSQLIntegerCE,true,false,"products");
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UnitPrice",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Discount",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("suspend",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		// FoodParagID and OrderDetailID are plain integer columns, not foreign columns. The
		// catalog records no link from them to FoodParag or OrdersDetails.
		Table.addColumn("FoodParagID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("OrderDetailID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("With",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Without",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Little",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Custom",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Notes",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("cancelled",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("completed",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "FoodCancelParag",false);
		// FoodCancelParag declares no foreign column. Like CodeTrapezi in FoodParag, its
		// CodeTrapezi is a plain integer.
		Table.addColumn("CodeTrapezi",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("Date",Catalog.columnTypes.TgSQLDateCE,false,false);
		Table.addColumn("counter",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("Description",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Quantity",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Price",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("Time",Catalog.columnTypes.TgSQLStringCE,false,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "RsParDtl",false);
		// Every id column in RsParDtl is a plain integer with no declared link to ParagDetails,
		// FoodParag or the order tables. Any relation between them depends on the values stored,
		// not on the schema.
		Table.addColumn("ParagDetailsID",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("FoodParagID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("NewOrderID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("InitQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("PaidQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("LineQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TransQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "ParagOrders",false);
		// OrderID and NewOrderID are plain integers here too. ParagOrders declares no foreign
		// column.
		Table.addColumn("OrderID",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("NewOrderID",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("ParQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("DelQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TotalQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Table.addColumn("TransQuant",Catalog.columnTypes.TgSQLNumericCE,false,false);
		Catalog.addTable(Table);
		Table._initialize(ba, "PhoneCallHistory",false);
		// CustomerID is a plain integer column, not a foreign column to pelates.
		Table.addColumn("CustomerID",Catalog.columnTypes.TgSQLIntegerCE,true,false);
		Table.addColumn("DateSt",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("RealTime",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("TimeSeconds",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("PhoneNumber",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UserName",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("Accepted",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Table.addColumn("Status",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Catalog.addTable(Table);
		// Holds the same call columns as PhoneCallHistory (DateSt, RealTime, TimeSeconds,
		// PhoneNumber, UserName) with the same types. It has no CustomerID, Accepted or Status,
		// and adds IsEditStatus. Keep the shared columns matching if either table changes.
		Table._initialize(ba, "PhoneCallTemporary",false);
		Table.addColumn("DateSt",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("RealTime",Catalog.columnTypes.TgSQLDateCE,true,false);
		Table.addColumn("TimeSeconds",Catalog.columnTypes.TgSQLIntegerCE,false,false);
		Table.addColumn("PhoneNumber",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("UserName",Catalog.columnTypes.TgSQLStringCE,false,false);
		Table.addColumn("IsEditStatus",Catalog.columnTypes.TgSQLBooleanCE,false,false);
		Catalog.addTable(Table);
		return "";
	}

}
