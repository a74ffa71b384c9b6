/*
 * Wraps the list of top-level ColumnNode entries, keeping the given reference.
 */
package materials;

import java.util.List;

/**
 * 栏目一级分页
 *
 */
public final class TopColumns {
    public final List<ColumnNode> columns;

    public TopColumns(List<ColumnNode> columns) {
        this.columns = columns;
    }

}
