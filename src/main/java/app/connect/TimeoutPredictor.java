/*
 * Holds the connect-timeout model's inputs in memory and refills them from the statistics
 * database. loadConnectTimeCache adds every table_connecttimeout row to a map ordered by start
 * time. loadLastStatus rebuilds a ConnectStatus from the last table_laststatus row. Both run under
 * lock, close their cursor and log failures instead of throwing. The two 24-slot arrays are
 * indexed by currentTimezoneIndex and are written as text through joinArray.
 */
package app.connect;

import android.database.Cursor;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.embedded.c_2;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the connect-timeout model knows: its three models, the thresholds they are read against,
 * each recorded connect, the last connect's conditions and the average connect time of each hour
 * of the day. Everything is read and changed under {@link #lock}.
 */
public final class TimeoutPredictor {
    public final Object lock = new Object();
    public c_2 model2s;
    public c_2 model4s;
    public c_2 modelFail;
    public int emuiVersionCode;
    /**
     * All three thresholds start at 0.5.
     */
    public float threshold2s = 0.5f;
    public float threshold4s = 0.5f;
    public float thresholdFail = 0.5f;
    public ConnectStatus lastStatus;
    /**
     * A TreeMap, so records iterate in rising start time and a repeated start time replaces the
     * earlier record; it is not thread-safe by itself, hence the lock.
     */
    public final Map<Long, ConnectTimeRecord> connectTimeRecords = new TreeMap<>();
    /**
     * Indexed by hour of day, 0 to 23, matching currentTimezoneIndex; timezoneCounts uses the same
     * slots.
     */
    public final int[] timezoneConnectTimes = new int[24];
    public final int[] timezoneCounts = new int[24];

    /** The slot of the hour of day it is now, 0 to 23. */
    public static int currentTimezoneIndex() {
        // Uses the device's default time zone, so the slot follows the local clock; for example,
        // 14:30 gives 14.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** The values comma-separated, as table_timezone keeps them. */
    public static String joinArray(int[] values) {
        StringBuilder builder = new StringBuilder();
        // For example, {3, 0, 7} gives "3,0,7", and an empty array gives an empty string.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    /**
     * Adds to the map without clearing it first, so a second call merges rows and keeps the later
     * value for equal start times.
     */
    public void loadConnectTimeCache() {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                cursor = ConnectTimeoutDbHelper.InstanceHolder.INSTANCE.query("table_connecttimeout", null, null, null, null);
                while (cursor.moveToNext()) {
                    long start = cursor.getLong(cursor.getColumnIndex("starttime"));
                    connectTimeRecords.put(start,
                            new ConnectTimeRecord(start, cursor.getLong(cursor.getColumnIndex("connecttime"))));
                }
            } catch (Throwable e) {
                // Any failure, including a failed query, is only logged, and the rows already
                // added stay in the map.
                Logger.e("TimeoutPredictor", "meet exception when loading connect times");
            } finally {
                IoUtils.close(cursor);
            }
        }
    }

    public void loadLastStatus() {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                cursor = ConnectTimeoutDbHelper.InstanceHolder.INSTANCE.query("table_laststatus", null, null, null, null);
                // Only the last row the cursor returns is read, with no ordering asked for; with
                // no rows, lastStatus keeps its previous value, which starts null.
                if (cursor.moveToLast()) {
                    ConnectStatus status = new ConnectStatus();
                    status.wifiSignalStrength = cursor.getInt(cursor.getColumnIndex("wifiSignalStrength"));
                    status.mobileSignalStrength = cursor.getInt(cursor.getColumnIndex("mobileSignalStrength"));
                    status.networkChange = cursor.getInt(cursor.getColumnIndex("networkChange"));
                    status.callStartNetworkType = cursor.getInt(cursor.getColumnIndex("callStartNetworkType"));
                    status.requestStartTime = cursor.getLong(cursor.getColumnIndex("rcReqStartTime"));
                    status.connectTime = cursor.getLong(cursor.getColumnIndex("connecttime"));
                    status.ttfb = cursor.getLong(cursor.getColumnIndex("ttfb"));
                    status.rsrq = cursor.getInt(cursor.getColumnIndex("csRsrq"));
                    status.rssnr = cursor.getInt(cursor.getColumnIndex("csRssnr"));
                    status.rssi = cursor.getInt(cursor.getColumnIndex("csRssi"));
                    // protocol is the only text column; the rest are ints or longs, matching
                    // ConnectStatus.
                    status.protocol = cursor.getString(cursor.getColumnIndex("protocol"));
                    status.networkType = cursor.getInt(cursor.getColumnIndex("networkType"));
                    // Assigned only after every column has been read, so a failed read leaves the
                    // old lastStatus in place.
                    lastStatus = status;
                }
            } catch (Throwable e) {
                Logger.e("TimeoutPredictor", "meet exception when loading the last status");
            } finally {
                IoUtils.close(cursor);
            }
        }
    }
}
