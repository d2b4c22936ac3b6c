// Stand-in for the B4X library class QRGenerator: renders a QR code of a text as a square bitmap,
// handing the encoding on to ZXing (com.google.zxing:core).
package poseidon.animamenu.wireless;

import android.graphics.Bitmap;
import android.graphics.Color;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;

public class qrgenerator extends B4AClass.ImplB4AClass {
public int _size = 0;

public String  _initialize(BA _ba,int _size1) throws Exception{
if (ba == null) ba = new BA(_ba, this, null, "poseidon.animamenu.wireless.qrgenerator");
_size = _size1;
return "";
}
/** The bitmap is size x size pixels (larger when the code needs more modules than size). */
public B4XViewWrapper.B4XBitmapWrapper  _create(String _text) throws Exception{
HashMap<EncodeHintType, Object> hints = new HashMap<>();
hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
BitMatrix m = new QRCodeWriter().encode(_text, BarcodeFormat.QR_CODE, Math.max(_size, 0), Math.max(_size, 0), hints);
int w = m.getWidth(), h = m.getHeight();
int[] px = new int[w * h];
for (int y = 0; y < h; y++)
	for (int x = 0; x < w; x++)
		px[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
Bitmap bmp = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
return (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), bmp);
}
}
