/*
 * Turns each cursor row into an entity with StatisticsBinding.read, in the order the query returns
 * them. An empty result gives an empty list, never null.
 */
package statistics.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.welsalia.statistics.db.entity.StatisticsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a row query of the DAO and reads every row; the query is released afterwards.
 */
public class StatisticsListQueryCallable implements Callable<List<StatisticsEntity>> {
    private final StatisticsDaoImpl dao;
    private final RoomSQLiteQuery query;

    public StatisticsListQueryCallable(StatisticsDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<StatisticsEntity> call() {
        Cursor cursor = DBUtil.query(dao.getDatabase(), query, false, null);
        try {
            // Sized from the row count, so the list does not need to grow while rows are added.
            List<StatisticsEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(StatisticsBinding.read(cursor));
            }
            return result;
        } finally {
            // Both steps sit in finally, so a failed read still closes the cursor and returns the
            // query to Room's pool. The same query must not be run again after call.
            cursor.close();
            query.release();
        }
    }
}
