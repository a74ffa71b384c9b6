/*
 * Holds query condition types; PropertyCondition pairs a ContentType column with the value it must
 * equal, both fixed at construction.
 */
package ym;

import dao.ContentType;

/**
 * Conditions of a query.
 */
public final class QueryParam {
    /**
     * A column equal to a value.
     */
    public static final class PropertyCondition {
        public final ContentType property;
        public final Object value;

        public PropertyCondition(ContentType property, Object value) {
            this.property = property;
            this.value = value;
        }
    }
}
