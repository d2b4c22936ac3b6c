// Stand-in for the B4A HttpServer library (anywheresoftware.b4a.objects.HttpServer): a small
// HTTP/1.0 server on a java.net.ServerSocket. Each request is parsed (query and form parameters,
// URL-decoded as UTF-8), "<event>_handlerequest(request, response)" is raised on the main thread,
// and what the handler sent is written back.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpServer {
    private BA ba;
    private String event;
    private volatile ServerSocket serverSocket;
    private volatile Thread acceptor;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(java.util.Locale.ROOT) + "_handlerequest";
    }

    public void Start(int port) throws IOException {
        ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new InetSocketAddress(port));
        serverSocket = ss;
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Thread w = new Thread(() -> serve(s), "HttpServer-request");
                    w.setDaemon(true);
                    w.start();
                } catch (IOException e) {
                    // closed by Stop
                }
            }
        }, "HttpServer-" + port);
        t.setDaemon(true);
        acceptor = t;
        t.start();
    }

    public void Stop() {
        ServerSocket ss = serverSocket;
        serverSocket = null;
        try {
            if (ss != null)
                ss.close();
            // the port is free only once the accept that was waiting on it has returned
            if (acceptor != null)
                acceptor.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n')
            if (c != '\r')
                line.write(c);
        if (c < 0 && line.size() == 0)
            return null;
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void parseParameters(String text, HashMap<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.putIfAbsent(decode(name), decode(value));
        }
    }

    /** URL-decodes as UTF-8; text that is not valid UTF-8 is read as iso-8859-7 (Greek). */
    private static String decode(String raw) {
        try {
            // raw bytes arrive as ISO-8859-1 chars; give them back their bytes first
            String text = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(text, "UTF-8");
            if (value.indexOf('\uFFFD') >= 0)
                value = URLDecoder.decode(new String(raw.getBytes(StandardCharsets.ISO_8859_1), "ISO-8859-7"), "ISO-8859-7");
            return value;
        } catch (Exception e) {
            return raw; // malformed escapes: keep the raw text
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null)
                return;
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int contentLength = 0;
            String contentType = "";
            String header;
            while ((header = readLine(in)) != null && !header.isEmpty()) {
                int colon = header.indexOf(':');
                if (colon < 0)
                    continue;
                String name = header.substring(0, colon).trim().toLowerCase(java.util.Locale.ROOT);
                String value = header.substring(colon + 1).trim();
                if (name.equals("content-length"))
                    contentLength = Integer.parseInt(value);
                else if (name.equals("content-type"))
                    contentType = value.toLowerCase(java.util.Locale.ROOT);
            }
            HashMap<String, String> params = new HashMap<>();
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            if (q >= 0)
                parseParameters(target.substring(q + 1), params);
            if (contentLength > 0) {
                byte[] body = new byte[contentLength];
                int read = 0, n;
                while (read < contentLength && (n = in.read(body, read, contentLength - read)) > 0)
                    read += n;
                if (contentType.startsWith("application/x-www-form-urlencoded"))
                    parseParameters(new String(body, 0, read, StandardCharsets.ISO_8859_1), params);
            }
            Servlet.ServletRequestWrapper req = new Servlet.ServletRequestWrapper(path, params);
            Servlet.ServletResponseWrapper resp = new Servlet.ServletResponseWrapper();
            CountDownLatch done = new CountDownLatch(1);
            BA.handler.post(() -> {
                try {
                    ba.raiseEvent2(null, true, event, false, req, resp);
                } finally {
                    done.countDown();
                }
            });
            boolean answered = done.await(120, TimeUnit.SECONDS);
            byte[] body = resp.body.toString().getBytes(StandardCharsets.UTF_8);
            // The status and headers are fixed in this stub: 200, or 503 once the handler has run
            // past 120 seconds, and always text/html in UTF-8 with Connection close. The library's
            // ServletResponse instead lets the handler set its own Status and ContentType.
            String head = (answered ? "HTTP/1.0 200 OK" : "HTTP/1.0 503 Service Unavailable")
                    + "\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n";
            OutputStream out = s.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException | InterruptedException | RuntimeException e) {
            // the client went away or sent a malformed request: drop the connection
        }
    }
}
