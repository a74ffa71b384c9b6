package statistics.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A reusable delete of one row by id. The caller binds the id to parameter 1 before executing, and
 * an id that matches no row deletes nothing.
 */
public final class StatisticsDeleteStatement extends SharedSQLiteStatement {
    public StatisticsDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "delete from t_statistics where id = ?";
    }
}
