// Stand-in for the XOM library wrapper (uk.co.martinpearman.b4a.xom.XOMElement) over nu.xom.Element.
package uk.co.martinpearman.b4a.xom;

import nu.xom.Element;

public class XOMElement {
    private final Element element;

    public XOMElement() {
        this(null);
    }

    XOMElement(Element element) {
        this.element = element;
    }

    /** The attribute's value; "" when the element has no such attribute. */
    public String GetAttributeValueByName(String name) {
        String value = element.getAttributeValue(name);
        return value == null ? "" : value;
    }

    public XOMElements GetChildElementsByName(String name) {
        return new XOMElements(element.getChildElements(name));
    }

    /** The first child element with this name; an empty wrapper (null inside) when there is none. */
    public XOMElement GetFirstChildElementByName(String name) {
        return new XOMElement(element.getFirstChildElement(name));
    }
}
