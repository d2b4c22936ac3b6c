// Stand-in for the B4A Serial library (anywheresoftware.b4a.objects.Serial, Bluetooth SPP): there is
// no Bluetooth here, so Connect(mac) reaches the stand-in printer registered under that address
// (standin.printer.StandInPrinter.startBluetooth) and raises "<event>_connected(success)" on the main
// thread. Bytes written to the output stream are kept by that printer; the input stream stays
// empty until Disconnect.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import standin.printer.StandInPrinter;

public class Serial {
    private String event;
    private InputStream in;
    private OutputStream out;

    public void Initialize(String eventName) {
        event = eventName.toLowerCase(java.util.Locale.ROOT) + "_connected";
    }

    public void Connect(BA ba, String mac) {
        // The printer is looked up at once and nothing is opened, while the B4A Serial opens a
        // Bluetooth socket on a background thread.
        StandInPrinter device = StandInPrinter.bluetooth(mac);
        if (device != null) {
            in = new WaitingInput();
            out = new OutputStream() {
                @Override
                public void write(int b) {
                    device.receive(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    device.receive(b, off, len);
                }
            };
        }
        boolean success = device != null;
        BA.handler.post(() -> ba.raiseEvent2(this, true, event, false, success));
    }

    public void Disconnect() throws IOException {
        if (in != null)
            in.close();
        in = null;
        // The output stream is only dropped, not closed, while Disconnect in B4A closes the
        // Bluetooth connection.
        out = null;
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /** A device that never answers: read blocks until the stream is closed. */
    private static class WaitingInput extends InputStream {
        private boolean closed;

        @Override
        public synchronized int read() throws IOException {
            while (!closed) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return -1;
        }

        @Override
        public synchronized void close() {
            closed = true;
            notifyAll();
        }
    }
}
