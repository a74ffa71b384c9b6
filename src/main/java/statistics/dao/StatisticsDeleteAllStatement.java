package statistics.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A reusable delete of every row. SharedSQLiteStatement compiles it once and lends it out through
 * acquire and release.
 */
public final class StatisticsDeleteAllStatement extends SharedSQLiteStatement {
    public StatisticsDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "delete from t_statistics";
    }
}
