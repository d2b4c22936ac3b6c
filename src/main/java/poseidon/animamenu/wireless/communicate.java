/*
 * Runs as a background Android service on the B4A runtime. It fetches data over HTTP, parses the
 * XML reply, and then either checks license attributes or rebuilds the local menu tables; it also
 * sets up and drives the printers. _sendwbcommand and _sendwb2command start an httpjob named after
 * the command, and _status lets only one job run at a time. The finished job reaches _jobdone,
 * which hands the text to _buildxml, and the XOMBuilder result arrives in _xombuilder1_builddone.
 * The static fields _status, _xmlinmemory, _printer and _mapprinters are process-wide state shared
 * by these methods and by the lifecycle handlers that raise service_create and service_destroy.
 */
package poseidon.animamenu.wireless;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;

import uk.co.martinpearman.b4a.xom.XOMBuilder;
import uk.co.martinpearman.b4a.xom.XOMDocument;
import uk.co.martinpearman.b4a.xom.XOMElement;
import uk.co.martinpearman.b4a.xom.XOMElements;

public class communicate extends Service {
	/**
	 * Forwards every broadcast it receives to the communicate service, so the service's start
	 * logic handles it rather than the receiver.
	 */
	public static class communicate_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (communicate) OnReceive **");
			Intent in = new Intent(context, communicate.class);
			// A null intent still starts the service, but without the wrapped original under the
			// internal extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the running ServiceHelper
     * through it, so _changenotify and _service_destroy only work while a service instance exists.
     */
    static communicate mostCurrent;
	/**
	 * Shared by the whole process and created only once, so state kept through it survives the
	 * service being destroyed and created again.
	 */
	public static BA processBA;
	private ServiceHelper _service;
    public static Class<?> getObject() {
		return communicate.class;
	}

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process-level setup runs only on the first creation; later creations reuse processBA and
        // skip the globals and sub table.
        if (processBA == null) {
            processBA = new BA(this, null, null, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.communicate");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure becomes a RuntimeException, so the service never goes on with
                // uninitialised globals.
                Class<?> applicationClass = Class.forName(BA.applicationContext.getPackageName() + ".main");
                applicationClass.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills processBA.htSubs from this class; handleStart looks up "service_start" in that
            // table, so this must run before any start is handled.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is made on every creation, even when processBA is reused, because it
        // is bound to this instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.wireless.communicate", processBA, _service, Common.Density);
		}
        // When the starter helper allows it, service_create is raised right away; otherwise
        // onStartCommand raises it later from the queued runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (communicate) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
	@Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
		// When the helper accepts the start, it runs handleStart itself and the empty statement
		// does nothing more. Otherwise the runnable is queued and raises service_create before the
		// start, so Service_Create always runs before Service_Start.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
        BA.LogInfo("** Service (communicate) Create **");
		processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// a new start arrives.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	 BA.LogInfo("** Service (communicate) Start **");
    	// Service_Start is optional; when it declares a parameter, it receives the start intent
    	// wrapped by the helper, and otherwise it is raised with no arguments.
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
        BA.LogInfo("** Service (communicate) Destroy **");
		// service_destroy is raised before service and mostCurrent are cleared, because
		// _service_destroy calls StopForeground through mostCurrent._service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
/**
 * _process_globals sets _status_working to 1 and _status_done to 2; _status starts at 0, which is
 * neither, so the first send is not refused.
 */
public static short _status_done;
public static short _status_working;
public static int _status;
/**
 * The main printer; _printsubx writes to it, InitializePrinters sets it up or switches its mode,
 * and _service_destroy prints through it.
 */
public static tgprint _printer;
/**
 * Maps a parask name to its connected tgprintcloud; InitializeParask fills it, _printparask reads
 * it and _service_destroy disconnects every entry.
 */
public static Map _mapprinters;
/**
 * Chooses both how _buildxml parses (directly or through a file) and which branch
 * _xombuilder1_builddone takes (license check or full import).
 */
public static boolean _xmlinmemory;
public static NotificationWrapper _n;
public static String _xmlfilename = "";
public Common __c = null;
public dateutils _du = null;
public main _main = null;
public starter _starter = null;
public actsettingsprinter _actsettingsprinter = null;
public general _general = null;
public actsettings _actsettings = null;
public servicebox _servicebox = null;
public serverservice _serverservice = null;
public actaddprod _actaddprod = null;
public actabout _actabout = null;
public actaddcat _actaddcat = null;
public actaddsales _actaddsales = null;
public actaddtrapezia _actaddtrapezia = null;
public actmasstrapezia _actmasstrapezia = null;
public actmerides _actmerides = null;
public actparask _actparask = null;
public actparasks _actparasks = null;
public actpliromi _actpliromi = null;
public actprinter _actprinter = null;
public actproducts _actproducts = null;
public actsales _actsales = null;
public actselparask _actselparask = null;
public actstat _actstat = null;
public acttables _acttables = null;
public acttrapezia _acttrapezia = null;
public actwizard _actwizard = null;
public newinst2 _newinst2 = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Plain record type; Initialize marks it initialised with zero width and height and an empty byte
 * array.
 */
public static class _animage{
public boolean IsInitialized;
public int Width;
public int Height;
public byte[] Data;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
Data = new byte[(int) (0)];
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);}
}
/**
 * Promotes the service to the foreground with notification id 1, the same id that _service_destroy
 * passes to StopForeground; activity is the target opened from the notification. It needs
 * mostCurrent to be non-null.
 */
