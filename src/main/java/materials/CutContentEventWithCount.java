/*
 * The same request description as CutContentEvent, except that count is a final field fixed at 20
 * and the constructor sets forceNetwork.
 */
package materials;

import time.EditorUtils;

public final class CutContentEventWithCount {
    public final String columnId;

    public final int offset;

    public final int count = 20;

    public boolean forceNetwork = false;

    public CutContentEventWithCount(String columnId, int offset, boolean forceNetwork) {
        this.columnId = columnId;
        this.offset = offset;
        this.forceNetwork = forceNetwork;
    }

    @Override
    public final String toString() {
        // Uses the same MaterialsCutContentEvent prefix as CutContentEvent, so the two classes
        // print identically for equal fields.
        final StringBuilder sb = EditorUtils.createBuilder("MaterialsCutContentEvent{columnId='");
        sb.append(columnId).append('\'');
        sb.append(", offset=").append(offset);
        sb.append(", count=").append(count);
        sb.append(", isForceNetwork=").append(forceNetwork);
        sb.append('}');
        return sb.toString();
    }

}
