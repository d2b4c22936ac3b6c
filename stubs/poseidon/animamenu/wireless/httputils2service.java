// Stand-in for the B4A HttpUtils2 library's service module HttpUtils2Service: main initializes its
// globals; the requests themselves run in httpjob's own worker thread, so the service holds nothing else.
package poseidon.animamenu.wireless;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class httputils2service extends Service {
    public static Class<?> getObject() {
		return httputils2service.class;
	}
@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
