// Stand-in for the B4A library class FileProvider: a folder shared with other apps (files dir + "/shared")
// and content Uris for its files, served by the nested ContentProvider `fileprovider$provider`
// (manifest: authority "poseidon.animamenu.wireless.provider", not exported, grantUriPermissions).
package poseidon.animamenu.wireless;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class fileprovider extends B4AClass.ImplB4AClass {
	public static final String AUTHORITY = "poseidon.animamenu.wireless.provider";

	static File sharedDir(Context ctx) {
		File f = new File(ctx.getFilesDir(), "shared");
		f.mkdirs();
		return f;
	}

	/** Serves the files of the shared folder, read only, to apps granted the Uri. */
	public static class provider extends ContentProvider {
		/**
		 * This provider does not check its manifest entry, unlike androidx FileProvider, which
		 * throws a SecurityException when it is exported or does not grant Uri permissions.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}
		private File fileOf(Uri uri) throws FileNotFoundException {
			File dir = sharedDir(getContext());
			String name = uri.getLastPathSegment();
			if (name == null) throw new FileNotFoundException(uri.toString());
			File f = new File(dir, name);
			try {
				if (!f.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile())) throw new FileNotFoundException(uri.toString());
			} catch (IOException e) {
				throw new FileNotFoundException(uri.toString());
			}
			return f;
		}
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The mode argument is ignored and the file always opens read only, unlike androidx
			// FileProvider, which honours write modes such as "w" or "rw".
			return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
		}
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			File f;
			try {
				f = fileOf(uri);
			} catch (FileNotFoundException e) {
				return null;
			}
			String[] cols = projection != null ? projection : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
			MatrixCursor c = new MatrixCursor(cols, 1);
			Object[] row = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) {
				if (OpenableColumns.DISPLAY_NAME.equals(cols[i])) row[i] = f.getName();
				else if (OpenableColumns.SIZE.equals(cols[i])) row[i] = f.length();
			}
			c.addRow(row);
			return c;
		}
		@Override
		public String getType(Uri uri) {
			String name = uri.getLastPathSegment();
			int dot = name == null ? -1 : name.lastIndexOf('.');
			String t = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
			return t != null ? t : "application/octet-stream";
		}
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			throw new UnsupportedOperationException("read only");
		}
		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			// Delete always throws here, unlike androidx FileProvider, which deletes the file and
			// returns 1, or 0 when it could not.
			throw new UnsupportedOperationException("read only");
		}
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			throw new UnsupportedOperationException("read only");
		}
	}
public String _directory = "";

public String  _initialize(BA _ba) throws Exception{
if (ba == null) ba = new BA(_ba, this, null, "poseidon.animamenu.wireless.fileprovider");
_directory = sharedDir(BA.applicationContext).getAbsolutePath();
return "";
}
/** Content Uri of a file in the shared folder; the receiving app needs the read-grant flag on the intent. */
public Object  _geturi(String _filename) throws Exception{
return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(_filename).build();
}
}
