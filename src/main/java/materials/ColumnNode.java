package materials;

import java.util.Collections;
import java.util.List;

/**
 * Element type of the list held by TopColumns.
 */
public final class ColumnNode {
    public ColumnNode() {
        throw null;
    }

    public final List<TypedContent> getChildren() {
        return Collections.unmodifiableList(null);
    }
}
