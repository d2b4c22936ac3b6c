/*
 * Android service that sets up the app's process-wide runtime and holds the static globals the
 * other modules share. On its first onCreate in a process it builds processBA, calls
 * main.initializeProcessGlobals by reflection and registers this class's subs, then raises
 * service_create. _service_create opens the database through _initafterpermissionrequest, starts
 * text-to-speech and fills the message table. Start requests go through
 * ServiceHelper.StarterHelper, which either runs handleStart at once or queues it until layouts
 * are ready. _createxml exports database content to data.xml in _datafolder, and _speech and
 * _tts_ready drive speech output.
 */
package poseidon.animamenu.wireless;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.encryption.Base64;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import com.jamesmurty.utils.XMLBuilder;

import java.lang.reflect.Method;
import java.util.Arrays;

import vb.connect.Mywifi.Mywifi;

/**
 * Plain started service: onBind returns null, so nothing can bind to it, and onStartCommand
 * returns START_NOT_STICKY, so the system does not restart it on its own after killing the
 * process.
 */
public class starter extends  Service  {
	/**
	 * Receiver that turns any broadcast into a start of this service through StarterHelper, so
	 * broadcast handling uses the same startup path as a normal start.
	 */
	public static class starter_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			Intent in = new Intent(context, starter.class);
			// The received broadcast is attached under "b4a_internal_intent" only when one exists,
			// so the start handling can recover the original intent.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Set on every onCreate to the newest instance. Static methods such as _createxml, _tts_ready
     * and _initafterpermissionrequest reach the _general module through it, so they depend on
     * onCreate having run.
     */
    static starter mostCurrent;
	/**
	 * Static, so it outlives a single service instance: it is created once per process and reused
	 * if the service is destroyed and created again.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
    @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Guard for one-time process setup. If the service is recreated later, processBA already
        // exists, so the globals and registered subs stay as they are and are not reset.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.starter");
            // When BA reports shell mode, a SHELL event is raised before any other setup step.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // The main class is found from the runtime package name plus ".main", and its
                // static initializeProcessGlobals is invoked with no instance. Any failure is
                // wrapped in a RuntimeException, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's subs by name. It must run before the service_create event and
            // the htSubs lookup in handleStart, because both find their targets through this
            // registration.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Unlike processBA, a new ServiceHelper is made for each service instance, and
        // processBA.service is then pointed at the current instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.wireless.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // The BA is marked as not paused before service_create is raised. The deferred path in
        // onStartCommand repeats this step for the same reason.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Dispatches to the _service_create sub registered by loadHtSubs. That sub opens the
        // database and fills _messages.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Runs any start work that onStartCommand queued with addWaitForLayout while it waited.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(Intent intent, int startId) {
		// The legacy start callback forwards to onStartCommand with zero flags and zero startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
		// StarterHelper decides whether the start can run now. If it returns false, a runnable is
		// queued instead; it raises service_create again, runs handleStart and then removes itself
		// from the wait list. In both cases the onstartcommand hook runs immediately.
		if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (starter) Create **");
			        processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
        // Forwards the task-removed callback to the service_taskremoved sub, which here does
        // nothing.
        processBA.raiseEvent(null, "service_taskremoved"); 
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// A start does nothing if no service_start sub is registered. If the sub declares a
    	// parameter, as _service_start does, StarterHelper builds an IntentWrapper from the intent
    	// first. Otherwise the sub is raised with no arguments.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Destruction is only logged; _service_destroy is not raised from here.
		BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

/**
 * Fields referring to the other modules. They start as null and are not assigned anywhere in this
 * class.
 */
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public communicate _communicate = null;
public actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.wireless.general _general = null;
public poseidon.animamenu.wireless.actsettings _actsettings = null;
public poseidon.animamenu.wireless.servicebox _servicebox = null;
public poseidon.animamenu.wireless.serverservice _serverservice = null;
public poseidon.animamenu.wireless.actaddprod _actaddprod = null;
public poseidon.animamenu.wireless.actabout _actabout = null;
public poseidon.animamenu.wireless.actaddcat _actaddcat = null;
public poseidon.animamenu.wireless.actaddsales _actaddsales = null;
public poseidon.animamenu.wireless.actaddtrapezia _actaddtrapezia = null;
public poseidon.animamenu.wireless.actmasstrapezia _actmasstrapezia = null;
public poseidon.animamenu.wireless.actmerides _actmerides = null;
public poseidon.animamenu.wireless.actparask _actparask = null;
public poseidon.animamenu.wireless.actparasks _actparasks = null;
public poseidon.animamenu.wireless.actpliromi _actpliromi = null;
public poseidon.animamenu.wireless.actprinter _actprinter = null;
public poseidon.animamenu.wireless.actproducts _actproducts = null;
public poseidon.animamenu.wireless.actsales _actsales = null;
public poseidon.animamenu.wireless.actselparask _actselparask = null;
public poseidon.animamenu.wireless.actstat _actstat = null;
public poseidon.animamenu.wireless.acttables _acttables = null;
public poseidon.animamenu.wireless.acttrapezia _acttrapezia = null;
public poseidon.animamenu.wireless.actwizard _actwizard = null;
public poseidon.animamenu.wireless.newinst2 _newinst2 = null;
public poseidon.animamenu.wireless.b4xcollections _b4xcollections = null;
public poseidon.animamenu.wireless.httputils2service _httputils2service = null;
public poseidon.animamenu.wireless.xuiviewsutils _xuiviewsutils = null;
/**
 * Process-wide static state shared with the other modules. _process_globals resets these fields to
 * their starting values, and _service_create initializes the maps created there.
 */
public static String _titletext = "";
public static String _headertext = "";
public static String _footertext = "";
public static String _footnotetext = "";
public static RuntimePermissions _runtimepermissions = null;
public static String _datafolder = "";
public static Map _settingsmap = null;
public static Mywifi _wifimanager = null;
public static String _serveraddress = "";
public static tgdb _database = null;
public static tganima _animastore = null;
public static String _portnumber = "";
/**
 * Stored as a short, so values must fit in -32768..32767.
 */
public static short _statuscode = (short)0;
public static String[] _pendingitems = null;
public static String _waitername = "";
public static String _tablename = "";
public static String _sectorname = "";
public static String _paymentmethod = "";
public static String _deviceid = "";
public static String _lastordertext = "";
public static String _lastmes = "";
public static boolean _isconnected = false;
public static String[] _printernames = null;
/**
 * Starts at 3 after _process_globals.
 */
public static short _nexoflpass = (short)0;
public static Map _tablemap = null;
public static int _pageindex = 0;
public static String _calltext = "";
public static String _error = "";
public static String _uniquekeyfirst = "";
public static String _versionnumber = "";
public static boolean _cloudable = false;
public static String _username = "";
public static Map _paraskprinters = null;
public static boolean _islocalprinter = false;
public static int _received = 0;
public static fileprovider _fileprovider = null;
public static Map _categorymap = null;
public static String _uniquekey = "";
public static String _portes = "";
public static Map _messages = null;
public static boolean _waiterorder = false;
public static String _ttslanguage = "";
public static String _lastmessage = "";
public static String _billtoprint = "";
public static boolean _isorderin = false;
public static boolean _isinternet = false;
public static boolean _gpsenabled = false;
public static boolean _isupdatedata = false;
public static TTS _tts1 = null;
public static boolean _istts1enabled = false;
public static String _databasefile = "";
public static String _appname = "";
public static String _devicename = "";
public static boolean _isordersent = false;
public static boolean _isprintenabled = false;
public static Map _exoflc1 = null;
public static Map _paymentsmap = null;
public static boolean _tablesopen = false;
// Exports settings, tables, waiters, categories, products and materials to data.xml in the data folder
public static String  _createxml() throws Exception{
Base64 _base = new Base64();
XMLBuilder _root = XMLBuilder.create("Main");
_root.attribute("COMPANY",_base.EncodeStoS(mostCurrent._general._getsetting(processBA,"CompanyFirma"),"iso-8859-7"));
// Only the row the recordset is positioned on when it opens is read, because _movetorecord is not
// called for Settings.
tgrecordset _rssettings = _database._newrecordset("Select genprop,customprop from Settings","Settings");
XMLBuilder _settingsnode = _root.element("SETTINGS");
_settingsnode.attribute("GENPROP",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rssettings._getfield("genprop"))),"iso-8859-7"));
_settingsnode.attribute("CUSTOMPROP",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rssettings._getfield("customprop"))),"iso-8859-7"));
_rssettings._close();
// Tables are ordered by position and then code. Record indexes run from 1 to the row count, so a
// count of 0 writes the count attribute and no children.
tgrecordset _rstables = _database._newrecordset("Select * from FoodTrapezi order by position,code","FoodTrapezi");
XMLBuilder _tablesnode = _root.element("TABLES");
_tablesnode.attribute("",BA.NumberToString(_rstables._getrowcount()));
int _tablecount = _rstables._getrowcount();
for (int _i = 1; _i <= _tablecount; _i++) {
_rstables._movetorecord(_i);
XMLBuilder _tablenode = _tablesnode.element("");
_tablenode.attribute("CODE",BA.ObjectToString(_rstables._getfield("Code")));
_tablenode.attribute("DESCRIPTION",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rstables._getfield("Description"))),"iso-8859-7"));
_tablenode.attribute("POSITION",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rstables._getfield("position"))),"iso-8859-7"));
_tablenode.attribute("SECTOR",_base.EncodeStoS("","iso-8859-7"));
_tablenode.attribute("POSTO",_base.EncodeStoS("","iso-8859-7"));
// Each table runs one more scalar query, with its Service value concatenated into the SQL, to look
// up the matching Sales name. For 20 tables that is 20 extra queries.
_tablenode.attribute("SERVICE",_base.EncodeStoS(_database._nulltoempty(_database._getscalar("Select name from Sales where tguniquefield="+BA.ObjectToString(_rstables._getfield("Service")))),"iso-8859-7"));
}
_rstables._close();
// SECTIONS and TIMS are written only with a count of 0 and have no children.
_root.element("SECTIONS").attribute("",BA.NumberToString(0));
_root.element("TIMS").attribute("",BA.NumberToString(0));
// Only active Sales rows are exported, ordered by name. Each one gets a CATEGORIES attribute that
// is always an encoded empty string.
tgrecordset _rssales = _database._newrecordset("Select name, code, password from Sales where active=1 order by name","Sales");
XMLBuilder _servicesnode = _root.element("SERVICES");
_servicesnode.attribute("",BA.NumberToString(_rssales._getrowcount()));
int _salescount = _rssales._getrowcount();
for (int _i = 1; _i <= _salescount; _i++) {
_rssales._movetorecord(_i);
XMLBuilder _servicenode = _servicesnode.element("");
_servicenode.attribute("CODE",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rssales._getfield("code"))),"iso-8859-7"));
_servicenode.attribute("EPONIMO",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rssales._getfield("name"))),"iso-8859-7"));
_servicenode.attribute("PASSWORD",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rssales._getfield("password"))),"iso-8859-7"));
_servicenode.attribute("CATEGORIES",_base.EncodeStoS("","iso-8859-7"));
}
_rssales._close();
// Unlike NAME, the FOREIGN value of a main category is written without Base64 encoding.
tgrecordset _rsmaincats = _database._newrecordset("Select name, [Foreign] from MainCategories","MainCategories");
XMLBuilder _maincatsnode = _root.element("MAINCATS");
_maincatsnode.attribute("",BA.NumberToString(_rsmaincats._getrowcount()));
int _maincatcount = _rsmaincats._getrowcount();
for (int _i = 1; _i <= _maincatcount; _i++) {
_rsmaincats._movetorecord(_i);
XMLBuilder _maincatnode = _maincatsnode.element("MCAT");
_maincatnode.attribute("NAME",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsmaincats._getfield("name"))),"iso-8859-7"));
_maincatnode.attribute("FOREIGN",_database._nulltoempty(BA.ObjectToString(_rsmaincats._getfield("Foreign"))));
}
_rsmaincats._close();
// The join with active products keeps only categories that have at least one active product. GROUP
// BY then emits each such category once, however many products it has. Four category names are
// excluded by literal, and the rows are ordered by SortNumber and then name.
tgrecordset _rscats = _database._newrecordset("select categories.name,categories.main, categories.[Foreign] ,categories.piato,categories.SortNumber from categories, products  Where products.category = categories.name and products.Active = 1 and categories.name<>'\u0399\u0394\u0399\u039f\u03a4\u0397\u03a4\u0395\u03a3' and categories.name<>'\u0391 \u03a5\u039b\u0395\u03a3' and categories.name<>'\u0393\u0395\u039d\u0399\u039a\u0391' and categories.name<>'\u0393\u0395\u03a5\u03a3\u0395\u0399\u03a3'  GROUP BY categories.SortNumber,categories.[name],categories.main, categories.piato, categories.[Foreign] order by categories.SortNumber,categories.[Name]","Sales");
XMLBuilder _catsnode = _root.element("CATS");
_catsnode.attribute("",BA.NumberToString(_rscats._getrowcount()));
int _catcount = _rscats._getrowcount();
for (int _i = 1; _i <= _catcount; _i++) {
_rscats._movetorecord(_i);
XMLBuilder _catnode = _catsnode.element("");
_catnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rscats._getfield("name"))),"iso-8859-7"));
_catnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rscats._getfield("main"))),"iso-8859-7"));
_catnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rscats._getfield("Foreign"))),"iso-8859-7"));
_catnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rscats._getfield("piato"))),"iso-8859-7"));
_catnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rscats._getfield("SortNumber"))),"iso-8859-7"));
}
_rscats._close();
// Only active products are exported, in iOrdinal order. The six price columns and iOrdinal are
// normalized through _parsenumber and NumberToString. Checkeidos is written raw, and three
// attributes are fixed at 0.
tgrecordset _rsproducts = _database._newrecordset("Select name,[Foreign],SubCategory, SubCategory2, NUnitPrice1, NUnitPrice2, NUnitPrice3, tguniquefield, iOrdinal,LangName, Category,code,checkeidos, UnitPrice1, UnitPrice2,Unitprice3, fpa From Products Where products.Active = 1  order by iOrdinal","Products");
XMLBuilder _productsnode = _root.element("PRODUCTS");
_productsnode.attribute("",BA.NumberToString(_rsproducts._getrowcount()));
int _productcount = _rsproducts._getrowcount();
for (int _i = 1; _i <= _productcount; _i++) {
_rsproducts._movetorecord(_i);
XMLBuilder _productnode = _productsnode.element("");
_productnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsproducts._getfield("Code"))),"iso-8859-7"));
_productnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsproducts._getfield("name"))),"iso-8859-7"));
_productnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsproducts._getfield("Foreign"))),"iso-8859-7"));
_productnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsproducts._getfield("Category"))),"iso-8859-7"));
_productnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsproducts._getfield("SubCategory"))),"iso-8859-7"));
_productnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsproducts._getfield("SubCategory2"))),"iso-8859-7"));
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("NUnitPrice1")))));
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("NUnitPrice2")))));
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("NUnitPrice3")))));
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("UnitPrice1")))));
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("UnitPrice2")))));
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("UnitPrice3")))));
_productnode.attribute("",_database._nulltoempty(BA.ObjectToString(_rsproducts._getfield("Checkeidos"))));
_productnode.attribute("",BA.NumberToString(0));
_productnode.attribute("",BA.NumberToString(0));
_productnode.attribute("",BA.NumberToString(0));
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("iOrdinal")))));
_productnode.attribute("","");
_productnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsproducts._getfield("")))));
}
_rsproducts._close();
// A template row is exported only when both its material code and its product code match active
// products, and the material code is not empty. The flag and price columns are written as plain
// strings. Only ViewSortNumber is parsed as a number.
tgrecordset _rsmaterials = _database._newrecordset("Select P1.code As [MatCode],  P2.code As [ProdCode], T.WithProp as [WithProp], T.WithOutProp  as [WithOutProp], T.ChgPrice as [ChgPrice], T.ChgPriceWithOut as [ChgPriceWithOut], T.UnitPrice as [UnitPrice], T.IsProperty as [IsProperty], T.ViewSortNumber as [ViewSortNumber] From ProdTemplate T Inner join Products P1 on T.MaterialCode = P1.code Inner join Products P2 on T.ProductCode = P2.code And  P1.Code<>'' Where P1.Active = 1 And P2.Active = 1 ","ProdTemplate");
XMLBuilder _materialsnode = _root.element("MATERIALS");
_materialsnode.attribute("",BA.NumberToString(_rsmaterials._getrowcount()));
int _materialcount = _rsmaterials._getrowcount();
for (int _i = 1; _i <= _materialcount; _i++) {
_rsmaterials._movetorecord(_i);
XMLBuilder _materialnode = _materialsnode.element("");
_materialnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsmaterials._getfield(""))),"iso-8859-7"));
_materialnode.attribute("",_base.EncodeStoS(_database._nulltoempty(BA.ObjectToString(_rsmaterials._getfield("ProdCode"))),"iso-8859-7"));
_materialnode.attribute("",BA.ObjectToString(_rsmaterials._getfield("WithProp")));
_materialnode.attribute("",BA.ObjectToString(_rsmaterials._getfield("WithoutProp")));
_materialnode.attribute("",BA.ObjectToString(_rsmaterials._getfield("ChgPrice")));
_materialnode.attribute("",BA.ObjectToString(_rsmaterials._getfield("ChgPriceWithOut")));
_materialnode.attribute("",BA.ObjectToString(_rsmaterials._getfield("IsProperty")));
_materialnode.attribute("",BA.ObjectToString(_rsmaterials._getfield("UnitPrice")));
_materialnode.attribute("",BA.NumberToString(_database._parsenumber(BA.ObjectToString(_rsmaterials._getfield("ViewSortNumber")))));
}
_rsmaterials._close();
// Like SECTIONS, CATPERTOMEIS carries only a count of 0.
_root.element("CATPERTOMEIS").attribute("",BA.NumberToString(0));
// Any earlier data.xml in _datafolder is deleted before the new document is written. The success
// toast is shown only after the write returns.
if (File.Exists(_datafolder,"data.xml")) { 
File.Delete(_datafolder,"data.xml");
};
File.WriteString(_datafolder,"data.xml",_root.asString());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u03a4\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b5\u03bd\u03b7\u03bc\u03b5\u03c1\u03ce\u03b8\u03b7\u03ba\u03b1\u03bd \u03bc\u03b5 \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03af\u03b1!"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Sets every static global to its starting value. The header, footer, footnote and title texts,
 * the date format, the port number and the database file name come from main._decryptbytes. The
 * maps, the TTS object and the tgdb, tganima and fileprovider objects are created here, so this
 * must run before _service_create and _initafterpermissionrequest use them.
 */