public static String _changenotify(Object activity) throws Exception {
_n.Initialize2(2);
_n.setIcon("icon");
_n.setVibrate(false);
_n.setSound(false);
_n.setLight(false);
_n.SetInfoNew(processBA, BA.ObjectToCharSequence(starter._appname),
        BA.ObjectToCharSequence("\u0395\u03c6\u03b1\u03c1\u03bc\u03bf\u03b3\u03ae \u03b1\u03c3\u03cd\u03c1\u03bc\u03b1\u03c4\u03b7\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03b9\u03bf\u03bb\u03b7\u03c8\u03af\u03b1\u03c2"),
        activity);
mostCurrent._service.StartForeground(1, (Notification) _n.getObject());
return "";
}
public static String  _jobdone(httpjob job) throws Exception{
// Status is set to done first, on success and failure alike, so a new send is accepted even when
// this job fails.
_status = _status_done;
if (job._success) {
// The body is decoded as ISO-8859-7 (Greek) text.
String dat = job._getstring2("iso-8859-7");
if (job._jobname.equals("GetData")) { 
// Removes this marker fragment only from GetData replies, before the text is parsed as XML.
dat = dat.replace("<!-- imageBg --><!-- slider -->","");
}
// A reply that equals starter._titletext counts as empty, which matters for the command=getdata
// empty check below.
if (dat.equals(starter._titletext)) { 
dat = "";
}
// switchObjectToInt maps "GetData" to 0 and "command=getdata" to 1; any other job name gives -1,
// matches no case, so nothing is parsed and the job is just released.
switch (BA.switchObjectToInt(job._jobname,"GetData","command=getdata")) {
case 0:
// GetData runs the full import and sets the flag before parsing, because both _buildxml and the
// builddone handler read it.
_xmlinmemory = false;
_buildxml(dat);
 break;
case 1:
// An empty license reply ends here with a message, and no XML is built.
if (dat.equals("")) { 
Common.ProgressDialogHide();
Common.CallSubDelayed2(processBA, main.getObject(), "Message",
        "\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b1\u03bd \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b3\u03b9\u03b1 \u03ac\u03b4\u03b5\u03b9\u03b1 \u03c7\u03c1\u03ae\u03c3\u03b7\u03c3\u03c2!");
 }else {
_xmlinmemory = true;
_buildxml(dat);
 };
 break;
}
} else {
Common.ProgressDialogHide();
Common.CallSubDelayed2(processBA, main.getObject(), "Message",
        "\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03b5\u03c0\u03b9\u03ba\u03bf\u03b9\u03bd\u03c9\u03bd\u03af\u03b1\u03c2 \u03bc\u03b5 \u03c4\u03bf Server!");
}
// Release runs on every path through this method, success or failure.
job._release();
return "";
}
/**
 * Parsing is asynchronous: BuildFromString returns at once and the document, or null on failure,
 * arrives in _xombuilder1_builddone. License data is parsed directly from the string.
 */
