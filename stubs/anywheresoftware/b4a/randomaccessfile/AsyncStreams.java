// Stand-in for the B4A RandomAccessFile library's AsyncStreams
// (anywheresoftware.b4a.randomaccessfile.AsyncStreams): reads the input stream on a background
// thread and raises "<event>_newdata(byte[])" on the main thread; Write queues bytes that a
// writer thread sends in order.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams {
    private static final byte[] CLOSE = new byte[0];
    private InputStream in;
    private OutputStream out;
    private volatile LinkedBlockingQueue<byte[]> queue;
    private volatile boolean closed;
    private boolean initialized;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        this.in = in;
        this.out = out;
        this.closed = false;
        this.initialized = true;
        String event = eventName.toLowerCase(java.util.Locale.ROOT) + "_newdata";
        if (in != null) {
            Thread reader = new Thread(() -> {
                byte[] buf = new byte[8192];
                try {
                    int n;
                    // When the stream ends or read fails, this thread just stops; the B4A
                    // AsyncStreams raises its Terminated or Error event then, and neither is
                    // raised here.
                    while (!closed && (n = in.read(buf)) >= 0) {
                        if (n == 0)
                            continue;
                        byte[] data = Arrays.copyOf(buf, n);
                        BA.handler.post(() -> ba.raiseEvent2(this, true, event, false, data));
                    }
                } catch (IOException ignored) {
                    // stream closed
                }
            }, "AsyncStreams-reader");
            reader.setDaemon(true);
            reader.start();
        }
        if (out != null) {
            LinkedBlockingQueue<byte[]> q = new LinkedBlockingQueue<>();
            queue = q;
            Thread writer = new Thread(() -> {
                try {
                    while (true) {
                        byte[] data = q.take();
                        if (data == CLOSE)
                            break;
                        out.write(data);
                        out.flush();
                    }
                } catch (IOException | InterruptedException ignored) {
                    // stream closed
                }
                // A failed write also ends without any event here, unlike B4A, which raises its
                // Error event.
                if (queue == q)
                    closed = true;
                closeStreams(in, out);
            }, "AsyncStreams-writer");
            writer.setDaemon(true);
            writer.start();
        }
    }

    public boolean IsInitialized() {
        return initialized;
    }

    /** Queues the bytes for writing; false when the streams are closed. */
    public boolean Write(byte[] data) {
        if (closed || queue == null)
            return false;
        queue.add(data.clone());
        return true;
    }

    /** Sends what is queued, then closes. */
    public void SendAllAndClose() {
        if (queue != null && !closed)
            queue.add(CLOSE);
        else
            Close();
    }

    public void Close() {
        closed = true;
        if (queue != null)
            queue.add(CLOSE);
        closeStreams(in, out);
    }

    private static void closeStreams(InputStream in, OutputStream out) {
        try {
            if (in != null)
                in.close();
        } catch (IOException ignored) {
        }
        try {
            if (out != null)
                out.close();
        } catch (IOException ignored) {
        }
    }
}
