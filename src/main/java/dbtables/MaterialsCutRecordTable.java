/*
 * Constant holder; the value of CONTENT_ID is the column text "name".
 */
package dbtables;

/**
 * The columns of the downloaded-material records.
 */
public final class MaterialsCutRecordTable {
    public static final class Columns {
        public static final String CONTENT_ID = "name";
    }
}