public static String  _buildxml(String dat) throws Exception{
XOMBuilder builder1 = new XOMBuilder();
builder1.Initialize("XOMBuilder1");
if (_xmlinmemory) { 
builder1.BuildFromString(processBA,dat,"",Common.Null);
return "";
}
// The data is stored in a file first and then parsed from the file's text
if (Common.File.Exists(starter._datafolder,_xmlfilename)) { 
Common.File.Delete(starter._datafolder,_xmlfilename);
}
// Writing replaces the file deleted above, so the parsed text is always the current reply and
// never an earlier one.
Common.File.WriteString(starter._datafolder,_xmlfilename,dat);
String xmlContent = Common.File.GetText(starter._datafolder,_xmlfilename);
builder1.BuildFromString(processBA,xmlContent,"",Common.Null);
return "";
}
public static void  _initializeparask() throws Exception{
// A resumable sub runs until its first Sleep and then returns to the caller; the rest continues
// later on the same BA.
new ResumableSub_InitializeParask(null).resume(processBA, null);
}
public static void  _initializeprinters() throws Exception{
new ResumableSub_InitializePrinters(null).resume(processBA, null);
}
/**
 * Does nothing when the local printer is in use, when no cloud printer is stored under parask, or
 * when data is empty; the tgprintcloud made first is only replaced by the stored one.
 */
public static String  _printparask(String parask,String data) throws Exception{
tgprintcloud mc = new tgprintcloud();
if (starter._islocalprinter) { 
return "";}
if (_mapprinters.ContainsKey(parask) && data.length()!=0) { 
mc = (tgprintcloud) _mapprinters.Get(parask);
mc._printlines(data);
}
return "";
}
/**
 * Checks run in this order: empty text, local printer, main printer not initialised, main printer
 * not available. Each of the last two shows a toast and asks starter to speak the same text, and
 * nothing is written.
 */
public static String  _printsubx(String str) throws Exception{
if (str.length()==0) { 
return "";}
if (starter._islocalprinter) { 
return "";}
if (!_printer.IsInitialized()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03bf\u03c2 \u03bf \u03ba\u03b5\u03bd\u03c4\u03c1\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2!"),true);
Common.CallSubDelayed2(processBA,starter.getObject(),"Speech",
        "\u0394\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03bf\u03c2 \u03bf \u03ba\u03b5\u03bd\u03c4\u03c1\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2!");
return "";
 };
if (!_printer._isavailable()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("\u0394\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03bf\u03c2 \u03bf \u03ba\u03b5\u03bd\u03c4\u03c1\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2!"),true);
Common.CallSubDelayed2(processBA,starter.getObject(),"Speech",
        "\u0394\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03bf\u03c2 \u03bf \u03ba\u03b5\u03bd\u03c4\u03c1\u03b9\u03ba\u03cc\u03c2 \u03b5\u03ba\u03c4\u03c5\u03c0\u03c9\u03c4\u03ae\u03c2!");
return "";
 }else {
_printer._write(str);
 };
return "";
}
/**
 * Sets up the process globals when the process starts: the working and done codes end as 1 and 2,
 * and the printer, map and notification objects are created but not initialised.
 */
public static String  _process_globals() throws Exception{
_n = new NotificationWrapper();
_status = 0;
_status_working = 0;
_status_done = 0;
_status_working = 1;
_status_done = 2;
_printer = new tgprint();
_xmlfilename = "";
_xmlfilename = main.vvv13(new byte[]{}, 604823);
_mapprinters = new Map();
_xmlinmemory = false;
return "";
}
/**
 * Refuses silently while a job is working. Otherwise it marks the status as working until _jobdone
 * resets it, then appends uniquekey and devicename with no separator after the command; for
 * example, command "command=getdata&id=" with key K1 and device Tab ends the query in
 * "command=getdata&id=K1_Tab".
 */
