/*
 * Runs a single-value count query and returns the first column of the first row as an int, or 0
 * when no row comes back. The cursor is closed and the query released even when reading throws.
 */
package statistics.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class StatisticsCountQueryCallable implements Callable<Integer> {
    private final StatisticsDaoImpl dao;
    private final RoomSQLiteQuery query;

    public StatisticsCountQueryCallable(StatisticsDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() {
        Cursor cursor = DBUtil.query(dao.getDatabase(), query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // release hands the query back to Room's pool, so it must not be used after call.
            query.release();
        }
    }
}
