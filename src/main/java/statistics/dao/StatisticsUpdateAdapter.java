/*
 * Updates a row from an entity. Places 1 to 3 take the new id, name and status through the shared
 * binding, and the id again in place 4 picks the row. OR ABORT makes a conflicting update fail
 * instead of being skipped.
 */
package statistics.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welsalia.statistics.db.entity.StatisticsEntity;

public final class StatisticsUpdateAdapter extends EntityDeletionOrUpdateAdapter<StatisticsEntity> {
    public StatisticsUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "UPDATE OR ABORT `t_statistics` SET `id` = ?,`name` = ?,`status` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, StatisticsEntity entity) {
        StatisticsBinding.bind(statement, entity);
        statement.bindLong(4, entity.id);
    }
}
