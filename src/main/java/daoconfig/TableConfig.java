/*
 * Immutable holder given to BaseDao; columns keeps the varargs order, which both its generated SQL
 * and the subclasses' binding follow.
 */
package daoconfig;

import android.database.sqlite.SQLiteDatabase;

/**
 * Where a DAO's rows are: the database, the table and its column names in row order.
 */
public final class TableConfig {
    public final SQLiteDatabase db;
    public final String tableName;
    public final String[] columns;

    public TableConfig(SQLiteDatabase db, String tableName, String... columns) {
        this.db = db;
        this.tableName = tableName;
        this.columns = columns;
    }
}
