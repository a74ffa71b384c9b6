/*
 * Holds a column's id, name and children; getChildren returns a read-only view, which is empty
 * when children is null.
 */
package materials;

import java.util.Collections;
import java.util.List;

public final class ColumnNode {
    public String columnId;

    public String columnName;

    public List<TypedContent> children;

    public final List<TypedContent> getChildren() {
        return Collections.unmodifiableList(children == null ? Collections.emptyList() : children);
    }
}
