// Stand-in for agraham's ByteConverter library
// (anywheresoftware.b4a.agraham.byteconverter.ByteConverter): text <-> bytes in a named charset and
// bytes as hex text.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;

public class ByteConverter {
    public String HexFromBytes(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data)
            sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    public byte[] StringToBytes(String text, String charset) throws UnsupportedEncodingException {
        return text.getBytes(charset);
    }
}
