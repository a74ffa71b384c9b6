/*
 * Each method passes its arguments unchanged to the wrapped SQLiteStatement, so bind indexes start
 * at 1 as in SQLite, and bound values stay until clearBindings.
 */
package model;

import android.database.sqlite.SQLiteStatement;

/**
 * A compiled SQLite statement under the database layer's statement type.
 */
public final class SqlStatement implements database.SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }
}
