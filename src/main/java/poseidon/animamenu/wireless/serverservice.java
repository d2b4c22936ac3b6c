/*
 * Runs an embedded HTTP server inside an Android service, so that handheld clients can read and
 * change table, order and waiter data kept in the local SQL database. Each request URI is matched
 * to a handler. The handler decodes parameters that are split on control characters (chr 15, 20,
 * 10, 13, 8, 7 and 5), calls the starter module's database and animastore helpers, and sends back
 * a string. Handlers that change state usually answer with the current table statuses and ask the
 * tables screen to refresh. The server, the foreground notification and a partial wake lock are
 * set up in service_create and taken down in service_destroy. Static handlers reach the running
 * instance through mostCurrent.
 */
package poseidon.animamenu.wireless;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.Arrays;

public class serverservice extends Service
{

/**
 * Forwards any broadcast to this service. The received intent is wrapped as the
 * "b4a_internal_intent" extra of a new intent aimed at serverservice, and StarterHelper starts the
 * service with that intent.
 */
public static class serverservice_BR extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		BA.LogInfo("** Receiver (serverservice) OnReceive **");
		
		android.content.Intent in = new android.content.Intent(context, serverservice.class);
		// The original intent is attached only when one was delivered, so a null broadcast intent
		// still starts the service, just without the extra.
		if (intent != null)
			in.putExtra("b4a_internal_intent", intent);
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
			(context, in, false, BA.class);
	}


}
    /**
     * Points to the running instance. It is set in onCreate and cleared in onDestroy. The static
     * handlers read _starter, _general and _service through it, so they need a created service;
     * while it is null, a field access on it throws.
     */
    static serverservice mostCurrent;
	/**
	 * Shared by every instance in the process. It is created once, on the first onCreate, and is
	 * never reset in onDestroy.
	 */
	public static BA processBA;
    private ServiceHelper _service;
     /**
      * Returns the class object so that other modules can name this service as a target.
      */
     public static Class<?> getObject() {
		return serverservice.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// One-time process setup. Later instances skip it and reuse the existing processBA,
		// handler table and globals.
		if (processBA == null) {
			processBA = new BA(this, null, null, "poseidon.animamenu.wireless", "poseidon.animamenu.wireless.serverservice");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main.initializeProcessGlobals by reflection. Any failure, such as a
                // missing class or method, is rethrown unchecked and aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Registers this class's subs by name, so that raiseEvent and the htSubs lookup in
			// handleStart can find service_create, service_start and service_destroy.
			processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
		}
		// A new helper for each instance. _service_create and _service_destroy use it, through
		// mostCurrent, to enter and leave the foreground.
		_service = new ServiceHelper(this);
		processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "poseidon.animamenu.wireless.serverservice", processBA, _service, Common.Density);
		}
        // service_create is raised here only when StarterHelper allows it. Otherwise it is raised
        // later, from the queued runnable in onStartCommand, just before the start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (serverservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		/**
		 * The legacy start entry point delegates to onStartCommand with zero flags and zero start
		 * id.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper cannot handle the start at once, a runnable is queued instead. It
    	// raises service_create first and then handleStart, so the create event still comes before
    	// the start event. It then removes itself from the wait list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (serverservice) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: the system does not restart the service on its own after killing it. A
		// new start intent is needed.
		return Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (serverservice) Start **");
    	// service_start is optional. When it is registered and declares parameters, the start
    	// intent is wrapped in an IntentWrapper and passed along. When it takes no parameters, it
    	// is raised with none.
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
	public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
    }
	@Override
	public void onDestroy() {
        // Raises service_destroy, which stops the server and releases the wake lock. Then it
        // clears processBA.service and mostCurrent, after which the static handlers can no longer
        // reach this instance.
        super.onDestroy();
		BA.LogInfo("** Service (serverservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
		processBA.setActivityPaused(true);
        
        processBA.runHook("ondestroy", this, null);
        
	}
public Common __c = null;
public dateutils _dateutils = null;
/**
 * Created in _process_globals. It is initialised with the event prefix "Server" and started only
 * in _service_create.
 */
public static HttpServer _httpserver = null;
/**
 * Set to 5555 in _process_globals and passed to HttpServer.Start.
 */
public static int _serverport = 0;
/**
 * Sent to the client whenever a handler's result is empty or the handler throws. Several handlers
 * also return it to signal that nothing was found.
 */
public static String _emptyresult = "";
/**
 * A marker built in _service_create. _sendparag writes it into the order header and later replaces
 * every copy of it with the collected note text.
 */
public static String _noteplaceholder = "";
/**
 * chr(13). It separates fields inside the records sent to animastore and joins code=quantity
 * pairs.
 */
public static String _detaildelimiter = "";
/**
 * chr(10). It separates subfields inside header and item lines received from clients.
 */
public static String _recorddelimiter = "";
/**
 * chr(8). It ends each header or item record in the strings sent to animastore.
 */
public static String _itemdelimiter = "";
public static String _emptytext = "";
/**
 * Becomes true only after the server has been initialised and started. _service_destroy stops the
 * server only when it is set.
 */
public static boolean _serverstarted = false;
/**
 * Module references. Only _starter and _general are used here, always through mostCurrent.
 */
public poseidon.animamenu.wireless.main _main = null;
public poseidon.animamenu.wireless.starter _starter = null;
public poseidon.animamenu.wireless.communicate _communicate = null;
public poseidon.animamenu.wireless.actsettingsprinter _actsettingsprinter = null;
public poseidon.animamenu.wireless.general _general = null;
public poseidon.animamenu.wireless.actsettings _actsettings = null;
public poseidon.animamenu.wireless.servicebox _servicebox = null;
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

// Doubles single quotes so that a value can be placed inside an SQL string literal.
private static String escapeSql(String value) {
	return value == null ? null : value.replace("'", "''");
}

/**
 * Dispatches one HTTP request. Any literal "/$" and "()" substrings are removed from the URI, and
 * the rest is matched against the action names. The position of the match picks a case, and each
 * case decodes its parameter with _general._decodestring and calls one handler. The result string
 * is sent with SendString, and the method itself always returns "".
 */
public static String  _server_handlerequest(Servlet.ServletRequestWrapper _req,Servlet.ServletResponseWrapper _resp) throws Exception{
String _res = "";
String _url = "";
String _s = "";
try {
_url = _req.getRequestURI();
_url = _url.replace("/$","");
_url = _url.replace("()","");
// switchObjectToInt returns the index of the first name equal to _url. A name that is not in the
// list reaches the default case and yields an empty result.
switch (BA.switchObjectToInt(_url,"CheckNewTable","Refresh","GetData","Sendparag","GetPliromi2","CheckForServ","CheckForServP","GetService","exoflisi2","exoflisi3","PrintSimple","merexofl","Pay","Close","totalapod","SendMsg","GetMessage","ShowTamServ","","","ExecParag","movetable2","cancelids","delete2","CheckMerides","exoflisitakeaway")) {
case 0:
case 1:
// CheckNewTable and Refresh share this case. Both return the table statuses for the decoded
// "Service" parameter.
_res = mostCurrent._starter._animastore._gettablestatuses(mostCurrent._general._decodestring(processBA,_req.GetParameter("Service")));
 break;
case 2:
// GetData shows a short toast on the device and then replies with the contents of data.xml, or
// with _emptyresult when that file is missing.
Common.ToastMessageShow(BA.ObjectToCharSequence("Λήψη δεδομένων!"),Common.False);
_res = _readdataxml();
 break;
case 3:
_res = _sendparags(_req);
 break;
case 4:
_res = mostCurrent._starter._animastore._buildorderlines((int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._decodestring(processBA,_req.GetParameter("trapezi")))));
 break;
case 5:
case 6:
// CheckForServ and CheckForServP return the same thing: the name of the waiter serving the table.
_res = _checktablestatus(_req);
 break;
case 7:
_s = mostCurrent._general._decodestring(processBA,_req.GetParameter(""));
_res = mostCurrent._starter._animastore._gettableservicename(_s);
 break;
case 8:
_res = _exoflisi(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
// The actions that change tables refresh the tables screen here. _refreshtables does nothing
// unless that screen is open.
_refreshtables();
 break;
case 9:
// exoflisi3 goes through _recordexoflisi, which already refreshes the tables, so this case has no
// refresh of its own.
_res = _recordexoflisi(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
 break;
case 10:
_s = mostCurrent._general._decodestring(processBA,_req.GetParameter(""));
// PrintSimple prints the table bill and replies _emptyresult regardless of the print outcome.
mostCurrent._starter._animastore.printTableBill((int) (mostCurrent._starter._database._parsenumber(_s)));
_res = _emptyresult;
 break;
case 11:
_res = _merexofl(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
_refreshtables();
 break;
case 12:
// Pay has no refresh here because _pay refreshes the tables itself when they are open.
_res = _pay(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
 break;
case 13:
_res = _close(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
_refreshtables();
 break;
case 14:
// totalapod prints the bill only when animastore reports a total, and always replies _emptyresult.
_totalapod((int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._decodestring(processBA,_req.GetParameter("trapezi")))));
_res = _emptyresult;
 break;
case 15:
_res = _sendmsg(_req);
 break;
case 16:
_res = _getmessage(_req);
 break;
case 17:
_res = _showservicetotal(_req);
 break;
case 18:
_res = _getparaglist(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
 break;
case 19:
_res = _getparaglist(_emptytext);
 break;
case 20:
_res = _execparag(_req);
 break;
case 21:
_res = _movetable(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
_refreshtables();
 break;
case 22:
_res = _cancelids(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
_refreshtables();
 break;
case 23:
_res = _delete(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
_refreshtables();
 break;
case 24:
// CheckMerides replies with the product stock list built by animastore.
_res = mostCurrent._starter._animastore.getProductsWithStock();
 break;
case 25:
_res = _exoflisitakeaway(mostCurrent._general._decodestring(processBA,_req.GetParameter("")));
 break;
default: {
_res = "";
 break; }
}
;
// Replaces an empty result, whether it came from a handler or from the default case, so every
// reply that would be empty is sent as _emptyresult.
if ((_res).equals("")) { 
_res = _emptyresult;};
_resp.SendString(_res);
} 
       catch (Exception e122) {
			// Any handler exception ends here. It is stored as the last exception, a long toast
			// shows the URL and the message, and _emptyresult is sent, so the client still gets a
			// reply.
			processBA.setLastException(e122);
Common.ToastMessageShow(BA.ObjectToCharSequence("Πρόβλημα στο "+_url+" : "+BA.ObjectToString(Common.LastException(processBA))),Common.True);
_resp.SendString(_emptyresult);
 };
return "";
}
/**
 * Starts the server only when _getipaddress returns a non-empty address. The service then moves to
 * the foreground with notification id 1, and _serverstarted records that the server is running.
 * Without an address a toast is shown instead. The note placeholder and the partial wake lock are
 * set up in both cases.
 */
public static String  _service_create() throws Exception{
NotificationWrapper _notification1 = null;
Phone.PhoneWakeState _ws = null;
_notification1 = new NotificationWrapper();
_ws = new Phone.PhoneWakeState();
_notification1.Initialize();
_notification1.setIcon("icon");
if ((mostCurrent._general._getipaddress(processBA)).equals("") == false) { 
_httpserver.Initialize(processBA,"Server");
_httpserver.Start(_serverport);
_notification1.SetInfoNew(processBA,BA.ObjectToCharSequence("O Web Server είναι ενεργός"),BA.ObjectToCharSequence(""),main.getObject());
mostCurrent._service.StartForeground((int) (1),(Notification)(_notification1.getObject()));
_serverstarted = Common.True;
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Δεν ενεργοποιήθηκε ο Web Server!"),Common.True);
 };
_noteplaceholder = mostCurrent._general._createplaceholder(processBA);
// Keeps the CPU running while the screen is off, so requests are still served. The matching
// release is in _service_destroy.
_ws.PartialLock(processBA);
return "";
}
/**
 * Releases the partial wake lock and stops the server only if _service_create started it. It then
 * leaves the foreground using the same notification id 1.
 */
public static String  _service_destroy() throws Exception{
Phone.PhoneWakeState _ws = null;
_ws = new Phone.PhoneWakeState();
_ws.ReleasePartialLock();
if (_serverstarted) { 
_httpserver.Stop();};
mostCurrent._service.StopForeground((int) (1));
return "";
}
/**
 * Sets the process-wide defaults: port 5555, an empty note placeholder, and the three delimiters
 * chr 13 (detail), chr 10 (record) and chr 8 (item).
 */
public static String  _process_globals() throws Exception{
_httpserver = new HttpServer();
_serverport = (int) (5555);
_emptyresult = main.decodeString(new byte[]{},(int) (701683));
_noteplaceholder = "";
_detaildelimiter = BA.ObjectToString(Common.Chr((int) (13)));
_recorddelimiter = BA.ObjectToString(Common.Chr((int) (10)));
_itemdelimiter = BA.ObjectToString(Common.Chr((int) (8)));
_emptytext = "";
_serverstarted = false;
return "";
}
/**
 * Refreshes the tables screen only when starter reports it open. CallSubDelayed queues the call to
 * acttables.Refresh instead of running it inside the request.
 */
public static String  _refreshtables() throws Exception{
if (mostCurrent._starter._tablesopen) { 
Common.CallSubDelayed(processBA,acttables.getObject(),"Refresh");};
return "";
}
/**
 * Splits the decoded parameter on chr 15 into orders. Each order is split on chr 20, its first
 * field is collected, and the whole order goes to _sendparag with the waiter check on. The reply
 * is the collected first fields in parentheses: orders starting with "7" and "9" give "(7,9)". An
 * empty order returns _emptyresult at once, after the orders before it were already sent.
 */
public static String  _sendparags(Servlet.ServletRequestWrapper _req) throws Exception{
String _paragon = "";
String[] _pslines = null;
StringBuilderWrapper _resultstrb = null;
String[] _fields = null;
_pslines = new String[(int) (0)];
Arrays.fill(_pslines,"");
_fields = new String[(int) (0)];
Arrays.fill(_fields,"");
_resultstrb = new StringBuilderWrapper();
_paragon = mostCurrent._general._decodestring(processBA,_req.GetParameter(""));
_pslines = Regex.Split(BA.ObjectToString(Common.Chr((int) (15))),_paragon);
_resultstrb.Initialize();
final short limit6 = (short) (_pslines.length-1);
for (int _i = 0 ; _i <= limit6; _i++) {
_paragon = _pslines[_i];
if (_paragon.length()==0) { 
return _emptyresult;};
_fields = Regex.Split(BA.ObjectToString(Common.Chr((int) (20))),_paragon);
if (_resultstrb.getLength()==0) { 
_resultstrb.Append(_fields[(int) (0)]);
 }else {
_resultstrb.Append(","+_fields[(int) (0)]);
 };
_sendparag(_paragon,Common.False);
 }
return "("+_resultstrb.ToString()+")";
}
/**
 * Turns one order into the record format that animastore expects. chr 20 field 2 is the header,
 * whose chr 10 subfields give the table (1), the waiter (2) and the kind (13).
 */
public static String  _sendparag(String _paragon,boolean _nocheck) throws Exception{
String _fieldsep = BA.ObjectToString(Common.Chr((int) (20)));
StringBuilderWrapper _resstrb = new StringBuilderWrapper();
String _header = mostCurrent._general._split(processBA,_paragon,_fieldsep,(long) (2));
if ((_header).equals("")) { 
return "";};
String _trapezi = mostCurrent._general._split(processBA,_header,_recorddelimiter,(long) (1));
String _sales = mostCurrent._general._split(processBA,_header,_recorddelimiter,(long) (2));
short _kind = (short) (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_header,_recorddelimiter,(long) (13))));
// Kind 1 or 2 is written as that number followed by a backslash, and any other kind as "0" and a
// backslash. The flag that follows is "1" only for kind 3. So kind 3 gives "0\1" and kind 2 gives
// "2\0".
String _kindtext = _kind != 1 && _kind != 2 ? "0\\" : BA.NumberToString(_kind)+"\\";
String _kindflag = _kind == 3 ? "1" : "0";
String _extra;
if ((_trapezi).equals("-1")) { 
_extra = "";}
else {
_extra = "";};
// Waiter limit. When exoflc1 already holds _nexoflpass waiters and this waiter is not one of them,
// a toast is shown and the order is not sent. Otherwise the waiter is added to the map once.
if ((_extra).equals("") && !_nocheck) { 
if (mostCurrent._starter._exoflc1.getSize()==mostCurrent._starter._nexoflpass && mostCurrent._starter._exoflc1.ContainsKey(_sales)==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Υπέρβαση του ορίου των "+BA.NumberToString(mostCurrent._starter._nexoflpass)+" σερβιτόρων!"),Common.True);
return "";};
if (mostCurrent._starter._exoflc1.ContainsKey(_sales)==Common.False) { 
mostCurrent._starter._exoflc1.Put((Object)(_sales),(Object)(_sales));};
 };
_resstrb.Initialize();
// Header record: table, waiter, kind and flag, the note placeholder, two zeros, the extra field,
// four empty fields, two single spaces, and finally the item delimiter. Fields are joined with chr
// 13.
_resstrb.Append(_trapezi+_detaildelimiter+_sales+_detaildelimiter+_kindtext+_kindflag+_detaildelimiter+_noteplaceholder+_detaildelimiter+"0"+_detaildelimiter+"0"+_detaildelimiter+_extra+_detaildelimiter+_detaildelimiter+_detaildelimiter+_detaildelimiter+_detaildelimiter+" "+_detaildelimiter+" "+_itemdelimiter);
// Field indexes 2 through token count − 1 are each read as an item line. Chr 10 subfields 3, 4,
// 10, 11, 5 and 6 are copied in that order, then the comment, subfield 12, subfields 7 and 8, and
// the constant "1".
int _last = (short) mostCurrent._general._counttokens(processBA,_paragon,_fieldsep) - 1;
String _note = "";
for (int _i = 2; _i <= _last; _i++) {
String _line = mostCurrent._general._split(processBA,_paragon,_fieldsep,(long) (_i));
String _f3 = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (3));
String _f4 = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (4));
String _f10 = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (10));
String _f11 = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (11));
String _f5 = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (5));
String _f6 = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (6));
_resstrb.Append(_f3+_detaildelimiter+_f4+_detaildelimiter);
_resstrb.Append(_f10+_detaildelimiter+_f11+_detaildelimiter);
_resstrb.Append(_f5+_detaildelimiter+_f6+_detaildelimiter);
String _comment = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (9));
if (!(_comment).equals("")) { 
if (!_comment.contains("")) { 
if (Common.IsNumber(_comment)) { 
_note = "<"+_comment+">";
_comment = "";};
 }else if (_i==2) { 
String _part = mostCurrent._general._split(processBA,_comment,"",(long) (2));
if (Common.IsNumber(_part)) { 
if (mostCurrent._starter._database._parsenumber(_part)>0.0) { 
_note = "<"+_part+">"+mostCurrent._general._split(processBA,_comment,"",(long) (1));};
 }else {
_note = mostCurrent._general._split(processBA,_comment,"",(long) (1));
 };
String _part3 = mostCurrent._general._split(processBA,_comment,"",(long) (3));
_comment = _part3+" "+mostCurrent._general._split(processBA,_comment,"",(long) (4));
 }else {
String _part1 = mostCurrent._general._split(processBA,_comment,"",(long) (1));
_comment = _part1+" "+mostCurrent._general._split(processBA,_comment,"",(long) (2));
 };
 };
_resstrb.Append(_comment+_detaildelimiter);
_resstrb.Append(mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (12))+_detaildelimiter);
String _f7 = mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (7));
_resstrb.Append(_f7+_detaildelimiter+mostCurrent._general._split(processBA,_line,_recorddelimiter,(long) (8))+_detaildelimiter+"1"+_detaildelimiter);
// Each item record is closed with chr 8, like the header.
_resstrb.Append(_itemdelimiter);
 }
