// Stand-in for the B4A HttpServer library's Servlet request/response wrappers
// (anywheresoftware.b4a.objects.Servlet): one HTTP request as parsed by the stand-in HttpServer,
// and the text the handler sends back.
package anywheresoftware.b4a.objects;

import java.util.HashMap;

public class Servlet {

    public static class ServletRequestWrapper {
        final String uri;
        final HashMap<String, String> parameters;

        ServletRequestWrapper(String uri, HashMap<String, String> parameters) {
            this.uri = uri;
            this.parameters = parameters;
        }

        /** The path of the request, without the query string (e.g. "/$Command()"). */
        public String getRequestURI() {
            return uri;
        }

        /** The query or form parameter; "" when it is absent. */
        public String GetParameter(String name) {
            String value = parameters.get(name);
            return value == null ? "" : value;
        }
    }

    public static class ServletResponseWrapper {
        final StringBuilder body = new StringBuilder();

        public void SendString(String text) {
            body.append(text);
        }
    }
}
