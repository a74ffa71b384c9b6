/*
 * Base for events passed to EventProcessor.send. The constructor gives each event a random UUID id
 * and an extras map holding an IdentifierTag entry, and send reads the public fields to route it.
 */
package net.rallalin;

import com.welsalia.common.StringUtils2;

import render2.TimingTracker;
import serialization.FieldOption;

import java.util.HashMap;
import java.util.UUID;

public abstract class BaseEvent {
    @FieldOption(serialize = false)
    public final String eventId;
    @FieldOption(serialize = false)
    public final boolean ordered;
    @FieldOption(serialize = false)
    public int eventType = 1002;
    @FieldOption(serialize = false)
    public boolean sync;
    @FieldOption(serialize = false)
    public String url;
    @FieldOption(serialize = false)
    public HashMap<String, Object> extras;
    @FieldOption(serialize = false)
    public String tag;
    @FieldOption(serialize = false)
    public boolean active = false;
    @FieldOption(serialize = false)
    public TimingTracker traceInfo;

    public BaseEvent() {
        this.ordered = true;
        this.eventId = UUID.randomUUID().toString();
        this.active = true;
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.put("IdentifierTag", "Default-HttpInterceptTag");
    }

    public final String getTag() {
        // Returns the tag only when StringUtils2.isNotEmpty accepts it, otherwise null.
        return StringUtils2.isNotEmpty(this.tag) ? this.tag : null;
    }

    @Override
    public String toString() {
        return "[InnerEvent]";
    }
}
