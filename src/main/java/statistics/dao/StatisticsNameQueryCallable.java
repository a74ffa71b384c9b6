package statistics.dao;

import androidx.room.RoomSQLiteQuery;

/**
 * Adds nothing to its parent. It reads every row of whatever query it is given.
 */
public final class StatisticsNameQueryCallable extends StatisticsListQueryCallable {
    public StatisticsNameQueryCallable(StatisticsDaoImpl dao, RoomSQLiteQuery query) {
        super(dao, query);
    }
}
