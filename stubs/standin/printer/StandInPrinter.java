// Stand-in for a printer device (no B4A class): a network printer is a TCP listener on 127.0.0.1
// that keeps every byte it receives (start(port), getReceived(), stop()); a Bluetooth printer is the
// same store registered under a MAC address (startBluetooth(mac)), reached by the stand-in Serial.
package standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;

public class StandInPrinter {
    private static final ConcurrentHashMap<String, StandInPrinter> BLUETOOTH = new ConcurrentHashMap<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile ServerSocket server;
    private volatile Thread acceptor;
    private final java.util.Set<Socket> connections = ConcurrentHashMap.newKeySet();

    /** Listens on 127.0.0.1:port; every connection's bytes are kept. */
    public void start(int port) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        server = ss;
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    connections.add(s);
                    Thread r = new Thread(() -> read(s), "StandInPrinter-conn");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    // closed by stop
                }
            }
        }, "StandInPrinter-" + port);
        t.setDaemon(true);
        acceptor = t;
        t.start();
    }

    private void read(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                receive(buf, 0, n);
        } catch (IOException ignored) {
            // connection dropped
        }
    }

    /** Registers a Bluetooth printer under this MAC address and returns it. */
    public static StandInPrinter startBluetooth(String mac) {
        StandInPrinter p = new StandInPrinter();
        BLUETOOTH.put(mac.trim().toUpperCase(java.util.Locale.ROOT), p);
        return p;
    }

    /** The Bluetooth printer registered under this MAC address, or null. */
    public static StandInPrinter bluetooth(String mac) {
        return BLUETOOTH.get(mac.trim().toUpperCase(java.util.Locale.ROOT));
    }

    public void receive(byte[] data, int offset, int length) {
        synchronized (received) {
            received.write(data, offset, length);
        }
    }

    /** All bytes received so far. */
    public byte[] getReceived() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** Stops listening and drops the open connections (and unregisters a Bluetooth printer). */
    public void stop() {
        BLUETOOTH.values().remove(this);
        try {
            if (server != null)
                server.close();
            // the port is free only once the accept that was waiting on it has returned
            if (acceptor != null)
                acceptor.join(5000);
            for (Socket s : connections)
                s.close();
        } catch (IOException | InterruptedException ignored) {
        }
        connections.clear();
        server = null;
    }
}
