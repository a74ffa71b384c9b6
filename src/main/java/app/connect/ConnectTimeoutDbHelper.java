/*
 * An SQLiteOpenHelper over a single database file, built from the app context that ContextHolder
 * holds and shared through the holder instance. onCreate makes all five tables the first time the
 * file is opened. insert, delete and query are thin wrappers that fetch the writable or readable
 * database on every call. RecordStore also reaches getWritableDatabase directly to wrap its writes
 * in a transaction.
 */
package app.connect;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hms.framework.common.ContextHolder;

/**
 * The kit's own statistics database: the last good IP of each domain ({@code table_record}) and
 * the connect latency of each IP ({@code table_latency}); for the connect-timeout model, each
 * recorded connect ({@code table_connecttimeout}), the last one's conditions
 * ({@code table_laststatus}) and the hourly averages ({@code table_timezone}).
 */
public final class ConnectTimeoutDbHelper extends SQLiteOpenHelper {
    private ConnectTimeoutDbHelper() {
        // Version 1, and onUpgrade does nothing: a schema change needs a higher version and
        // upgrade steps, or existing installs keep their old tables.
        super(ContextHolder.getAppContext(), "networkkit_status.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // domain and ip are primary keys, so inserting a second row for the same key fails (insert
        // returns -1) instead of overwriting it.
        db.execSQL("CREATE TABLE table_record (domain TEXT PRIMARY KEY, ip TEXT, count INTEGER)");
        db.execSQL("CREATE TABLE table_latency (ip TEXT PRIMARY KEY, average INTEGER, count INTEGER)");
        // This table has no key, so one start time can be stored twice; TimeoutPredictor's map
        // keeps the last such row it reads.
        db.execSQL("CREATE TABLE table_connecttimeout (starttime INTEGER, connecttime INTEGER, ttfb INTEGER)");
        // The column names differ from ConnectStatus's fields (rcReqStartTime, csRsrq, csRssnr,
        // csRssi); loadLastStatus maps each column to its field by name.
        db.execSQL("CREATE TABLE table_laststatus (wifiSignalStrength INTEGER, mobileSignalStrength INTEGER,"
                + " networkChange INTEGER, callStartNetworkType INTEGER, rcReqStartTime INTEGER,"
                + " connecttime INTEGER, ttfb INTEGER, csRsrq INTEGER, csRssnr INTEGER, csRssi INTEGER,"
                + " protocol TEXT, networkType INTEGER)");
        // Each array is stored as one comma-joined string, in the form TimeoutPredictor.joinArray
        // produces.
        db.execSQL("CREATE TABLE table_timezone (timezoneArray TEXT, timezoneCountArray TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
        return getWritableDatabase().insert(table, null, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row; the return value is the number of rows deleted.
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String orderBy) {
        // Does no grouping or having; the caller must close the returned cursor.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * The holder idiom creates the helper on first access to INSTANCE, so ContextHolder must
     * already hold the app context by then.
     */
    public static final class InstanceHolder {
        public static final ConnectTimeoutDbHelper INSTANCE = new ConnectTimeoutDbHelper();
    }
}
