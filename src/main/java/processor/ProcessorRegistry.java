/*
 * Singleton registry that maps identifier tags to TraceHandle processors; findProcessor picks one
 * using the "IdentifierTag" string in the request's BaseEvent extras.
 */
package processor;

import app.network.RequestContext2;
import net.rallalin.BaseEvent;

import java.util.HashMap;

/**
 * ProcessorRegistry
 */
public final class ProcessorRegistry {
    public static final ProcessorRegistry INSTANCE = new ProcessorRegistry();
    public final HashMap processors = new HashMap<>();

    public final TraceHandle findProcessor(RequestContext2 requestContext) {
        HashMap<String, TraceHandle> map = this.processors;
        BaseEvent baseEvent = (BaseEvent) requestContext.payload;
        // The key falls back to the empty string when the payload or its extras are null or the
        // tag is missing or not a String, so a processor stored under "" serves untagged requests;
        // no match returns null. The payload must be a BaseEvent, or the cast throws.
        String idTag = "";
        if (baseEvent != null) {
            Object tagValue = baseEvent.extras != null ? baseEvent.extras.get("IdentifierTag") : null;
            if (tagValue instanceof String) {
                idTag = (String) tagValue;
            }
        }
        return map.get(idTag);
    }
}
