/*
 * Keeps the column bindings in one place for the insert and update adapters and the row readers: 1
 * is id, 2 is name, 3 is status. read looks columns up by name, so it does not depend on the order
 * in which a query selects them.
 */
package statistics.dao;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.welsalia.statistics.db.entity.StatisticsEntity;

/**
 * Binds an entity's columns (id, name, status) and reads them back from a cursor row.
 */
final class StatisticsBinding {
    static void bind(SupportSQLiteStatement statement, StatisticsEntity entity) {
        statement.bindLong(1, entity.id);
        // A null name is bound as SQL NULL, and read turns NULL back into null.
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        statement.bindLong(3, entity.status);
    }

    static StatisticsEntity read(Cursor cursor) {
        StatisticsEntity entity = new StatisticsEntity();
        entity.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        // getColumnIndexOrThrow throws IllegalArgumentException when the query did not select the
        // column.
        int name = cursor.getColumnIndexOrThrow("name");
        entity.name = cursor.isNull(name) ? null : cursor.getString(name);
        entity.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        return entity;
    }
}
