/*
 * Conditions test objects that have already been decoded, in Java and not in SQL; ColumnClause
 * reads a public field by its name through reflection.
 */
package dbquery;

/**
 * A condition of a record query.
 */
public abstract class WhereClause {
    /** Whether the record meets the condition. */
    public abstract boolean matches(Object record);

    /**
     * The record's field named column equals value.
     */
    public static final class ColumnClause extends WhereClause {
        public final String column;
        public final Object value;

        public ColumnClause(String column, Object value) {
            this.column = column;
            this.value = value;
        }

        @Override
        public boolean matches(Object record) {
            try {
                // getField sees only public fields, so a private field throws and the clause
                // reports no match.
                Object held = record.getClass().getField(column).get(record);
                // Matching uses equals on boxed values: an Integer 1 does not match a long field
                // holding 1.
                return value == null ? held == null : value.equals(held);
            } catch (ReflectiveOperationException e) {
                return false;
            }
        }
    }
}
