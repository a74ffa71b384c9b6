/*
 * Persists per-IP latency statistics as whole-table snapshots. saveLatencyStats replaces
 * table_latency with a map from IP to {average, count}. loadLatencyStats reads the table back into
 * a new map of the same shape. The two concurrent maps are not touched by these methods.
 */
package app.connect;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.hms.framework.common.IoUtils;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the connect statistics outlive the process: each IP's latency average and sample count
 * in the statistics database, and the IP records and counts the recorder starts from.
 */
public final class RecordStore {
    public final ConcurrentHashMap<String, AbstractMap.SimpleEntry<String, Integer>> ipRecords =
            new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Integer> ipCounts = new ConcurrentHashMap<>();

    public void saveLatencyStats(Map<String, int[]> stats) {
        ConnectTimeoutDbHelper db = ConnectTimeoutDbHelper.InstanceHolder.INSTANCE;
        // The delete and all inserts run in one transaction; only setTransactionSuccessful lets
        // endTransaction commit, so a failure partway through keeps the old rows.
        db.getWritableDatabase().beginTransaction();
        try {
            // The old rows are cleared first, so an IP missing from the map loses its stored
            // statistics, and an empty map empties the table.
            db.delete("table_latency", null, null);
            for (Map.Entry<String, int[]> entry : stats.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("ip", entry.getKey());
                // Each array needs at least two entries: index 0 is the average and index 1 the
                // count. For example, {120, 5} stores an average of 120 over 5 samples; a shorter
                // array throws and rolls the whole save back.
                values.put("average", entry.getValue()[0]);
                values.put("count", entry.getValue()[1]);
                db.insert("table_latency", values);
            }
            db.getWritableDatabase().setTransactionSuccessful();
        } finally {
            db.getWritableDatabase().endTransaction();
        }
    }

    /**
     * Returns a new map on every call; an empty table gives an empty map, and ip being the primary
     * key rules out duplicate keys.
     */
    public ConcurrentHashMap<String, int[]> loadLatencyStats() {
        ConcurrentHashMap<String, int[]> stats = new ConcurrentHashMap<>();
        Cursor cursor = ConnectTimeoutDbHelper.InstanceHolder.INSTANCE.query("table_latency", null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                stats.put(cursor.getString(cursor.getColumnIndex("ip")), new int[] {
                        cursor.getInt(cursor.getColumnIndex("average")),
                        cursor.getInt(cursor.getColumnIndex("count"))});
            }
        } finally {
            // Closed in finally, so the cursor is released even when a read throws.
            IoUtils.close(cursor);
        }
        return stats;
    }
}
