/*
 * Binding interface used by BaseDao's second bindValues overload.
 */
package database;

/**
 * A compiled statement whose parameters are bound by place, from 1.
 */
public interface SqlStatement {
    void clearBindings();

    void bindString(int index, String value);

    void bindLong(int index, long value);
}