// Every copy of the placeholder is replaced with the note at once, so a note found while reading
// the items ends up in the header. An empty part 2 of animastore's reply means success and
// triggers a refresh. Otherwise the reply is shown in a toast.
String _res = mostCurrent._starter._animastore._sendparag(_resstrb.ToString().replace(_noteplaceholder,_note),"");
if ((mostCurrent._general._getpart(processBA,_res,(long) (2))).equals("")) { 
if ((_extra).equals("")) { 
_refreshtables();};
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._general._translate(processBA,"","\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5 \u03c4\u03bf \u03c0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 "+_res+" \u03c3\u03c4\u03b7\u03bd \u03ba\u03b1\u03c4\u03b1\u03c7\u03ce\u03c1\u03b7\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03c0\u03b1\u03c1\u03b1\u03b3\u03b3\u03b5\u03bb\u03af\u03b1\u03c2!")),Common.True);
 };
return "";
}
/**
 * Pays the given items of a table only when the business date has an order for that table with
 * FScanner 0, an unpaid detail and the fixed order code. When the payment reply is empty and the
 * AutoCloseTable setting is true, the table is then closed for the waiter.
 */
public static String  _saveparag(int _trapezi,String _sales,String _parag) throws Exception{
String _q = "Select O.TgUniqueField From Orders O Inner Join OrdersDetails OD On O.TgUniqueField = OD.OrderID Where O.DateSt = '"+mostCurrent._starter._animastore._getbusinessdate()+"' And O.Trapezi = "+BA.NumberToString(_trapezi)+"  And O.FScanner = 0 And OD.Paid = 0   And O.Code = '\u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399\u0391' LIMIT 1";
if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar(_q))==0.0) { 
return "";};
if ((mostCurrent._starter._animastore._payitems(BA.NumberToString(_trapezi),_sales,_parag)).equals("")) { 
if (mostCurrent._starter._database._istrue(mostCurrent._general._getsetting(processBA,"AutoCloseTable"))) { 
_closetable(BA.NumberToString(_trapezi),_sales);};
 };
