/*
 * The constructor fixes the request path; every other field is set afterwards and starts null.
 */
package query;

import app.net.request.HttpRequestEvent;

/**
 * Asks the materials server for one material's download address, checksum and key.
 */
public final class QueryDownloadUrlEvent extends HttpRequestEvent {
    public String materialId;

    public String region;

    public String token;

    public String contentId;

    public String resourceType;

    public String materialCode;

    public String signature;

    public QueryDownloadUrlEvent() {
        super("/v1/videoeditor/download/materialUrl");
    }

    @Override
    public String toString() {
        // Only materialId and region are shown, so logging the event leaves out the token and the
        // signature.
        return "QueryDownloadUrlEvent{materialId='" + materialId + "', region='" + region + "'}";
    }
}
