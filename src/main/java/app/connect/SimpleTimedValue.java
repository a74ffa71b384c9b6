/*
 * Holds a timestamp and a response payload fixed at construction, and returns them unchanged
 * through the TimedValue getters.
 */
package app.connect;

/**
 * 持有固定时间戳与数据的默认实现类
 */
public final class SimpleTimedValue extends TimedValue {
    public final long timestamp;
    public final Payload payload;

    public SimpleTimedValue(long timestamp, ResponsePayload payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final Payload getPayload() {
        return payload;
    }
}