return "";
}
/**
 * Delivers a waiting message once. The text stored in Sales.CurPdaIP for the waiter, matched by
 * name without regard to case, is returned and the column is cleared. A waiter with nothing
 * waiting gets _emptyresult.
 */
public static String  _getmessage(Servlet.ServletRequestWrapper _req) throws Exception{
String _pdaip = "";
String _sales = "";
_sales = mostCurrent._general._decodestring(processBA,_req.GetParameter(""));
_pdaip = mostCurrent._starter._database._getscalar("Select CurPdaIP From Sales Where upper(name)='"+escapeSql(_sales.toUpperCase())+"'");
if ((_pdaip).equals(_emptytext)) { 
return _emptyresult;};
mostCurrent._starter._database._execute("Update Sales Set CurPdaIP ='' Where upper(name)='"+escapeSql(_sales.toUpperCase())+"'");
return _pdaip;
}
/**
 * The decoded input is message chr5 waiter. When both are non-empty, the message overwrites
 * whatever is stored in that waiter's CurPdaIP. In either case the dispatcher sends _emptyresult,
 * because "" is replaced as well.
 */
public static String  _sendmsg(Servlet.ServletRequestWrapper _req) throws Exception{
String _in = mostCurrent._general._decodestring(processBA,_req.GetParameter(""));
String _msg = mostCurrent._general._split(processBA,_in,BA.ObjectToString(Common.Chr((int) (5))),(long) (1));
String _sales = mostCurrent._general._split(processBA,_in,BA.ObjectToString(Common.Chr((int) (5))),(long) (2));
if ((_msg).equals(_emptytext) == false && (_sales).equals(_emptytext) == false) { 
mostCurrent._starter._database._execute("Update Sales Set CurPdaIP ='"+escapeSql(_msg)+"' Where upper(name)='"+escapeSql(_sales.toUpperCase())+"'");
return "";};
return _emptyresult;
}
/**
 * Sets the discount on each ParagDetails row of the table's FoodParag entries that are not yet
 * linked to an order detail (OrderDetailID 0). The totals of each row's order are recomputed after
 * every row, so an order with three such rows is recomputed three times.
 */
