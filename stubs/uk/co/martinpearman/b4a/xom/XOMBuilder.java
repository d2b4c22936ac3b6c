// Stand-in for the XOM library wrapper (uk.co.martinpearman.b4a.xom.XOMBuilder) over the real XOM
// (nu.xom.Builder): BuildFromString parses the text and raises "<event>_builddone(document, tag)"
// on the main thread, the document being null when the text could not be parsed.
package uk.co.martinpearman.b4a.xom;

import anywheresoftware.b4a.BA;
import java.io.StringReader;
import nu.xom.Builder;

public class XOMBuilder {
    private String event;

    public void Initialize(String eventName) {
        event = eventName.toLowerCase(java.util.Locale.ROOT) + "_builddone";
    }

    public void BuildFromString(BA ba, String xml, String baseUri, Object tag) {
        XOMDocument document;
        try {
            document = new XOMDocument(new Builder().build(new StringReader(xml), baseUri == null || baseUri.isEmpty() ? null : baseUri));
        } catch (Exception e) {
            ba.setLastException(e);
            document = null;
        }
        XOMDocument result = document;
        BA.handler.post(() -> ba.raiseEvent2(this, true, event, false, result, tag));
    }
}