public static String _sendwb2command(String command) throws Exception {
httpjob job = new httpjob();
if (_status == _status_working) {
return "";
}
job._initialize(processBA, "Job1", getObject());
job._jobname = command;
_status = _status_working;
String suffix = "" + starter._uniquekey + "_" + starter._devicename;
job._download("https://www.orders.example/server/lanmenu.asp?" + command + suffix);
// 30000 ms gives the request a 30 second timeout.
job._getrequest().setTimeout(30000);
return "";
}
/**
 * Same one-job rule as _sendwb2command, but it targets the LAN server from the ServerIP and port
 * settings; for example, host H, port 8080 and command GetData give the path /$GetData() on
 * H:8080. The job name is the command itself, which _jobdone switches on.
 */
public static String _sendwbcommand(String command) throws Exception {
httpjob job = new httpjob();
if (_status == _status_working) {
return "";
}
job._initialize(processBA, "Job1", getObject());
job._jobname = command;
_status = _status_working;
String serverIp = general._getsetting(processBA, "ServerIP");
job._download2("http://" + serverIp + ":" + general._getsetting(processBA, "port") + "/$" + command + "()",
        new String[]{"", ""});
job._getrequest().setTimeout(30000);
return "";
}
/**
 * Reads the two enable flags from settings, starts printer setup, which runs until its first
 * Sleep, initialises the cloud-printer map, marks the status as done and starts serverservice.
 */
public static String  _service_create() throws Exception{
starter._isordersent = starter._database._istrue(general._getsetting(processBA,"enblzero"));
starter._isprintenabled = starter._database._istrue(general._getsetting(processBA,"enblclk"));
_initializeprinters();
// The map is initialised here, before InitializeParask can put printers into it and before
// _printparask or _service_destroy read it.
_mapprinters.Initialize();
_status = _status_done;
Common.StartService(processBA,serverservice.getObject());
return "";
}
/**
 * Stops serverservice, disconnects each initialised cloud printer, prints through the main printer
 * if it is initialised, and leaves the foreground state set by _changenotify.
 */
public static String  _service_destroy() throws Exception{
Common.StopService(processBA,serverservice.getObject());
// For an empty map last is -1, so the loop body never runs.
short last = (short) (_mapprinters.getSize()-1);
for (int index = 0; index <= last; index++) {
tgprintcloud mc = new tgprintcloud();
mc = (tgprintcloud) _mapprinters.GetValueAt(index);
if (mc.IsInitialized()) { 
mc._disconnect();
 };
 }
if (_printer.IsInitialized()) { 
_printer._print();
 };
mostCurrent._service.StopForeground(1);
return "";
}
// Doubles single quotes so a value can be placed inside a quoted SQL literal
private static String escapeSql(String value) {
// A null value is returned unchanged.
if (value == null) {
return null;
}
// For example, O'Neil becomes O''Neil, which stays inside one quoted SQL literal.
return value.replace("'", "''");
}
/**
 * Handles the parsed document. A null document shows an error message and leaves the tables
 * untouched. Otherwise, license data only updates settings, while a full import clears and refills
 * the menu tables and then tells main with an empty message.
 */