public static String  _applypayinfo(int _trapezi,float _discount) throws Exception{
String _q = "SELECT PD.FoodParagID, PD.OrderID FROM FoodParag FP Inner Join Products P1 On FP.ProductID = P1.TgUniqueField INNER JOIN ParagDetails PD ON FP.TgUniqueField = PD.FoodParagID WHERE FP.CodeTrapezi = "+BA.NumberToString(_trapezi)+" And PD.OrderDetailID = 0 and PD.FoodParagID>0";
SQL.CursorWrapper _rs = mostCurrent._starter._database._execquery(_q);
if (_rs.getRowCount()==0) { 
_rs.Close();
return "";};
final int limit = _rs.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
_rs.setPosition(_i);
String _update = "Update ParagDetails Set Discount = "+BA.NumberToString(_discount)+" Where FoodParagID = "+BA.NumberToString(_rs.GetInt2(0));
mostCurrent._starter._database._execute(_update);
mostCurrent._starter._animastore._updateorderstotals(_rs.GetInt2(1));
 }
_rs.Close();
return "";
}
/**
 * The input has chr 15 fields: table, waiter, counter, print flag, mode (asteri), item list,
 * discount and note. The item list is "codes|quantities", with codes split on commas and
 * quantities on slashes, paired by position and counted from the quantities. For example,
 * "11,12|2/1" gives "11=2" and "12=1".
 */
public static String  _merexofl(String _codeandzds) throws Exception{
int _trapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
String _ds = mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
String _counterfield = mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
String _callprinter = mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
String _asteri = mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (5));
String _cmerides = mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (6));
double _pay = mostCurrent._starter._database._parsenumber(mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (7)));
String _notetext = mostCurrent._general._split(serverservice.processBA,_codeandzds,BA.ObjectToString(Common.Chr((int) (15))),(long) (8)).trim();
String _addcmerides = mostCurrent._general._split(serverservice.processBA,_cmerides,"|",(long) (1));
String _quantities = mostCurrent._general._split(serverservice.processBA,_cmerides,"|",(long) (2));
// A discount strictly between 0 and 100 is applied to the table's items only in mode "0".
if (_pay>0.0 && _pay<100.0 && (_asteri).equals("0")) { 
_applypayinfo(_trapezi,(float) (_pay));};
// An empty note is sent as "|".
if ((_notetext).equals("")) { 
_notetext = "|";};
String _tail;
// Modes other than 0, 3 and 4 only pay the chosen items, sending "table|pairs". A non-empty
// payment reply aborts with _emptyresult.
if (!(_asteri).equals("0") && !(_asteri).equals("3") && !(_asteri).equals("4")) { 
short _stallquan = (short) mostCurrent._general._counttokens(serverservice.processBA,_quantities,"/");
String _items = "";
for (int _i = 1; _i <= _stallquan; _i++) {
String _code = mostCurrent._general._split(serverservice.processBA,_addcmerides,",",(long) (_i));
String _s = _code+"="+mostCurrent._general._split(serverservice.processBA,_quantities,"/",(long) (_i));
if (_i!=1) { 
_s = _items+_detaildelimiter+_s;};
_items = _s;
 }
if ((mostCurrent._starter._animastore._payitems(BA.NumberToString(_trapezi)+"|"+_items,_ds,_notetext)).equals("") == false) { 
return _emptyresult;};
_tail = "";
 }else {
// Modes 0, 3 and 4 add the items instead. The list is the raw codes followed by "|" and the chr 13
// pairs: "11,12|11=2" chr13 "12=1".
String _addzcodes = ""+_addcmerides+"|";
short _stallquan = (short) mostCurrent._general._counttokens(serverservice.processBA,_quantities,"/");
for (int _i = 1; _i <= _stallquan; _i++) {
String _code = mostCurrent._general._split(serverservice.processBA,_addcmerides,",",(long) (_i));
String _s = _code+"="+mostCurrent._general._split(serverservice.processBA,_quantities,"/",(long) (_i));
_addzcodes = _i==1 ? _addzcodes+_s : _addzcodes+_detaildelimiter+_s;
 }
int _kerasma;
if (!(_asteri).equals("3") && !(_asteri).equals("4")) { 
_kerasma = 0;}
else {
// Modes 3 and 4 read the kerasma setting. Double.parseDouble throws on a non-numeric setting, and
// the dispatcher's catch then replies _emptyresult.
_kerasma = (int) (Double.parseDouble(mostCurrent._general._getsetting(serverservice.processBA,"kerasma")));};
String _record = BA.NumberToString(_trapezi)+_emptytext+_detaildelimiter+_ds+"\\"+_detaildelimiter+_counterfield+_detaildelimiter+_detaildelimiter+BA.NumberToString(mostCurrent._starter._animastore._getpellianid())+_detaildelimiter+_detaildelimiter+""+_detaildelimiter+BA.NumberToString(_kerasma)+_detaildelimiter+_detaildelimiter+_detaildelimiter+_notetext+_detaildelimiter+_itemdelimiter;
String _paiditems;
// When NoCheckForPay is set, each FoodParag id is mapped to its ParagDetails id, and those
// detail=quantity pairs are paid right after the items are added.
if (mostCurrent._starter._database._istrue(mostCurrent._general._getsetting(serverservice.processBA,"NoCheckForPay"))) { 
short _count = (short) mostCurrent._general._counttokens(serverservice.processBA,_quantities,"/");
_paiditems = "";
for (int _i = 1; _i <= _count; _i++) {
long _foodparagid = (long) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(serverservice.processBA,_addcmerides,",",(long) (_i))));
String _detailid = mostCurrent._starter._database._getscalar("select tguniquefield from ParagDetails where FoodParagId="+BA.NumberToString(_foodparagid));
String _s = _detailid+"="+mostCurrent._general._split(serverservice.processBA,_quantities,"/",(long) (_i));
if (_i!=1) { 
_s = _paiditems+_detaildelimiter+_s;};
_paiditems = _s;
 }
 }else {
_paiditems = "";
 };
