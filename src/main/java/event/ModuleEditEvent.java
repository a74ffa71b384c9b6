/*
 * A plain carrier whose two fields are public and set by whoever posts the event.
 */
package event;

import java.util.List;

import app.template.TimelineSegment;

/**
 * A template ready to edit: its id and its clip slots on the timeline.
 */
public final class ModuleEditEvent {
    public String templateId;
    public List<TimelineSegment> segments;
}