public static String  _xombuilder1_builddone(XOMDocument document,Object tag) throws Exception{
XOMElement rootElement = new XOMElement();
XOMElements elements = new XOMElements();
XOMElement settings = new XOMElement();
tgappenddata da = new tgappenddata();
tgrecordset rs = new tgrecordset();
StringUtils stringUtils1 = new StringUtils();
if (document == null) { 
Common.ProgressDialogHide();
Common.CallSubDelayed2(processBA,main.getObject(),"Message",
        "\u0392\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03bb\u03ac\u03b8\u03bf\u03c2 \u03c3\u03c4\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03bb\u03ae\u03c8\u03b7\u03c2!");
return "";
}
// Status stays working during processing, so both send methods refuse new requests until one of
// the done assignments below runs.
_status = _status_working;
rootElement = document.getRootElement();
settings = rootElement.GetFirstChildElementByName("SETTINGS");
if (_xmlinmemory) { 
// License data: check the device id and the expiry date only
if (!general._decodestring(processBA,rootElement.GetAttributeValueByName("IDDEV")).equals(starter._uniquekey)) { 
Common.ProgressDialogHide();
_status = _status_done;
Common.CallSubDelayed2(processBA,main.getObject(),"Message",
        "\u039b\u03ac\u03b8\u03bf\u03c2 ID \u03c3\u03c5\u03c3\u03ba\u03b5\u03c5\u03ae\u03c2!");
return "";
 };
// The attribute is stored as received, not decoded.
general._setsetting(processBA,"IDDev",rootElement.GetAttributeValueByName("IDDEV"));
String dd = general._decodestring(processBA,rootElement.GetAttributeValueByName("EXPDATE"));
if (!general._isdatevalid(processBA,dd)) { 
Common.ProgressDialogHide();
_status = _status_done;
Common.CallSubDelayed2(processBA,main.getObject(),"Message",
        "\u039b\u03b1\u03bd\u03b8\u03b1\u03c3\u03bc\u03ad\u03bd\u03b7 \u03b7\u03bc\u03b5\u03c1\u03bf\u03bc\u03b7\u03bd\u03af\u03b1\u03c2 \u03bb\u03ae\u03be\u03b7\u03c2!");
return "";
}
// The decoded expiry date is kept in starter._portes and also saved under PortES as Base64 of its
// UTF-8 bytes.
starter._portes = dd;
String encoded = stringUtils1.EncodeBase64(starter._portes.getBytes("UTF8"));
general._setsetting(processBA,"PortES",encoded);
Common.ProgressDialogHide();
_status = _status_done;
// An empty message is what tells main that processing succeeded.
Common.CallSubDelayed2(processBA,main.getObject(),"Message","");
return "";
}
// The full import empties these tables before inserting; Products is not cleared, so existing
// products are updated by code further down.
starter._database._execute("delete from Settings");
starter._database._execute("delete from Sales");
starter._database._execute("delete from ProdTemplate");
starter._database._execute("delete from FoodTrapezi");
starter._database._execute("Delete From TableDayStatus");
starter._database._execute("Delete From TemporaryParag");
starter._database._execute("delete from MainCategories");
starter._database._execute("Delete From Categories");
starter._database._vacuum();
String genProp = general._decodestring(processBA,settings.GetAttributeValueByName("GENPROP"));
String customProp = general._decodestring(processBA,settings.GetAttributeValueByName("CUSTOMPROP"));
// A Settings row is written only when at least one of the two decoded properties is non-empty.
if (genProp.length()>0 || customProp.length()>0) { 
da = starter._database._newappenddata("Settings");
da._newrow();
da._putvalue("genprop",genProp);
da._putvalue("customprop",customProp);
da._saverow();
 };
XOMElement services = rootElement.GetFirstChildElementByName("SERVICES");
// The count is parsed as a double and truncated, so "3" and "3.0" both give 3; a non-numeric value
// throws and ends the import after the deletes above.
int servicesCount = (int) Double.parseDouble(services.GetAttributeValueByName(""));
// The count only decides whether the section is imported; the loop runs over the child elements
// actually present.
if (servicesCount>0) { 
da = starter._database._newappenddata("Sales");
elements = services.GetChildElementsByName("");
int last = elements.Size()-1;
for (int ee = 0; ee <= last; ee++) {
da._newrow();
da._putvalue("code",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("CODE")));
da._putvalue("name",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("EPONIMO")));
da._putvalue("password",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("PASSWORD")));
// Every imported sale is stored as active.
da._putvalue("Active",1);
da._saverow();
 }
 };