String _res = mostCurrent._starter._animastore._addtogallestxt(_record,_addzcodes);
if ((_res).equals("") == false) { 
return _emptyresult;};
if ((_paiditems).equals(_emptytext) == false) { 
mostCurrent._starter._animastore._payitems(BA.NumberToString(_trapezi)+"|"+_paiditems,_ds,_notetext);};
if ((_counterfield).equals("-1") && (_asteri).equals("0")) { 
_tail = BA.ObjectToString(Common.Chr((int) (15)))+mostCurrent._general._mid(serverservice.processBA,_res,(int) (5),_res.length());}
else {
_tail = "";};
 };
// Print flag "1" returns the statuses of all tables. Otherwise it returns those for the waiter,
// followed by any tail.
if ((_callprinter).equals("1")) { 
return mostCurrent._starter._animastore._gettablestatuses("")+_tail;};
return mostCurrent._starter._animastore._gettablestatuses(_ds)+_tail;
}
/**
 * Expects exactly six chr 15 fields: waiter name, old table, new table, existing-item codes,
 * new-item codes and an all-tables flag. "|" inside the code lists becomes chr 13. An unknown
 * waiter or any failed move returns "-1".
 */
public static String  _movetable(String _zcodes) throws Exception{
int _oldtrapezi = 0;
int _newtrapezi = 0;
String _olddscodes = "";
String _newdscodes = "";
String _parakdate = "";
String _res = "";
String _salesname = "";
int _sales = 0;
if (mostCurrent._general._counttokens(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))))!=6) { 
return "-1";};
_salesname = mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
_oldtrapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (2))));
_newtrapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (3))));
_olddscodes = mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (4)).replace("|",_detaildelimiter);
_newdscodes = mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (5)).replace("|",_detaildelimiter);
_parakdate = mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (6));
_sales = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from sales where upper(name)='"+escapeSql(_salesname.toUpperCase())+"'")));
if (_sales==0) { 
return "-1";};
// Existing items are moved first. New items are moved only when that step succeeded or there was
// nothing to move, so a failed first move never moves the new items.
if (_olddscodes.length()>0) { 
_res = mostCurrent._starter._animastore._moveitems(BA.NumberToString(_oldtrapezi)+"|"+BA.NumberToString(_newtrapezi)+"|"+_olddscodes+"|"+BA.NumberToString(_sales));}
else {
_res = "";};
if ((_res).equals("") == false) { 
return "-1";};
if (_newdscodes.length()>0 && (_res).equals("")) { 
if ((mostCurrent._starter._animastore._movenewitems(BA.NumberToString(_oldtrapezi)+"|"+BA.NumberToString(_newtrapezi)+"|"+_newdscodes+"|"+BA.NumberToString(_sales))).equals("") == false) { 
return "-1";};
 };
if ((_parakdate).equals("1")) { 
return mostCurrent._starter._animastore._gettablestatuses("");};
return mostCurrent._starter._animastore._gettablestatuses(_salesname);
}
/**
 * Fields are table, waiter, scanner flag and payment list. _saveparag pays (and may close) the
 * table, the tables screen is refreshed if open, and the statuses are returned for all tables when
 * the flag is "1", otherwise for the waiter.
 */
public static String  _pay(String _zcodes) throws Exception{
int _trapezi = 0;
String _sales = "";
String _fscanner = "";
_trapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
_sales = mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
_fscanner = mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
_saveparag(_trapezi,_sales,mostCurrent._general._split(processBA,_zcodes,BA.ObjectToString(Common.Chr((int) (15))),(long) (4)));
if (mostCurrent._starter._tablesopen) { 
_refreshtables();};
if ((_fscanner).equals("1")) { 
return mostCurrent._starter._animastore._gettablestatuses("");}
return mostCurrent._starter._animastore._gettablestatuses(_sales);
}
/**
 * Returns the waiter serving a table, or _emptyresult when the table's day status is 0. The waiter
 * id comes from any FoodParag row of the table, or else from any order of the table. When both
 * give 0, _emptyresult is returned.
 */
public static String  _checktablestatus(Servlet.ServletRequestWrapper _req) throws Exception{
int _trapezi = 0;
int _zcode = 0;
_trapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._decodestring(processBA,_req.GetParameter("trapezi"))));
if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("Select Status From TableDayStatus Where Code = "+BA.NumberToString(_trapezi)))==0.0) { 
return _emptyresult;};
_zcode = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select Service from FoodParag where codetrapezi="+BA.NumberToString(_trapezi)+" limit 1")));
if (_zcode==0) { 
_zcode = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select numofsale from orders where trapezi="+BA.NumberToString(_trapezi)+" limit 1")));};
if (_zcode==0) { 
return _emptyresult;};
return mostCurrent._starter._database._getscalar("select name from sales where tguniquefield="+BA.NumberToString(_zcode));
}
/**
 * Closes the table for the given waiter and returns the table statuses, for all tables when the
 * third field is "1".
 */
public static String  _close(String _codes) throws Exception{
int _trapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
String _sales = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
String _fscanner = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
_closetable(BA.NumberToString(_trapezi),_sales);
if ((_fscanner).equals("1")) { 
return mostCurrent._starter._animastore._gettablestatuses("");};
return mostCurrent._starter._animastore._gettablestatuses(_sales);
}
/**
 * Closes a table only when its number is positive, no FoodParag rows remain for it, and the
 * business date has uncanceled, unscanned orders for it. Any other case returns without changes.
 */
public static String  _closetable(String _trapezistr,String _sales) throws Exception{
int _trapezi = (int) (mostCurrent._starter._database._parsenumber(_trapezistr));
if (_trapezi<=0) { 
return _emptytext;};
SQL.CursorWrapper _rs = mostCurrent._starter._database._execquery("select * from FoodParag where codetrapezi="+BA.NumberToString(_trapezi));
if (_rs.getRowCount()>0) { 
_rs.Close();
return _emptytext;};
_rs.Close();
SQL.CursorWrapper _orders = mostCurrent._starter._database._execquery("select poso, fpa, tguniquefield,fscanner, numofsale from orders where datest='"+mostCurrent._starter._animastore._getbusinessdate()+"' and canceled = 0 and fscanner=0 and trapezi="+BA.NumberToString(_trapezi));
if (_orders.getRowCount()==0) { 
_orders.Close();
return _emptytext;};
_orders.setPosition((int) (0));
String _orderids = mostCurrent._starter._database._idlist(_orders);
// The waiter is read from the first open order only. When a waiter name is given and that order
// has none (0), the waiter's id is written to every open order. Otherwise only fscanner=1 is set.
int _numofsale = (int) (mostCurrent._starter._database._parsenumber(BA.NumberToString(_orders.GetInt("numofsale"))));
_orders.Close();
if (!(_sales).equals(_emptytext) && _numofsale==0) { 
int _salesid = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from sales where name='"+escapeSql(_sales)+"'")));
mostCurrent._starter._database._execute("update orders set fscanner=1, numofsale="+BA.NumberToString(_salesid)+" where TgUniqueField IN "+_orderids);
 }else {
mostCurrent._starter._database._execute("update orders set fscanner=1 where TgUniqueField IN "+_orderids);
 };
// Marks the table's linked ParagDetails as completed, then recomputes the table status.
mostCurrent._starter._database._execute("Update ParagDetails Set completed = 1 where OrderDetailID In (Select TgUniqueField From OrdersDetails Where OrderID In"+_orderids+")");
mostCurrent._starter._animastore._updatetablestatus(_trapezi);
return "";
}
/**
 * Expects four chr 15 fields: waiter, table, all flag and scanner flag. The all flag chooses
 * between "table|1" and "table|0" for deleteitems, and any failure returns "-1".
 */
