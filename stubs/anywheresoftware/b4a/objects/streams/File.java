// Stand-in for the B4A runtime's File (anywheresoftware.b4a.objects.streams.File) and its
// TextWriterWrapper: static file helpers over java.io, the app's assets (AssetManager) and content
// Uris (ContentResolver). getDirAssets() returns the pseudo folder that means "the APK assets";
// the core stand-in compares a folder with File.getDirAssets() to open assets.
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class File {
    private static final String ASSETS_DIR = "AssetsDir";
    private static final String CONTENT_DIR = "ContentDir";

    public static String getDirAssets() {
        return ASSETS_DIR;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    private static InputStream open(String dir, String fileName) throws IOException {
        if (ASSETS_DIR.equals(dir))
            return BA.applicationContext.getAssets().open(fileName);
        if (CONTENT_DIR.equals(dir)) {
            InputStream in = BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName));
            if (in == null)
                throw new IOException("cannot open " + fileName);
            return in;
        }
        return new FileInputStream(new java.io.File(dir, fileName));
    }

    public static boolean Exists(String dir, String fileName) {
        if (ASSETS_DIR.equals(dir) || CONTENT_DIR.equals(dir)) {
            try (InputStream in = open(dir, fileName)) {
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
        return new java.io.File(dir, fileName).exists();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
        try (InputStream in = open(dir1, file1);
             OutputStream out = new FileOutputStream(new java.io.File(dir2, file2))) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
        }
    }

    public static String GetText(String dir, String fileName) throws IOException {
        try (InputStream in = open(dir, fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                bytes.write(buf, 0, n);
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Names of the files in dir; an uninitialized List when the folder cannot be read. */
    public static List ListFiles(String dir) {
        List result = new List();
        // For the assets pseudo folder this finds no folder and gives an uninitialized List, while
        // the B4A File.ListFiles lists the assets.
        String[] names = new java.io.File(dir).list();
        if (names == null)
            return result;
        result.Initialize();
        for (String name : names)
            result.Add(name);
        return result;
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    /** Text writer over an OutputStream in a given charset. */
    public static class TextWriterWrapper {
        private BufferedWriter writer;

        public void Initialize2(OutputStream out, String charset) throws IOException {
            writer = new BufferedWriter(new OutputStreamWriter(out, charset));
        }

        public void WriteLine(String text) throws IOException {
            writer.write(text);
            writer.write('\n');
        }

        public void Flush() throws IOException {
            writer.flush();
        }
    }
}
