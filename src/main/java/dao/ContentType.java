/*
 * Immutable column description: every field is final and set once in the constructor, from the
 * position in the row to the key flag.
 */
package dao;

/**
 * One column of a table: its place in a row, its Java type, its field and column names, and
 * whether it is the key.
 */
public final class ContentType {
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public ContentType(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }
}