public static String  _process_globals() throws Exception{
_headertext = "";
_headertext = poseidon.animamenu.wireless.main._decryptbytes(new byte[]{},9234);
_footertext = "";
_footertext = poseidon.animamenu.wireless.main._decryptbytes(new byte[]{},137225);
_footnotetext = poseidon.animamenu.wireless.main._decryptbytes(new byte[]{},795108);
_titletext = poseidon.animamenu.wireless.main._decryptbytes(new byte[]{},179849);
_datafolder = "";
_settingsmap = new Map();
_wifimanager = new Mywifi();
_serveraddress = "";
_serveraddress = "";
// The date format is set on the shared DateTime keyword, so it applies to every date parse and
// format in the process.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(poseidon.animamenu.wireless.main._decryptbytes(new byte[]{},351250));
_database = new tgdb();
_animastore = new tganima();
_portnumber = poseidon.animamenu.wireless.main._decryptbytes(new byte[]{},579010);
_runtimepermissions = new RuntimePermissions();
// Both string arrays start with length 0, so callers must replace them before they index into
// them.
_pendingitems = new String[(int) (0)];
Arrays.fill(_pendingitems,"");
_waitername = "";
_tablename = "";
_sectorname = "";
_paymentmethod = "";
_deviceid = "";
_lastordertext = "";
_statuscode = (short) (0);
_isconnected = anywheresoftware.b4a.keywords.Common.False;
_printernames = new String[(int) (0)];
Arrays.fill(_printernames,"");
_nexoflpass = (short) (3);
_tablemap = new Map();
_pageindex = (int) (0);
_calltext = "";
_error = "";
_lastmes = "";
_versionnumber = "";
_cloudable = anywheresoftware.b4a.keywords.Common.False;
_username = "";
_paraskprinters = new Map();
_islocalprinter = anywheresoftware.b4a.keywords.Common.False;
_received = (int) (0);
_fileprovider = new fileprovider();
_uniquekeyfirst = "";
_uniquekey = "";
_portes = "";
_messages = new Map();
_waiterorder = anywheresoftware.b4a.keywords.Common.False;
_ttslanguage = "";
_lastmessage = "";
_billtoprint = "";
_categorymap = new Map();
_isorderin = anywheresoftware.b4a.keywords.Common.False;
_isinternet = anywheresoftware.b4a.keywords.Common.False;
_gpsenabled = anywheresoftware.b4a.keywords.Common.False;
_isupdatedata = anywheresoftware.b4a.keywords.Common.False;
_tts1 = new TTS();
_istts1enabled = anywheresoftware.b4a.keywords.Common.False;
_databasefile = poseidon.animamenu.wireless.main._decryptbytes(new byte[]{},696145);
// The app name is the launcher label read from the package manager, and the device name is the
// Build.MODEL string.
_appname = BA.applicationContext.getPackageManager().getApplicationLabel(BA.applicationContext.getApplicationInfo()).toString();
_devicename = android.os.Build.MODEL;
_isordersent = anywheresoftware.b4a.keywords.Common.False;
_isprintenabled = anywheresoftware.b4a.keywords.Common.False;
_exoflc1 = new Map();
_paymentsmap = new Map();
_tablesopen = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Order matters here. TTS is initialized first, but it reports readiness later through _tts_ready,
 * so _speech stays silent until then. The maps created in _process_globals are initialized before
 * use, and the database is opened before the message table is filled.
 */
public static String  _service_create() throws Exception{
_tts1.Initialize(processBA,"");
_ttslanguage = "";
_categorymap.Initialize();
_exoflc1.Initialize();
_paymentsmap.Initialize();
// Opens the database, sets _datafolder and makes sure a unique key exists. _createxml and any code
// that reads settings depend on this step.
_initafterpermissionrequest();
// Fills _messages with the English interface texts, one Put per text, in the order they are
// listed.
_messages.Initialize();
_messages.Put((Object)(""),(Object)("Tables"));
_messages.Put((Object)(""),(Object)("Saved Orders"));
_messages.Put((Object)(""),(Object)("Execution of Orders"));
_messages.Put((Object)(""),(Object)("Pending Orders"));
_messages.Put((Object)(""),(Object)("Delivery Distributors"));
_messages.Put((Object)(""),(Object)("Download data"));
_messages.Put((Object)(""),(Object)("Configuration"));
_messages.Put((Object)(""),(Object)("Select a waiter"));
_messages.Put((Object)(""),(Object)("Select a sector"));
_messages.Put((Object)(""),(Object)("Payment by card"));
_messages.Put((Object)(""),(Object)("Message"));
_messages.Put((Object)(""),(Object)("Waiter cashier"));
_messages.Put((Object)(""),(Object)("Mass payout"));
_messages.Put((Object)(""),(Object)("Remote data"));
_messages.Put((Object)(""),(Object)("Calls"));
_messages.Put((Object)(""),(Object)("Price list selection"));
_messages.Put((Object)(""),(Object)("Network status"));
_messages.Put((Object)(""),(Object)("About..."));
_messages.Put((Object)(""),(Object)("Exit"));
_messages.Put((Object)(""),(Object)("Download parameters"));
_messages.Put((Object)(""),(Object)("Cloud Connection made"));
_messages.Put((Object)(""),(Object)("Check table status"));
_messages.Put((Object)(""),(Object)("Do you want to exit the application?"));
_messages.Put((Object)(""),(Object)("Yes"));
_messages.Put((Object)(""),(Object)(""));
_messages.Put((Object)(""),(Object)("The function is disabled in Cloud connection!"));
_messages.Put((Object)(""),(Object)("You have not selected a waiter!"));
_messages.Put((Object)(""),(Object)("Check the settings in the configuration!"));
_messages.Put((Object)(""),(Object)("You have not selected a delivery boy!"));
_messages.Put((Object)(""),(Object)("There are saved orders!"));
_messages.Put((Object)(""),(Object)("You have not specified the app's camera permissions in your device settings, or your device does not support camera usage!"));
_messages.Put((Object)(""),(Object)("Parameters updated successfully!"));
_messages.Put((Object)(""),(Object)("A connection To the Demo Portal has been established"));
_messages.Put((Object)(""),(Object)("Cloud connection has been made!"));
_messages.Put((Object)(""),(Object)("A local connection has been made!"));
_messages.Put((Object)(""),(Object)("Are you sure about the function?"));
_messages.Put((Object)(""),(Object)("No price lists found!"));
_messages.Put((Object)(""),(Object)("Select price list"));
_messages.Put((Object)(""),(Object)("Price lists have been disabled!"));
_messages.Put((Object)(""),(Object)("There are no tables. Download data!"));
_messages.Put((Object)(""),(Object)("You have not selected a sector!"));
_messages.Put((Object)(""),(Object)("There are no tables!"));
_messages.Put((Object)(""),(Object)("Please wait..."));
_messages.Put((Object)(""),(Object)("No waiters found!"));
_messages.Put((Object)(""),(Object)("Data received successfully!"));
_messages.Put((Object)(""),(Object)("The waiter is"));
_messages.Put((Object)(""),(Object)("Enter the waiter code!"));
_messages.Put((Object)(""),(Object)("Waiter-User"));
_messages.Put((Object)(""),(Object)("Cancel"));
_messages.Put((Object)(""),(Object)("The waiter was not found!"));
_messages.Put((Object)(""),(Object)("Please specify the server IP from Configuration!"));
_messages.Put((Object)(""),(Object)("There are saved orders and they will be deleted. Do you want to continue?"));
_messages.Put((Object)(""),(Object)("Do you want to download data?"));
_messages.Put((Object)(""),(Object)("There are no saved orders!"));
_messages.Put((Object)(""),(Object)("No phone calls!"));
_messages.Put((Object)(""),(Object)("You have not set a port or IP!"));
_messages.Put((Object)(""),(Object)("There are no Product Categories. Download data!"));
_messages.Put((Object)(""),(Object)("You have not selected a seller!"));
_messages.Put((Object)(""),(Object)("You have not selected a user!"));
_messages.Put((Object)(""),(Object)("Enter Amount"));
_messages.Put((Object)(""),(Object)("Amount"));
_messages.Put((Object)(""),(Object)("Give a message"));
_messages.Put((Object)(""),(Object)("Select a waiter"));
_messages.Put((Object)(""),(Object)("No sectors found!"));
_messages.Put((Object)(""),(Object)("There Is a new version available"));
_messages.Put((Object)(""),(Object)("Update"));
_messages.Put((Object)(""),(Object)("Unable to access the device's external storage, please enable the app install feature through the mobile settings"));
_messages.Put((Object)(""),(Object)("There is no new version available!"));
_messages.Put((Object)(""),(Object)("You must enable the installation of unknown apps through the mobile settings!"));
_messages.Put((Object)(""),(Object)("Wireless ordering application"));
_messages.Put((Object)(""),(Object)("Check the app's phone call management permissions in mobile or app settings from configuration!"));
_messages.Put((Object)(""),(Object)("Server connection failed!"));
_messages.Put((Object)(""),(Object)("The orders were not uploaded to the ePortal!"));
_messages.Put((Object)(""),(Object)("You cannot use another device!"));
_messages.Put((Object)(""),(Object)("No orders found on the table"));
_messages.Put((Object)(""),(Object)("An error was found in the order entry!"));
_messages.Put((Object)(""),(Object)("Successful order upload!"));
_messages.Put((Object)(""),(Object)("The last waiter to take orders is"));
_messages.Put((Object)(""),(Object)("No printing was done in the preparation room"));
_messages.Put((Object)(""),(Object)("You have Not created the corresponding document!"));
_messages.Put((Object)(""),(Object)("No rooms found!"));
_messages.Put((Object)(""),(Object)("Operation failed!"));
_messages.Put((Object)(""),(Object)("The local printer is not enabled!"));
_messages.Put((Object)(""),(Object)("The order is being used by another user!"));
_messages.Put((Object)(""),(Object)("There was a problem uploading the order!"));
_messages.Put((Object)(""),(Object)("The active Price List is"));
_messages.Put((Object)(""),(Object)("No pending orders from Easy Orders found!"));
_messages.Put((Object)(""),(Object)("The call is being processed by another user!"));
_messages.Put((Object)(""),(Object)("An error was found in the entry of the record!"));
_messages.Put((Object)(""),(Object)("No orders found for execution!"));
_messages.Put((Object)(""),(Object)("The call has already been accepted by another user!"));
_messages.Put((Object)(""),(Object)("Message sent successfully!"));
_messages.Put((Object)(""),(Object)("Problem executing the order!"));
_messages.Put((Object)(""),(Object)("The table is managed by the waiter"));
_messages.Put((Object)(""),(Object)("New order on the table"));
_messages.Put((Object)(""),(Object)("No distributions found!"));
_messages.Put((Object)(""),(Object)("No logged in user found!"));
_messages.Put((Object)(""),(Object)("No pending delivery orders found!"));
_messages.Put((Object)(""),(Object)("Please turn on your GPS device!"));
_messages.Put((Object)(""),(Object)("An error was found in the download data!"));
_messages.Put((Object)(""),(Object)("Battery status"));
_messages.Put((Object)(""),(Object)("Greek is not supported on your device!"));
_messages.Put((Object)(""),(Object)("New"));
_messages.Put((Object)(""),(Object)("Refresh"));
_messages.Put((Object)(""),(Object)("Search"));
_messages.Put((Object)(""),(Object)("Orders"));
_messages.Put((Object)(""),(Object)("The table || belongs to the waiter"));
_messages.Put((Object)(""),(Object)("Give table description"));
_messages.Put((Object)(""),(Object)("Printing in preparation rooms"));
_messages.Put((Object)(""),(Object)("You have not selected a table!"));
_messages.Put((Object)(""),(Object)("There are saved orders to upload!"));
_messages.Put((Object)(""),(Object)("Properties"));
_messages.Put((Object)(""),(Object)("B. Categories"));
_messages.Put((Object)(""),(Object)("General notes"));
_messages.Put((Object)(""),(Object)("Deactivating plates"));
_messages.Put((Object)(""),(Object)("Group"));
_messages.Put((Object)(""),(Object)("Change price"));
_messages.Put((Object)(""),(Object)("Order Delivery"));
_messages.Put((Object)(""),(Object)("Order TakeAway"));
_messages.Put((Object)(""),(Object)("Update"));
_messages.Put((Object)(""),(Object)("No portions available!"));
_messages.Put((Object)(""),(Object)(""));
_messages.Put((Object)(""),(Object)("Added product || to list"));
_messages.Put((Object)(""),(Object)("Total"));
_messages.Put((Object)(""),(Object)("Order"));
_messages.Put((Object)(""),(Object)("Addition"));
_messages.Put((Object)(""),(Object)("Without"));
_messages.Put((Object)(""),(Object)("New value"));
_messages.Put((Object)(""),(Object)("New quantity"));
_messages.Put((Object)(""),(Object)("Comments"));
_messages.Put((Object)(""),(Object)("Do you want To delete the current line or all orders in the list?"));
_messages.Put((Object)(""),(Object)("Delete"));
_messages.Put((Object)(""),(Object)("Activation For first plate!"));
_messages.Put((Object)(""),(Object)("Activation For second plate!"));
_messages.Put((Object)(""),(Object)("Do you want the order printed?"));
_messages.Put((Object)(""),(Object)("Would you like a receipt?"));
_messages.Put((Object)(""),(Object)("Receipt"));
_messages.Put((Object)(""),(Object)("Do you want to save the order?"));
_messages.Put((Object)(""),(Object)("Do you want a receipt printed with the order?"));
_messages.Put((Object)(""),(Object)("There is data to send. Do you want to exit the form?"));
_messages.Put((Object)(""),(Object)("You do not have dish duration enabled in configuration!"));
_messages.Put((Object)(""),(Object)("Disable Dishes"));
_messages.Put((Object)(""),(Object)("Receipt cannot have zero value!"));
_messages.Put((Object)(""),(Object)("Order saved successfully!"));
_messages.Put((Object)(""),(Object)("There was a problem saving the order!"));
_messages.Put((Object)(""),(Object)("Group"));
_messages.Put((Object)(""),(Object)("Enter group number (1,2 etc)"));
_messages.Put((Object)(""),(Object)("Table Orders"));
_messages.Put((Object)(""),(Object)("Total"));
_messages.Put((Object)(""),(Object)("Quantity"));
_messages.Put((Object)(""),(Object)("Receipts"));
_messages.Put((Object)(""),(Object)("Payment"));
_messages.Put((Object)(""),(Object)("Discount"));
_messages.Put((Object)(""),(Object)("Remaining"));
_messages.Put((Object)(""),(Object)("Draft Receipt"));
_messages.Put((Object)(""),(Object)("Account"));
_messages.Put((Object)(""),(Object)("Charges for Rooms"));
_messages.Put((Object)(""),(Object)("New Order"));
_messages.Put((Object)(""),(Object)("Reprint"));
_messages.Put((Object)(""),(Object)("Use of Card"));
_messages.Put((Object)(""),(Object)("Waiter"));
_messages.Put((Object)(""),(Object)("Closing table"));
_messages.Put((Object)(""),(Object)("With"));
_messages.Put((Object)(""),(Object)("Without"));
_messages.Put((Object)(""),(Object)("You have not selected a table!"));
_messages.Put((Object)(""),(Object)("You cannot issue a receipt"));
_messages.Put((Object)(""),(Object)("Invalid discount!"));
_messages.Put((Object)(""),(Object)("You cannot be paid from the table!"));
_messages.Put((Object)(""),(Object)("Receipt"));
_messages.Put((Object)(""),(Object)("Subtotal"));
_messages.Put((Object)(""),(Object)("You have selected products in a different payment status!"));
_messages.Put((Object)(""),(Object)("Do you want a payment made for table"));
_messages.Put((Object)(""),(Object)("You cannot close a table!"));
_messages.Put((Object)(""),(Object)("Do you want to close the table"));
_messages.Put((Object)(""),(Object)("Want to print a receipt for table"));
_messages.Put((Object)(""),(Object)("Discount in \u20ac or in % (with - in front of the price)"));
_messages.Put((Object)(""),(Object)("The current quantity for the item is"));
_messages.Put((Object)(""),(Object)("There are no selected products to treat!"));
_messages.Put((Object)(""),(Object)("Code"));
_messages.Put((Object)(""),(Object)("Invalid Code!"));
_messages.Put((Object)(""),(Object)("Treat"));
_messages.Put((Object)(""),(Object)("Do you want a receipt to be printed for a treat?"));
_messages.Put((Object)(""),(Object)("Do you want the preparation rooms to be printed with the cancellation as well?"));
_messages.Put((Object)(""),(Object)("There are no selected products to cancel!"));
_messages.Put((Object)(""),(Object)("You cannot cancel all orders because a receipt has been cut for some!"));
_messages.Put((Object)(""),(Object)("Do you want all orders to be printed?"));
_messages.Put((Object)(""),(Object)("New order on the table"));
_messages.Put((Object)(""),(Object)("There is only one product for aggregates!"));
_messages.Put((Object)(""),(Object)("New table"));
_messages.Put((Object)(""),(Object)("Table transfer"));
_messages.Put((Object)(""),(Object)("Table name!"));
_messages.Put((Object)(""),(Object)("Table not found!"));
_messages.Put((Object)(""),(Object)("You must choose another table!"));
_messages.Put((Object)(""),(Object)("The table is managed by the waite"));
_messages.Put((Object)(""),(Object)("Invalid function!"));
_messages.Put((Object)(""),(Object)("Deactivation of Card use!"));
_messages.Put((Object)(""),(Object)("Activation of Card use!"));
_messages.Put((Object)(""),(Object)("It has already been given to pay by card!"));
_messages.Put((Object)(""),(Object)("Card use"));
_messages.Put((Object)(""),(Object)("You cannot close the table because it contains orders!"));
_messages.Put((Object)(""),(Object)("There is no product without receipt!"));
_messages.Put((Object)(""),(Object)("Want bill for the table"));
_messages.Put((Object)(""),(Object)("Want draft bill for the table"));
return "";
}
/**
 * Empty handler. onDestroy does not raise it.
 */
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Raised by handleStart with the IntentWrapper built from the start intent, because this sub
 * declares a parameter. The intent is not used.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * Does nothing unless _tts_ready has enabled speech. Blank or whitespace-only text is skipped, and
 * the trimmed text is passed to Speak with False, which queues it behind any speech already
 * playing. Any exception, including one from a null argument, is stored as the last exception and
 * logged, not thrown.
 */
public static String  _speech(String _toread) throws Exception{
if (_istts1enabled) { 
try { 
if (_toread.trim().equals("")) { 
return "";};
_tts1.Speak(_toread.trim(),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e555) {
			processBA.setLastException(e555);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
};
return "";
}
/**
 * Speech is enabled first and then disabled again if SetLanguage returns False; in that case a
 * translated toast is shown. If initialization fails, speech stays disabled and a toast reports
 * it.
 */
public static String  _tts_ready(boolean _success) throws Exception{
if (_success) { 
_istts1enabled = anywheresoftware.b4a.keywords.Common.True;
if (_tts1.SetLanguage("","")==anywheresoftware.b4a.keywords.Common.False) { 
_istts1enabled = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._general._translate(processBA,"","Δεν υποστηρίζονται ελληνικά στη συσκευή σας!")),anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ανεπιτυχής ενεργοποίηση του TTS!"),anywheresoftware.b4a.keywords.Common.True);
_istts1enabled = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Returns True for every uncaught error. The runtime uses that result to decide whether its
 * default error handling goes ahead.
 */
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Initializes tgdb with _databasefile and keeps the folder it returns as _datafolder, then opens
 * the database. It then reads the unique key and PortES settings. If the stored key is empty, it
 * generates a code, removes "-", lowercases it and saves it as GetUniqueKey.
 */
public static String  _initafterpermissionrequest() throws Exception{
_datafolder = _database._initialize(processBA,_databasefile,"");
_database._open();
_uniquekeyfirst = mostCurrent._general._getsetting(processBA,"");
_uniquekey = mostCurrent._general._stringval(processBA,mostCurrent._general._getsetting(processBA,"GetUniqueKey"),(long) (8));
_portes = mostCurrent._general._getsetting(processBA,"PortES");
if (_uniquekey.equals("")) { 
_uniquekey = mostCurrent._general._tgstrreplace(processBA,mostCurrent._general._generatecode(processBA),"-",(long) (1)).toLowerCase();
mostCurrent._general._setsetting(processBA,"GetUniqueKey",_uniquekey);
 };
// Read the key back; if it still could not be stored, generate it once more
_uniquekey = mostCurrent._general._stringval(processBA,mostCurrent._general._getsetting(processBA,"GetUniqueKey"),(long) (8));
// This repeats the same derivation. The generated value kept in _uniquekey is used even if saving
// it fails again.
if (_uniquekey.equals("")) { 
_uniquekey = mostCurrent._general._tgstrreplace(processBA,mostCurrent._general._generatecode(processBA),"-",(long) (1)).toLowerCase();
mostCurrent._general._setsetting(processBA,"GetUniqueKey",_uniquekey);
 };
// The table map and the file provider are set up only after the database is open.
_tablemap.Initialize();
_fileprovider._initialize(processBA);
return "";
}
}
