// Stand-in for the XOM library wrapper (uk.co.martinpearman.b4a.xom.XOMDocument) over nu.xom.Document.
package uk.co.martinpearman.b4a.xom;

import nu.xom.Document;

public class XOMDocument {
    private final Document document;

    XOMDocument(Document document) {
        this.document = document;
    }

    public XOMElement getRootElement() {
        return new XOMElement(document.getRootElement());
    }
}
