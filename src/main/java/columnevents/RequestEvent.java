/*
 * A search request bound to a fixed path, carrying the keyword and an event type that starts at
 * 1002.
 */
package columnevents;

/**
 * Asks for the material columns whose names hold a keyword. eventType 1003 marks a query sent
 * again to refresh its answer.
 */
public final class RequestEvent extends app.net.request2.RequestEvent {
    public String keyword;
    public int eventType = 1002;

    public RequestEvent() {
        super("/v1/bravevel/material/column/search");
    }

    @Override
    public String toString() {
        // Only the keyword is printed; eventType is left out.
        return "RequestEvent{keyword='" + keyword + "'}";
    }
}
