// Stand-in for the B4A runtime's SQL library (anywheresoftware.b4a.sql.SQL and SQL.CursorWrapper):
// a thin layer over android.database.sqlite.SQLiteDatabase and android.database.Cursor.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens (dir, fileName); creates the file when createIfNecessary is true, else fails if it is missing. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    public void ExecNonQuery(String sql) {
        db.execSQL(sql);
    }

    public void ExecNonQuery2(String sql, List args) {
        Object[] values = new Object[args == null ? 0 : args.getSize()];
        for (int i = 0; i < values.length; i++)
            values[i] = args.Get(i);
        db.execSQL(sql, values);
    }

    public Cursor ExecQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    /** Query with "?" placeholders bound from args. */
    public Cursor ExecQuery2(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    /** First column of the first row as text; null when there is no row. */
    public String ExecQuerySingleResult(String sql) {
        return ExecQuerySingleResult2(sql, null);
    }

    /** ExecQuerySingleResult with "?" placeholders bound from args. */
    public String ExecQuerySingleResult2(String sql, String[] args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void BeginTransaction() {
        db.beginTransaction();
    }

    public void TransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void EndTransaction() {
        db.endTransaction();
    }

    public void Close() {
        if (db != null)
            db.close();
        db = null;
    }

    /** Wraps an android Cursor; IsInitialized is false while it wraps null. */
    public static class CursorWrapper {
        private Cursor cursor;

        public void setObject(Cursor c) {
            cursor = c;
        }

        public boolean IsInitialized() {
            return cursor != null;
        }

        /** Column index by name; "A.Paid" also finds the result column "Paid". */
        private int index(String name) {
            int i = cursor.getColumnIndex(name);
            if (i < 0 && name.indexOf('.') >= 0)
                i = cursor.getColumnIndex(name.substring(name.lastIndexOf('.') + 1));
            if (i < 0)
                throw new IllegalArgumentException("column not found: " + name);
            return i;
        }

        public int getRowCount() {
            return cursor.getCount();
        }

        public int getColumnCount() {
            return cursor.getColumnCount();
        }

        public String GetColumnName(int index) {
            return cursor.getColumnName(index);
        }

        public void setPosition(int row) {
            cursor.moveToPosition(row);
        }

        public int getPosition() {
            return cursor.getPosition();
        }

        public String GetString(String column) {
            return cursor.getString(index(column));
        }

        public String GetString2(int index) {
            return cursor.getString(index);
        }

        public int GetInt(String column) {
            return cursor.getInt(index(column));
        }

        public int GetInt2(int index) {
            return cursor.getInt(index);
        }

        public Double GetDouble(String column) {
            return cursor.getDouble(index(column));
        }

        public Double GetDouble2(int index) {
            return cursor.getDouble(index);
        }

        public void Close() {
            if (cursor != null)
                cursor.close();
        }
    }
}
