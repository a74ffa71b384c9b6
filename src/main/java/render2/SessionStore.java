/*
 * One process-wide holder, created on first access to Holder, for the last column list answer.
 */
package render2;

import materials.ColumnNode;

import java.util.List;

/**
 * What this run of the app last heard from the materials server: the columns of the last column
 * list answer.
 */
public final class SessionStore {
    /**
     * Null until an answer has been stored.
     */
    public List<ColumnNode> columnList;

    public static final class Holder {
        public static final SessionStore value = new SessionStore();
    }
}