XOMElement tables = rootElement.GetFirstChildElementByName("TABLES");
int tablesCount = (int) Double.parseDouble(tables.GetAttributeValueByName(""));
if (tablesCount>0) { 
da = starter._database._newappenddata("FoodTrapezi");
elements = tables.GetChildElementsByName("");
int last = elements.Size()-1;
for (int ee = 0; ee <= last; ee++) {
da._newrow();
String seq = general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("SERVICE"));
// Service stores the unique id of the sale whose name equals the decoded SERVICE, so Sales must be
// filled before this loop.
da._putvalue("Service",(int) starter._database._parsenumber(starter._database._getscalar("select tguniquefield from sales where  name='"+escapeSql(seq)+"'")));
da._putvalue("code",elements.GetElement(ee).GetAttributeValueByName("CODE"));
da._putvalue("Description",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("DESCRIPTION")).toUpperCase());
da._saverow();
 }
 };
XOMElement mainCats = rootElement.GetFirstChildElementByName("MAINCATS");
int mainCatsCount = (int) Double.parseDouble(mainCats.GetAttributeValueByName(""));
if (mainCatsCount>0) { 
da = starter._database._newappenddata("MainCategories");
// Only MCAT children are imported as main categories.
elements = mainCats.GetChildElementsByName("MCAT");
int last = elements.Size()-1;
for (int ee = 0; ee <= last; ee++) {
da._newrow();
da._putvalue("name",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("NAME")));
da._putvalue("Foreign",elements.GetElement(ee).GetAttributeValueByName("FOREIGN"));
da._saverow();
 }
 };
