/*
 * Sets the given tag and marks the event active when built.
 */
package app.net.request;

import net.rallalin.BaseEvent;

public class HttpRequestEvent extends BaseEvent {

    public HttpRequestEvent(String tag){
        this.tag = tag;
        active = true;
    }
}
