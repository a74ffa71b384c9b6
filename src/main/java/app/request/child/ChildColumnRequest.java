/*
 * An event naming one page of a column. The superclass gets the endpoint path, and
 * ChildColumnRequestQueue copies columnId, offset and count into both the query and the body.
 */
package app.request.child;

import app.net.request.HttpRequestEvent;

/**
 * Asks the materials server for one page of a column's materials: count items from offset.
 */
public final class ChildColumnRequest extends HttpRequestEvent {
    public String columnId;

    public int offset;

    public int count;

    public boolean forceNetwork;

    public String extra;

    public ChildColumnRequest() {
        super("/v1/videoeditor/download/getCutContentPage");
    }

    @Override
    public String toString() {
        // forceNetwork and extra are left out of this text.
        return "ChildColumnRequest{columnId='" + columnId + "', offset=" + offset + ", count=" + count + '}';
    }
}
