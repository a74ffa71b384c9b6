/*
 * SQLite helper over one records table. save writes the record's class name and its Gson JSON, and
 * query loads the rows of one class newest first and filters the decoded objects in memory. delete
 * removes a row by matching the class name and the exact JSON. All three methods lock on the
 * instance, so they run one at a time.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import java.util.ArrayList;
import java.util.List;

import dbquery.WhereClause;

/**
 * The editor's record store: each record is kept as JSON in the editor's database, under its
 * class name.
 */
public final class DataManager extends SQLiteOpenHelper {
    private final Gson gson = new Gson();

    public static final class Holder {
        /**
         * Created the first time Holder is touched, which class initialization does exactly once.
         */
        public static final DataManager INSTANCE = new DataManager(HVEEditorLibraryApplication.c);
    }

    public DataManager(Context context) {
        super(context, "hve_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The type column holds the class name, so rows of different record classes share the one
        // table.
        db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the record; returns its row id, -1 when it was not stored. */
    public synchronized Long save(Object record) {
        ContentValues values = new ContentValues();
        values.put("type", record.getClass().getName());
        values.put("json", gson.toJson(record));
        return getWritableDatabase().insert("records", null, values);
    }

    /** The records of the type that meet every condition, the latest saved first. */
    public synchronized <T> List<T> query(Class<T> type, List<WhereClause> conditions) {
        List<T> found = new ArrayList<>();
        // Filtering by type happens in SQL, but the WhereClause conditions run only after a row is
        // decoded, so every row of that type is read.
        try (Cursor cursor = getReadableDatabase().query("records", new String[] {"json"}, "type = ?",
            new String[] {type.getName()}, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                T record = gson.fromJson(cursor.getString(0), type);
                boolean matches = true;
                for (WhereClause condition : conditions) {
                    // An empty condition list leaves matches true, so every record of the type is
                    // returned.
                    matches &= condition.matches(record);
                }
                if (matches) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /** Removes the stored row that holds this record. */
    public synchronized void delete(Object record) {
        // Only one row goes: when several rows hold identical JSON, the newest of them, the one
        // with the highest id, is removed.
        getWritableDatabase().delete("records", "id = (SELECT MAX(id) FROM records WHERE type = ? AND json = ?)",
            new String[] {record.getClass().getName(), gson.toJson(record)});
    }
}
