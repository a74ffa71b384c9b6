package statistics.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welsalia.statistics.db.entity.StatisticsEntity;

/**
 * Deletes entities by id alone. bind fills the single placeholder, so the other fields play no
 * part, and an entity whose id matches no row leaves the table unchanged.
 */
public final class StatisticsDeletionAdapter extends EntityDeletionOrUpdateAdapter<StatisticsEntity> {
    public StatisticsDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM `t_statistics` WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, StatisticsEntity entity) {
        statement.bindLong(1, entity.id);
    }
}
