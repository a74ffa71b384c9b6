/*
 * Base class for hand-written DAOs. Subclasses supply row reading, value binding and key access,
 * while this class builds the SQL for storing and filtering from the TableConfig's table name and
 * column list.
 */
package dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import daoconfig.TableConfig;
import database.SqlStatement;
import ym.QueryParam;

/**
 * Reads and writes one entity type in its table: subclasses read a row and bind an entity's
 * values in the table's column order.
 */
public abstract class BaseDao<T, K> {
    public final TableConfig config;

    public BaseDao(TableConfig config) {
        this.config = config;
    }

    public abstract K readKey(Cursor cursor);

    public abstract T readEntity(Cursor cursor);

    public abstract void bindValues(SQLiteStatement stmt, T entity);

    public abstract void bindValues(SqlStatement stmt, T entity);

    public abstract K getKeyValue(T entity);

    public abstract K getKey(T entity);

    /**
     * Stores the entity, replacing the row with its key.
     */
    public final long insertOrReplace(T entity) {
        // With the columns id, name and status this builds INSERT OR REPLACE INTO t
        // (id,name,status) VALUES (?,?,?), so bindValues must bind in that same order, starting at
        // index 1.
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO ").append(config.tableName).append(" (")
                .append(String.join(",", config.columns)).append(") VALUES (");
        for (int i = 0; i < config.columns.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        // The statement is compiled again on every call and is closed in finally even when binding
        // throws.
        SQLiteStatement stmt = config.db.compileStatement(sql.append(')').toString());
        try {
            bindValues(stmt, entity);
            // Returns the new row id, or -1 when SQLite reports a failure.
            return stmt.executeInsert();
        } finally {
            stmt.close();
        }
    }

    /**
     * The entities whose columns equal all the conditions' values.
     */
    public final List<T> query(List<QueryParam.PropertyCondition> conditions) {
        StringBuilder where = new StringBuilder();
        String[] args = new String[conditions.size()];
        for (int i = 0; i < args.length; i++) {
            QueryParam.PropertyCondition condition = conditions.get(i);
            where.append(i == 0 ? "" : " AND ").append(condition.property.columnName).append("=?");
            args[i] = String.valueOf(condition.value);
        }
        List<T> entities = new ArrayList<>();
        // No conditions means a null selection, which returns every row of the table.
        try (Cursor cursor = config.db.query(config.tableName, config.columns, args.length == 0 ? null : where.toString(),
                args, null, null, null)) {
            while (cursor.moveToNext()) {
                entities.add(readEntity(cursor));
            }
        }
        return entities;
    }
}
