/*
 * An event listing column ids. The superclass gets the endpoint path, and RequestQueue writes
 * columnIds into the query as one comma-joined string and into the body as a list.
 */
package app.request.column;

import app.net.request.HttpRequestEvent;

import java.util.List;

/**
 * Asks the materials server for the columns of the given ids, each with its child columns.
 */
public final class ColumnListRequest extends HttpRequestEvent {
    public List<String> columnIds;

    public boolean forceNetwork;

    public ColumnListRequest() {
        super("/v1/videoeditor/download/getCutColumnPage");
    }

    @Override
    public String toString() {
        // forceNetwork is left out of this text.
        return "ColumnListRequest{columnIds=" + columnIds + '}';
    }
}
