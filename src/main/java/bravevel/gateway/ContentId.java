/*
 * Wraps one content id string and renders it as "contentId: " followed by the value, which prints
 * as null when unset.
 */
package bravevel.gateway;

import time.EditorUtils;

public final class ContentId {
    public String contentId;

    @Override
    public final String toString() {
        return EditorUtils.createBuilder("contentId: ").append(this.contentId).toString();
    }

    public ContentId(String str) {
        this.contentId = str;
    }
}