public static String  _delete(String _codes) throws Exception{
if (mostCurrent._general._counttokens(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))))!=4) { 
return "-1";};
String _sales = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
int _trapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (2))));
String _all = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
String _fscanner = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
String _res;
if ((_all).equals("1")) { 
_res = mostCurrent._starter._animastore._deleteitems(BA.NumberToString(_trapezi)+"|1");}
else {
_res = mostCurrent._starter._animastore._deleteitems(BA.NumberToString(_trapezi)+"|0");};
if ((_res).equals("") == false) { 
return "-1";};
if ((_fscanner).equals("1")) { 
return mostCurrent._starter._animastore._gettablestatuses("");};
return mostCurrent._starter._animastore._gettablestatuses(_sales);
}
/**
 * Expects four chr 15 fields. Field 1 is "codes|types", paired like the _merexofl items: "5,6|1/2"
 * gives "5=1" chr13 "6=2". Payments are included only when paymentsmap is non-empty and field 2 is
 * "1". The boolean is appended after "|" as text.
 */
public static String  _cancelids(String _codes) throws Exception{
if (mostCurrent._general._counttokens(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))))!=4) { 
return "-1";};
String _tpezazcodes = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
String _pliromes = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
String _addzcodes = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
String _withzcodes = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
String _kod = mostCurrent._general._split(processBA,_tpezazcodes,"|",(long) (1));
String _tipospar = mostCurrent._general._split(processBA,_tpezazcodes,"|",(long) (2));
short _count = (short) mostCurrent._general._counttokens(processBA,_tipospar,"/");
String _zcodes = "";
for (int _i = 1; _i <= _count; _i++) {
String _code = mostCurrent._general._split(processBA,_kod,",",(long) (_i));
String _s = _code+"="+mostCurrent._general._split(processBA,_tipospar,"/",(long) (_i));
if (_i!=1) { 
_s = _zcodes+_detaildelimiter+_s;};
_zcodes = _s;
 }
boolean _withpayments = mostCurrent._starter._paymentsmap.getSize()>0 && (_pliromes).equals("1");
if ((mostCurrent._starter._animastore._cancelitems(_zcodes+"|"+BA.ObjectToString(_withpayments))).equals("") == false) { 
return "-1";};
// Field 4 set to "1" returns the statuses of all tables. Otherwise the statuses are filtered by
// the text of field 3.
if ((_withzcodes).equals("1")) { 
return mostCurrent._starter._animastore._gettablestatuses("");};
return mostCurrent._starter._animastore._gettablestatuses(_addzcodes);
}
public static String  _readdataxml() throws Exception{
if (File.Exists(mostCurrent._starter._datafolder,"data.xml")==Common.False) { 
return _emptyresult;};
return File.GetText(mostCurrent._starter._datafolder,"data.xml");
}
/**
 * Lists undelivered (paradosi 0) FoodParag rows. A waiter name limits the list to that waiter,
 * sorted by id. Only the part before the first "|" of the name is kept, and an unknown name gives
 * _emptyresult. With no name, all rows are sorted by description.
 */
public static String  _getparaglist(String _sales) throws Exception{
SQL.CursorWrapper _rs = null;
StringBuilderWrapper _resstrb = null;
String _q = "";
int _zcode = 0;
_resstrb = new StringBuilderWrapper();
if ((_sales).equals(_emptytext) == false) { 
if (mostCurrent._general._counttokens(processBA,_sales,"|")!=1) { 
_sales = mostCurrent._general._split(processBA,_sales,"|",(long) (1));};
_zcode = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from sales where upper(name)='"+escapeSql(_sales.toUpperCase())+"'")));
if (_zcode==0) { 
return _emptyresult;};
 }else {
_zcode = 0;
 };
String _filter;
String _order;
if (_zcode>0) { 
_filter = " and Service="+BA.NumberToString(_zcode);
_order = "tguniquefield ASC";
 }else {
_filter = "";
_order = "description, tguniquefield";
 };
_q = "Select description, '' as [with],        without, quantity, service,codeTrapezi, timerDelay,  tguniquefield  From FoodParag  Where paradosi=0 "+_filter+" Order By "+_order;
_rs = mostCurrent._starter._database._execquery(_q);
if (_rs.getRowCount()==0) { 
_rs.Close();
return _emptyresult;
 };
_resstrb.Initialize();
final short limit26 = (short) (_rs.getRowCount()-1);
for (int _i = 0 ; _i <= limit26; _i++) {
_rs.setPosition(_i);
// Each row has eight fields separated by chr 5: description, "+" marker, quantity, table name,
// waiter name, timer delay, an empty field and the id. The row ends with chr 15.
_resstrb.Append(mostCurrent._starter._database._nulltoempty(_rs.GetString2((int) (0)))+BA.ObjectToString(Common.Chr((int) (5))));
// "+" marks an item that has "with" or "without" notes.
if (mostCurrent._starter._database._nulltoempty(_rs.GetString2((int) (1))).length()>0 || mostCurrent._starter._database._nulltoempty(_rs.GetString2((int) (2))).length()>0) { 
_resstrb.Append("+"+BA.ObjectToString(Common.Chr((int) (5))));
 }else {
_resstrb.Append(BA.ObjectToString(Common.Chr((int) (5))));
 };
_resstrb.Append(BA.NumberToString(mostCurrent._starter._database._parsenumber(BA.NumberToString(_rs.GetInt2((int) (3)))))+BA.ObjectToString(Common.Chr((int) (5))));
_resstrb.Append(mostCurrent._starter._animastore._gettablename((int) (mostCurrent._starter._database._parsenumber(BA.NumberToString(_rs.GetInt2((int) (5))))))+BA.ObjectToString(Common.Chr((int) (5))));
// The waiter name is filled in only in the unfiltered list. In a waiter's own list that field
// stays empty.
if (_zcode==0) { 
_resstrb.Append(mostCurrent._starter._database._getscalar("select name from sales where tguniquefield="+BA.NumberToString(mostCurrent._starter._database._parsenumber(BA.NumberToString(_rs.GetInt2((int) (4))))))+BA.ObjectToString(Common.Chr((int) (5))));
 }else {
_resstrb.Append(BA.ObjectToString(Common.Chr((int) (5))));
 };
if ((mostCurrent._starter._database._nulltoempty(BA.NumberToString(_rs.GetInt2((int) (6))))).equals("") == false) { 
_resstrb.Append(mostCurrent._starter._database._nulltoempty(BA.NumberToString(_rs.GetInt2((int) (6))))+BA.ObjectToString(Common.Chr((int) (5))));
 }else {
_resstrb.Append(BA.ObjectToString(Common.Chr((int) (5))));
 };
_resstrb.Append(_emptytext+BA.ObjectToString(Common.Chr((int) (5))));
_resstrb.Append(BA.NumberToString(mostCurrent._starter._database._parsenumber(BA.NumberToString(_rs.GetInt2((int) (7)))))+BA.ObjectToString(Common.Chr((int) (15))));
 }
_rs.Close();
return _resstrb.ToString();
}
/**
 * The decoded input is chr 5 separated: order id, source flag and a waiter name.
 * Double.parseDouble throws on a non-numeric id, which the dispatcher catches. An order with no
 * positive table is simply marked delivered. Otherwise _markparagdone runs, and "-1" is returned
 * when the order was already delivered.
 */
