// Stand-in for the B4A StringUtils library (anywheresoftware.b4a.objects.StringUtils): Base64
// encoding and decoding over java.util.Base64.
package anywheresoftware.b4a.objects;

public class StringUtils {
    public String EncodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public byte[] DecodeBase64(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
