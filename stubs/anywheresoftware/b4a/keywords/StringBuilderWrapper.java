// Stand-in for the B4A runtime's StringBuilder (StringBuilderWrapper) over java.lang.StringBuilder.
package anywheresoftware.b4a.keywords;

/**
 * Lacks B4A StringBuilder's Insert and Remove.
 */
public class StringBuilderWrapper {
    private StringBuilder sb;

    public void Initialize() {
        sb = new StringBuilder();
    }

    public StringBuilderWrapper Append(String text) {
        sb.append(text);
        return this;
    }

    public int getLength() {
        return sb.length();
    }

    public String ToString() {
        return sb.toString();
    }
}