public static String  _execparag(Servlet.ServletRequestWrapper _req) throws Exception{
String _in = "";
long _paragid = 0L;
String _pdaapo = "";
String _ip = "";
int _trapezi = 0;
String _msg = "";
_in = mostCurrent._general._decodestring(processBA,_req.GetParameter(""));
_paragid = (long) (Double.parseDouble(mostCurrent._general._split(processBA,_in,BA.ObjectToString(Common.Chr((int) (5))),(long) (1))));
_pdaapo = mostCurrent._general._split(processBA,_in,BA.ObjectToString(Common.Chr((int) (5))),(long) (2));
_ip = mostCurrent._general._split(processBA,_in,BA.ObjectToString(Common.Chr((int) (5))),(long) (3));
_trapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select CodeTrapezi from foodparag where tguniquefield="+BA.NumberToString(_paragid))));
if (_trapezi<=0) { 
mostCurrent._starter._database._execute("UPDATE FoodParag SET paradosi = 1 WHERE TgUniqueField = "+BA.NumberToString(_paragid));
 }else {
if (_markparagdone((int) (_paragid))!=0) { 
return "-1";};
// When a name was given and the source flag is "0", a message naming the table is stored for that
// waiter. If the pasadoros setting names an existing waiter, the message goes to that waiter
// instead.
if ((_ip).equals(_emptytext) == false && (_pdaapo).equals("0")) { 
_msg = "\u0395\u039a\u03a4\u0395\u039b\u0395\u03a3\u0397 \u03a0\u0391\u03a1\u0391\u0393\u0393\u0395\u039b\u0399\u0391\u03a3 \u03a3\u03a4\u039f \u03a4\u03a1\u0391\u03a0\u0395\u0396\u0399: "+mostCurrent._starter._animastore._gettablename(_trapezi);
if (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from sales where upper(name)='"+escapeSql(mostCurrent._general._getsetting(processBA,"pasadoros").toUpperCase())+"'"))>0.0) { 
_ip = mostCurrent._general._getsetting(processBA,"pasadoros");};
mostCurrent._starter._database._execute("Update Sales Set CurPdaIP ='"+escapeSql(_msg)+"' Where upper(name)='"+escapeSql(_ip.toUpperCase())+"'");
 };
 };
// Source flag "0" returns the full list. Any other flag returns the list filtered by the given
// name.
if ((_pdaapo).equals("0")) { 
return _getparaglist(_emptytext);}
return _getparaglist(_ip);
}
/**
 * Returns -3, without writing, when the order is already delivered. Otherwise it sets paradosi to
 * 1, stores the second space-separated token of the formatted current date as TimeExec, and
 * returns 0.
 */
public static int  _markparagdone(int _code) throws Exception{
String _q = "";
_q = "Select paradosi From FoodParag Where TgUniqueField="+BA.NumberToString(_code);
if (mostCurrent._starter._database._istrue(mostCurrent._starter._database._getscalar(_q))) { 
return (int) (-3);};
String _update = "UPDATE FoodParag SET paradosi = 1, TimeExec = '"+mostCurrent._general._split(processBA,DateTime.Date(DateTime.getNow())," ",(long) (2))+"'  WHERE TgUniqueField = "+BA.NumberToString(_code);
mostCurrent._starter._database._execute(_update);
return (int) (0);
}
/**
 * Field 2 is the waiter and field 4 the all-tables flag. The same waiter limit as _sendparag
 * applies. When the limit blocks, only a toast is shown and nothing is saved, but the statuses are
 * still returned.
 */
public static String  _exoflisi(String _code) throws Exception{
String _str = "";
String _exoflsal = "";
_exoflsal = mostCurrent._general._split(processBA,_code,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
_str = mostCurrent._general._split(processBA,_code,BA.ObjectToString(Common.Chr((int) (15))),(long) (4));
if (mostCurrent._starter._exoflc1.getSize()==mostCurrent._starter._nexoflpass && mostCurrent._starter._exoflc1.ContainsKey(_exoflsal)==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Υπέρβαση του ορίου των "+BA.NumberToString(mostCurrent._starter._nexoflpass)+" σερβιτόρων!"),Common.True);
 }else {
_saveexoflisi(_code);
if (mostCurrent._starter._exoflc1.ContainsKey(_exoflsal)==Common.False) { 
mostCurrent._starter._exoflc1.Put((Object)(_exoflsal),(Object)(_exoflsal));};
 };
if ((_str).equals("1")) { 
return mostCurrent._starter._animastore._gettablestatuses("");}
return mostCurrent._starter._animastore._gettablestatuses(_exoflsal);
}
/**
 * Fields 1, 2, 3, 5 and 6 give table, waiter, counter, discount and note. A discount strictly
 * between 0 and 100 is applied unless the table is −1.
 */
public static String  _saveexoflisi(String _codes) throws Exception{
int _trapezi = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1))));
String _sales = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
String _counterfield = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (3));
float _discount = (float) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (5))));
String _notetext = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (6)).trim();
if (_discount>0.0F && _discount<100.0F && _trapezi!=-1) { 
_applypayinfo(_trapezi,_discount);};
String _takeaway = _trapezi == -1 ? "" : "";
String _note = (_notetext).equals("") ? "|" : _notetext;
String _record = BA.NumberToString(_trapezi)+_detaildelimiter+_sales+"\\"+_detaildelimiter+_counterfield+_detaildelimiter+_detaildelimiter+BA.NumberToString(mostCurrent._starter._animastore._getpellianid())+_detaildelimiter+_detaildelimiter+_takeaway+_detaildelimiter+_detaildelimiter+_detaildelimiter+_detaildelimiter+_note+_detaildelimiter+_itemdelimiter;
String _check = BA.NumberToString(_trapezi)+_detaildelimiter+_detaildelimiter+"0"+_detaildelimiter;
// The record is added only when animastore reports a FoodParag entry for the table. A non-empty
// part 2 of the add reply stops there. Otherwise, with NoCheckForPay, the table is paid with an
// empty list.
if (mostCurrent._starter._animastore.hasFoodParag(_check)) { 
String _res = mostCurrent._starter._animastore._addtogallestxt(_record,"");
if ((mostCurrent._general._getpart(processBA,_res,(long) (2))).equals("") == false) { 
return "";};
if (mostCurrent._starter._database._istrue(mostCurrent._general._getsetting(processBA,"NoCheckForPay"))) { 
_saveparag((int) (mostCurrent._starter._database._parsenumber(BA.NumberToString(_trapezi))),_sales,_emptytext);};
 };
return "";
}
/**
 * Runs _exoflisi. Unless it returns "-1", the table status for field 1 is recomputed. The tables
 * screen is refreshed in both cases.
 */
public static String  _recordexoflisi(String _codes) throws Exception{
if ((_exoflisi(_codes)).equals("-1") == false) { 
mostCurrent._starter._animastore._updatetablestatus((int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1)))));
 };
_refreshtables();
return "";
}
/**
 * Takeaway order. Chr 15 field 1 holds the header and ds (chr 10 parts 1 and 2). Field 2 holds chr
 * 7 separated lines, each with chr 10 parts: product code, description, price and quantity. Every
 * code is resolved to a product id before anything is written, and any unknown code returns "-1".
 */
