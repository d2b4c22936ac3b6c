// Stand-in for the B4A HttpUtils2 library class HttpJob: one HTTP GET run off the main thread; when it
// ends, "JobDone"(job) is raised on the target through CallSubDelayed2 (communicate._jobdone).
// It reaches only this machine (127.0.0.1/localhost): any other host, such as the licence server, is
// refused without a connection, as if unreachable, so that no run here calls an outside address.
package poseidon.animamenu.wireless;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class httpjob extends B4AClass.ImplB4AClass {
	/** The request of a job; only its timeout is set by the callers. */
	public static class _httprequest {
		int timeout = 30000;
		public void setTimeout(int ms) {
			timeout = ms;
		}
	}
public String _jobname = "";
public boolean _success = false;
public Object _target = null;
private _httprequest _req = null;
private byte[] _bytes = null;

public String  _initialize(BA _ba,String _name,Object _target1) throws Exception{
if (ba == null) ba = new BA(_ba, this, null, "poseidon.animamenu.wireless.httpjob");
_jobname = _name;
_target = _target1;
return "";
}
public String  _download(String _link) throws Exception{
_req = new _httprequest();
// Starts after the current event, so a timeout set right after this call still applies.
BA.handler.post(new Runnable() {
	public void run() {
		new Thread(new Runnable() {
			public void run() {
				_execute(_link);
			}
		}).start();
	}
});
return "";
}
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder sb = new StringBuilder(_link).append('?');
for (int i = 0; i + 1 < _parameters.length; i += 2) {
	if (i > 0) sb.append('&');
	sb.append(URLEncoder.encode(_parameters[i], "UTF-8")).append('=').append(URLEncoder.encode(_parameters[i + 1], "UTF-8"));
}
return _download(sb.toString());
}
public _httprequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring2(String _encoding) throws Exception{
return new String(_bytes == null ? new byte[0] : _bytes, _encoding);
}
public String  _release() throws Exception{
_bytes = null;
return "";
}
/** Worker thread: fetches the URL, then hands the job back to the main thread. */
private void _execute(String url) {
	boolean ok = false;
	byte[] data = null;
	HttpURLConnection con = null;
	try {
		String host = new URL(url).getHost();
		if (!host.equals("127.0.0.1") && !host.equals("localhost"))
			throw new java.net.ConnectException(host + " is not reachable from here");
		con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(_req.timeout);
		con.setReadTimeout(_req.timeout);
		int code = con.getResponseCode();
		if (code >= 200 && code < 300) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = con.getInputStream()) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			}
			data = out.toByteArray();
			ok = true;
		} else {
			BA.LogInfo("httpjob " + _jobname + ": HTTP " + code);
		}
	} catch (Exception e) {
		// Failures, both these and a non-2xx code above, are only logged in this stub, unlike
		// HttpJob, which also keeps the error text in its ErrorMessage field.
		BA.LogInfo("httpjob " + _jobname + ": " + e);
	} finally {
		if (con != null) con.disconnect();
	}
	final boolean fok = ok;
	final byte[] fdata = data;
	BA.handler.post(new Runnable() {
		public void run() {
			_success = fok;
			_bytes = fdata;
			Common.CallSubDelayed2(ba, _target, "JobDone", httpjob.this);
		}
	});
}
}
