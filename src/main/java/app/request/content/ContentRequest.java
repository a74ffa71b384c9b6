/*
 * An event listing material ids. The superclass gets the endpoint path, and ContentRequestQueue
 * sends the ids as one comma-joined query value and as a list in the body.
 */
package app.request.content;

import app.net.request.HttpRequestEvent;

import java.util.List;

/**
 * Asks the materials server for the materials of the given ids: their names, types, download
 * addresses, checksums and keys.
 */
public final class ContentRequest extends HttpRequestEvent {
    public List<String> contentIds;

    public boolean forceNetwork;

    public ContentRequest() {
        super("/v1/videoeditor/download/cutContentDetail");
    }

    @Override
    public String toString() {
        // forceNetwork is left out of this text.
        return "ContentRequest{contentIds=" + contentIds + '}';
    }
}
