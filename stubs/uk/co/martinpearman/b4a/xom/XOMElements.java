// Stand-in for the XOM library wrapper (uk.co.martinpearman.b4a.xom.XOMElements) over nu.xom.Elements.
package uk.co.martinpearman.b4a.xom;

import nu.xom.Elements;

/**
 * Passes Size and indexed GetElement through to the wrapped nu.xom.Elements.
 */
public class XOMElements {
    private final Elements elements;

    public XOMElements() {
        this(null);
    }

    XOMElements(Elements elements) {
        this.elements = elements;
    }

    public XOMElement GetElement(int index) {
        return new XOMElement(elements.get(index));
    }

    public int Size() {
        return elements.size();
    }
}
