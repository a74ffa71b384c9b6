/*
 * Forwards recordEvent and getInstanceId to an optional delegate; while delegate is null,
 * recording does nothing and the id is -1.
 */
package app.network;

public final class DelegatingDelayTracker extends DelayTracker {
    public DelayTracker delegate;

    @Override
    public final long getDelay(String key) {
        throw null;
    }

    @Override
    public final int getInstanceId() {
        return delegate == null
                ? -1
                : delegate.getInstanceId();
    }

    @Override
    public final void recordEvent(String key) {
        if (delegate != null) {
            delegate.recordEvent(key);
        }
    }
}