XOMElement cats = rootElement.GetFirstChildElementByName("CATS");
int catsCount = (int) Double.parseDouble(cats.GetAttributeValueByName(""));
if (catsCount>0) { 
da = starter._database._newappenddata("Categories");
elements = cats.GetChildElementsByName("");
int last = elements.Size()-1;
for (int ee = 0; ee <= last; ee++) {
String uk = general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")).toUpperCase();
// Match is case-insensitive on name; since Categories was emptied above, a match can only be a row
// added earlier in this loop, and that row is then updated rather than duplicated.
rs = starter._database._newrecordset("select * from Categories where upper(name)='"+escapeSql(uk)+"'","Categories");
if (rs._getrowcount()==0) { 
da._newrow();
da._putvalue("name",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")).toUpperCase());
da._putvalue("main",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("Foreign",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("Piato",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("SortNumber",elements.GetElement(ee).GetAttributeValueByName(""));
// CodeStr joins the first three characters of the decoded value with the 1-based position; for
// example, DRINKS at index 4 gives DRI5.
da._putvalue("CodeStr",general._left(processBA,general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")),3)+BA.NumberToString(ee+1));
try {
// A colour that fails to parse is stored as 0 and the exception is recorded on processBA, so one
// bad value does not stop the import.
da._putvalue("Color",starter._database._parsenumber(elements.GetElement(ee).GetAttributeValueByName("")));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
da._putvalue("Color",0);
 };
da._saverow();
 }else {
rs._setfield("name",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")).toUpperCase());
rs._setfield("main",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
rs._setfield("Foreign",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
rs._setfield("Piato",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("SortNumber",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("CodeStr",general._left(processBA,general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")),3)+BA.NumberToString(ee+1));
try {
rs._setfield("Color",starter._database._parsenumber(elements.GetElement(ee).GetAttributeValueByName("")));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
rs._setfield("Color",0);
 };
// The changes are written back using the unique id of the matched record.
rs._updaterecordbyid(rs._getuniqueid());
 };
// Each element's recordset is closed before the next query opens a new one.
rs._close();
 }
 };
XOMElement prodItems = rootElement.GetFirstChildElementByName("PRODUCTS");
int prodItemsCount = (int) Double.parseDouble(prodItems.GetAttributeValueByName(""));
if (prodItemsCount>0) { 
// Products are matched on code regardless of case. The insert sets code, Category, MaxDiscount and
// ViewSortNumber, which the update branch leaves as they were, and both branches mark the product
// active.
da = starter._database._newappenddata("Products");
elements = prodItems.GetChildElementsByName("");
int last = elements.Size()-1;
for (int ee = 0; ee <= last; ee++) {
String productCode = general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName(""));
rs = starter._database._newrecordset("select * from products where upper(code)=upper('"+escapeSql(productCode)+"')","products");
if (rs._getrowcount()==0) { 
da._newrow();
da._putvalue("code",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("name",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("Foreign",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("Category",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("SubCategory",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("SubCategory2",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("UnitPrice1",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("UnitPrice2",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("UnitPrice3",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("NUnitPrice1",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("NUnitPrice2",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("NUnitPrice3",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("MaxDiscount",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("ViewSortNumber",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("Checkeidos",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("Active",1);
da._saverow();
 }else {
// The matched product is the first record of the query, so the fields below apply to it.
rs._movetorecord(0);
rs._setfield("name",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
rs._setfield("Foreign",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
rs._setfield("SubCategory",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
rs._setfield("SubCategory2",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
rs._setfield("UnitPrice1",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("UnitPrice2",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("UnitPrice3",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("NUnitPrice1",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("NUnitPrice2",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("NUnitPrice3",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("Checkeidos",elements.GetElement(ee).GetAttributeValueByName(""));
rs._setfield("Active",1);
rs._updaterecordbyid(rs._getuniqueid());
 };
rs._close();
 }
 };
XOMElement matItems = rootElement.GetFirstChildElementByName("MATERIALS");
int matItemsCount = (int) Double.parseDouble(matItems.GetAttributeValueByName(""));
if (matItemsCount>0) { 
da = starter._database._newappenddata("ProdTemplate");
elements = matItems.GetChildElementsByName("");
int last = elements.Size()-1;
for (int ee = 0; ee <= last; ee++) {
da._newrow();
da._putvalue("MaterialCode",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("ProductCode",general._decodestring(processBA,elements.GetElement(ee).GetAttributeValueByName("")));
da._putvalue("IsProperty",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("WithProp",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("WithOutProp",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("ChgPrice",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("ChgPriceWithOut",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("UnitPrice",elements.GetElement(ee).GetAttributeValueByName(""));
da._putvalue("ViewSortNumber",elements.GetElement(ee).GetAttributeValueByName(""));
da._saverow();
 }
 };
// TableDayStatus was emptied above and is rebuilt only after all the sections are imported.
starter._animastore._rebuildtabledaystatus();
Common.ProgressDialogHide();
_status = _status_done;
Common.CallSubDelayed2(processBA,main.getObject(),"Message","");
return "";
}

/**
 * Sets up the main printer only when the printlocal setting is true. An empty DefaultPrinter with
 * a non-empty ChPrinter puts the printer in mode ""; a DefaultPrinter of "cloud" puts it in mode
 * cloud and then waits 3 seconds. An initialised printer only has its mode changed; otherwise it
 * is initialised in that mode. In every other case, the sub ends without touching the printer.
 */
public static class ResumableSub_InitializePrinters extends BA.ResumableSub {
    communicate parent;

    public ResumableSub_InitializePrinters(communicate parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        // Each continue goes back to the switch with the new state; return either ends the sub
        // (state -1) or suspends it for a Sleep.
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    continue;
                case 1:
                    state = 22;
                    if (starter._database._istrue(general._getsetting(communicate.processBA, "printlocal"))) {
                        state = 3;
                    }
                    continue;
                case 3:
                    state = 4;
                    continue;
                case 4:
                    state = 21;
                    // When DefaultPrinter is empty but ChPrinter is also empty, execution drops to
                    // the cloud check, which fails, so the sub goes to state 21 and ends.
                    if (general._getsetting(communicate.processBA, "DefaultPrinter").equals("")
                            || general._getsetting(communicate.processBA, "DefaultPrinter").equals("")) {
                        if (!general._getsetting(communicate.processBA, "ChPrinter").equals("")) {
                            state = 6;
                            continue;
                        }
                    }
                    if (general._getsetting(communicate.processBA, "DefaultPrinter").equals("cloud")) {
                        state = 14;
                    }
                    continue;
                case 6:
                    state = 7;
                    continue;
                case 7:
                    state = 12;
                    if (communicate._printer.IsInitialized()) {
                        state = 9;
                        continue;
                    }
                    state = 11;
                    continue;
                case 9:
                    state = 12;
                    communicate._printer._setmode("");
                    continue;
                case 11:
                    state = 12;
                    communicate._printer._initialize(communicate.processBA, "");
                    continue;
                case 12:
                    state = 21;
                    continue;
                case 14:
                    state = 15;
                    continue;
                case 15:
                    state = 20;
                    if (communicate._printer.IsInitialized()) {
                        state = 17;
                        continue;
                    }
                    state = 19;
                    continue;
                case 17:
                    state = 20;
                    communicate._printer._setmode("cloud");
                    continue;
                case 19:
                    state = 20;
                    communicate._printer._initialize(communicate.processBA, "cloud");
                    continue;
                case 20:
                    state = 21;
                    // Execution continues at state 23 once the sleep ends
                    Common.Sleep(communicate.processBA, this, 3000);
                    state = 23;
                    return;
                case 21:
                    state = 22;
                    continue;
                case 22:
                    state = -1;
                    continue;
                case 23:
                    state = 21;
                    continue;
                default:
                    continue;
            }
        }
    }
}

/**
 * Walks starter._paraskprinters, whose keys are parask names and whose values are printer IPs. For
 * each entry, it makes a tgprintcloud, connects it with keep-alive and waits 3 seconds before
 * storing it in _mapprinters; a printer that fails to initialise shows a toast with its name
 * instead. Printers connect one after another, so three printers take at least 9 seconds.
 */
public static class ResumableSub_InitializeParask extends BA.ResumableSub {
    int limit3;
    int step3;
    short _i = 0;
    String _parask = "";
    String _errprn = "";
    tgprintcloud _tgcloud = null;
    communicate parent;

    public ResumableSub_InitializeParask(communicate parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    state = 1;
                    _i = 0;
                    _parask = "";
                    // The message prefix shown before the parask name when a printer cannot be
                    // initialised.
                    _errprn = "\u0394\u03b5\u03bd \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03ae\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c0\u03b1\u03c1\u03b1\u03c3\u03ba\u03b5\u03c5\u03b1\u03c3\u03c4\u03ae\u03c1\u03b9\u03bf ";
                    continue;
                case 1:
                    state = 10;
                    step3 = 1;
                    // The upper bound is the last index; an empty map gives -1, so the loop body
                    // never runs.
                    limit3 = (short) (starter._paraskprinters.getSize() - 1);
                    _i = 0;
                    state = 11;
                    continue;
                case 3:
                    state = 4;
                    _parask = BA.ObjectToString(starter._paraskprinters.GetKeyAt(_i));
                    _tgcloud = new tgprintcloud();
                    _tgcloud._initialize(communicate.processBA);
                    continue;
                case 4:
                    state = 9;
                    if (_tgcloud.IsInitialized()) {
                        state = 6;
                        continue;
                    }
                    state = 8;
                    continue;
                case 6:
                    state = 9;
                    _tgcloud._printerip = BA.ObjectToString(starter._paraskprinters.GetValueAt(_i));
                    // connect receives a Map wrapper around a null map.
                    _tgcloud._connect((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                            (java.util.Map) Common.Null));
                    _tgcloud._keepalive_enabled(true);
                    // Execution continues at state 13 once the sleep ends
                    Common.Sleep(communicate.processBA, this, 3000);
                    state = 13;
                    return;
                case 8:
                    state = 9;
                    Common.ToastMessageShow(BA.ObjectToCharSequence(_errprn + _parask), false);
                    continue;
                case 9:
                    state = 12;
                    continue;
                case 10:
                    state = -1;
                    continue;
                case 11:
                    state = 10;
                    // General loop test for either step sign; here step3 is always 1, so it
                    // reduces to _i <= limit3.
                    if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) {
                        state = 3;
                    }
                    continue;
                case 12:
                    state = 11;
                    // The index advances only after an entry finishes, including its 3-second
                    // wait, which keeps the connections sequential.
                    _i = (short) (_i + step3);
                    continue;
                case 13:
                    state = 9;
                    // The printer is stored only after its wait; Put replaces any earlier printer
                    // stored under the same name.
                    communicate._mapprinters.Put(_parask, _tgcloud);
                    continue;
                default:
                    continue;
            }
        }
    }
}
}
