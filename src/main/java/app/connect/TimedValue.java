/*
 * Subclasses supply both a timestamp and the Payload that it stamps.
 */
package app.connect;

/**
 * A payload stamped with the time it was taken.
 */
public abstract class TimedValue {
    public abstract long getTimestamp();

    public abstract Payload getPayload();
}
