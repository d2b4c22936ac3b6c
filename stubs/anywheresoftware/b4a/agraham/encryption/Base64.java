// Stand-in for agraham's Base64 library (anywheresoftware.b4a.agraham.encryption.Base64): text in a
// given charset encoded as Base64, over java.util.Base64.
package anywheresoftware.b4a.agraham.encryption;

import java.io.UnsupportedEncodingException;

public class Base64 {
    public String EncodeStoS(String text, String charset) throws UnsupportedEncodingException {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(charset));
    }
}
