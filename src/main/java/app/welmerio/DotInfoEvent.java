/*
 * Request event for the cutContentDotInfo download endpoint, carrying a content id, a dot type and
 * a target id. toString shows only those three fields.
 */
package app.welmerio;

import app.net.request.HttpRequestEvent;

public final class DotInfoEvent extends HttpRequestEvent {

    /**
     * This field and targetId are left out of the body when empty.
     */
    public String contentId;

    public int dotType;

    public String targetId;

    // The host's extra report text; the body does not carry it.
    public String extraInfo;

    public DotInfoEvent() {
        super("/v1/videoeditor/download/cutContentDotInfo");
    }

    @Override
    public final String toString() {
        return "WelmerioEvent{" +
                "contentId='" + contentId + '\'' +
                ", dotType=" + dotType +
                ", targetId='" + targetId + '\'' +
                '}';
    }
}
