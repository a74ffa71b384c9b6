/*
 * Describes a request for a column's contents starting at an offset, with forceNetwork left false
 * unless set afterwards.
 */
package materials;

import time.EditorUtils;

public final class CutContentEvent {
    public final String columnId;

    public final int offset;

    public boolean forceNetwork = false;

    public CutContentEvent(String columnId, int offset) {
        this.columnId = columnId;
        this.offset = offset;
    }

    @Override
    public final String toString() {
        StringBuilder builder = EditorUtils.createBuilder("MaterialsCutContentEvent{columnId='");
        builder.append(columnId).append('\'');
        builder.append(", offset=").append(offset);
        // The count printed is the literal 20, the same page size getChildColumnById sets, and not
        // a field.
        builder.append(", count=").append(20);
        builder.append(", isForceNetwork=").append(forceNetwork);
        builder.append('}');
        return builder.toString();
    }

}
