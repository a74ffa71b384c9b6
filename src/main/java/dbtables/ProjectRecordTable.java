/*
 * Constant holder; Columns.KEY gives the column text "key".
 */
package dbtables;

/**
 * The columns of the project records.
 */
public final class ProjectRecordTable {
    public static final class Columns {
        public static final String KEY = "key";
    }
}