public static String  _exoflisitakeaway(String _codes) throws Exception{
tgappenddata _adddata = null;
String _zcodes = "";
String _zcodeshead = "";
short _ds = 0;
String _pelatestr = "";
int _counter = 0;
int _pelatescode = 0;
int[] _fields = null;
String _dscodes = "";
double _total = 0;
_adddata = new tgappenddata();
_zcodes = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (1));
_zcodeshead = mostCurrent._general._split(processBA,_zcodes,_recorddelimiter,(long) (1));
_ds = (short) (int) (mostCurrent._starter._database._parsenumber(mostCurrent._general._split(processBA,_zcodes,_recorddelimiter,(long) (2))));
_pelatestr = mostCurrent._general._split(processBA,_codes,BA.ObjectToString(Common.Chr((int) (15))),(long) (2));
_counter = mostCurrent._starter._animastore._getpellianid();
// The customer code is minus (highest Pelates id + 1). For example, a highest id of 41 gives −42,
// which serves as both CodeTrapezi and Counter for the new rows.
_pelatescode = (int) (-mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("Select Max(TgUniqueField) + 1 From Pelates")));
short _count = (short) mostCurrent._general._counttokens(processBA,_pelatestr,BA.ObjectToString(Common.Chr((int) (7))));
if (_count==0) { 
return "-1";};
// Sized count+1 so the loops can use indexes 1 through count.
_fields = new int[(int) (_count+1)];
boolean _noproduct = false;
for (int _i = 1; _i <= _count; _i++) {
String _s = mostCurrent._general._split(processBA,_pelatestr,BA.ObjectToString(Common.Chr((int) (7))),(long) (_i));
String _code = mostCurrent._general._split(processBA,_s,_recorddelimiter,(long) (1));
_fields[_i] = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select TgUniqueField from products where code='"+escapeSql(_code)+"'")));
if (_fields[_i]==0) { 
_noproduct = Common.True;};
 }
if (_noproduct) { 
return "-1";};
_adddata = mostCurrent._starter._database._newappenddata("FoodParag");
_dscodes = "";
_total = 0.0;
for (int _i = 1; _i <= _count; _i++) {
String _exoflss = mostCurrent._general._split(processBA,_pelatestr,BA.ObjectToString(Common.Chr((int) (7))),(long) (_i));
String _descr = mostCurrent._general._split(processBA,_exoflss,_recorddelimiter,(long) (2));
double _price = Double.parseDouble(mostCurrent._general._split(processBA,_exoflss,_recorddelimiter,(long) (3)));
double _quan = Double.parseDouble(mostCurrent._general._split(processBA,_exoflss,_recorddelimiter,(long) (4)));
String _s = _descr+_detaildelimiter+mostCurrent._starter._animastore._formatamountcomma(_price,(short) (2))+_detaildelimiter+mostCurrent._starter._animastore._formatamountcomma(_quan,(short) (1))+_detaildelimiter;
if (_dscodes.length()==0) { 
_dscodes = _s;}
else {
_dscodes = _dscodes+_itemdelimiter+_s;};
_adddata._newrow();
_adddata._putvalue("ProductID",(Object)(_fields[_i]));
_adddata._putvalue("CodeTrapezi",(Object)(_pelatescode));
_adddata._putvalue("Counter",(Object)(_pelatescode));
_adddata._putvalue("Description",(Object)(_descr));
_adddata._putvalue("Price",(Object)(_price));
_adddata._putvalue("Quantity",(Object)(_quan));
_adddata._saverow();
_total += _price*_quan;
 }
String _totaltext = mostCurrent._starter._animastore._formatamountcomma(_total,(short) (2));
String _record = BA.NumberToString(_pelatescode)+_detaildelimiter+_zcodeshead+"\\"+_detaildelimiter+BA.NumberToString(_ds)+_detaildelimiter+_emptytext+_detaildelimiter+BA.NumberToString(_counter)+_detaildelimiter+_totaltext+"|"+mostCurrent._starter._animastore._formatamountcomma(_total,(short) (2))+_detaildelimiter+""+BA.NumberToString(_pelatescode)+_detaildelimiter+_detaildelimiter+_detaildelimiter+_detaildelimiter+"|"+_detaildelimiter+_itemdelimiter+_dscodes;
String _res = mostCurrent._starter._animastore._addtogallestxt(_record,_emptytext);
if ((_res).equals("-1")) { 
return "-1";};
// A ds of −1 appends the part of the add reply starting at index 3 after "1" and chr 15. Otherwise
// only "1" and chr 15 are returned.
if (_ds==Double.parseDouble("-1")) { 
return "1"+BA.ObjectToString(Common.Chr((int) (15)))+mostCurrent._general._mid(processBA,_res,(int) (3),_res.length());}
return "1"+BA.ObjectToString(Common.Chr((int) (15)))+"";
}
/**
 * Reports a waiter's takings for the business date as text. Uncanceled orders on documents with
 * xrtamio 1 and akirotiko 0 are summed as fpa + poso, split into cash (idcard 0) and card (idcard
 * 1). An unknown waiter gives _emptyresult.
 */
public static String  _showservicetotal(Servlet.ServletRequestWrapper _req) throws Exception{
String _sales = mostCurrent._general._decodestring(serverservice.processBA,_req.GetParameter(""));
int _salesid = (int) (mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar("select tguniquefield from sales where upper(name)='"+escapeSql(_sales.toUpperCase())+"'")));
if (_salesid==0) { 
return _emptyresult;};
String _cashquery = "select Sum(case when parastatika.xrtamio=1 And Orders.idcard = 0  then Orders.fpa + Orders.poso  else 0  end)  FROM Orders, Sales, Parastatika WHERE (Orders.NumOfSale=Sales.TgUniqueField)   AND (Orders.parastatiko = Parastatika.TgUniqueField)   AND (Orders.canceled=0) AND (parastatika.akirotiko=0) AND (Orders.numofsale="+BA.NumberToString(_salesid)+") ";
_cashquery = _cashquery+"  AND (Orders.datest= '"+mostCurrent._starter._animastore._getbusinessdate()+"') ";
String _cardquery = "select Sum(case when parastatika.xrtamio=1 And Orders.idcard = 1 then Orders.fpa + Orders.poso  else 0  end)  FROM Orders, Sales, Parastatika WHERE (Orders.NumOfSale=Sales.TgUniqueField)   AND (Orders.parastatiko = Parastatika.TgUniqueField)   AND (Orders.canceled=0) AND (parastatika.akirotiko=0) AND (Orders.numofsale="+BA.NumberToString(_salesid)+") ";
_cardquery = _cardquery+"  AND (Orders.datest= '"+mostCurrent._starter._animastore._getbusinessdate()+"') ";
String _cash = mostCurrent._general._formatamount(serverservice.processBA,BA.NumberToString(mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar(_cashquery))));
return ""+_sales+"' \u03c3\u03b5 \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ac \u03b5\u03af\u03bd\u03b1\u03b9 "+_cash+" \u03ba\u03b1\u03b9 \u03c3\u03b5 \u03ba\u03ac\u03c1\u03c4\u03b1 \u03b5\u03af\u03bd\u03b1\u03b9 "+mostCurrent._general._formatamount(serverservice.processBA,BA.NumberToString(mostCurrent._starter._database._parsenumber(mostCurrent._starter._database._getscalar(_cardquery))));
}
public static String  _totalapod(int _trapezi) throws Exception{
if ((mostCurrent._starter._animastore._gettotalapod(_trapezi)).equals("") == false) { 
mostCurrent._starter._animastore.printTableBill(_trapezi);};
return "";
}
/**
 * Start event handler. It does nothing, and the server is started in _service_create.
 */
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
	/**
	 * Returns null, so clients cannot bind to the service and it is only started.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
