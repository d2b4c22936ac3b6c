// Stand-in for the B4A Network library's Socket (anywheresoftware.b4a.objects.SocketWrapper): a
// java.net.Socket that connects on a background thread and raises "<event>_connected(success)" on
// the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketWrapper {
    private String event;
    private volatile Socket socket;

    public void Initialize(String eventName) {
        event = eventName.toLowerCase(java.util.Locale.ROOT) + "_connected";
        socket = null;
    }

    /** Connects to host:port; timeout in ms, 0 = 30 seconds. */
    public void Connect(BA ba, String host, int port, int timeout) {
        Socket s = new Socket();
        socket = s;
        Thread t = new Thread(() -> {
            boolean success;
            try {
                // A timeout of 0 becomes 30000 ms here, unlike the B4A Socket, where 0 disables
                // the timeout.
                s.connect(new InetSocketAddress(host, port), timeout == 0 ? 30000 : timeout);
                success = true;
            } catch (IOException | RuntimeException e) {
                ba.setLastException(e);
                success = false;
            }
            boolean result = success;
            BA.handler.post(() -> ba.raiseEvent2(this, true, event, false, result));
        }, "SocketWrapper-connect");
        t.setDaemon(true);
        t.start();
    }

    public boolean getConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void Close() throws IOException {
        Socket s = socket;
        if (s != null)
            s.close();
    }
}
