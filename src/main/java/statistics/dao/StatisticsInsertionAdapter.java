/*
 * Inserts or replaces a row from an entity through the shared binding. nullif(?, 0) turns an id of
 * 0 into NULL, so SQLite assigns a new id. For example, id 0 yields a fresh row, while id 5
 * replaces row 5 if it exists.
 */
package statistics.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welsalia.statistics.db.entity.StatisticsEntity;

public final class StatisticsInsertionAdapter extends EntityInsertionAdapter<StatisticsEntity> {
    public StatisticsInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `t_statistics` (`id`,`name`,`status`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, StatisticsEntity entity) {
        StatisticsBinding.bind(statement, entity);
    }
}
