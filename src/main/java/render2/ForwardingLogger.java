/*
 * Passes recordAccess and getId on to an optional delegate tracker; without one, recordAccess does
 * nothing and getId returns -1.
 */
package render2;

public final class ForwardingLogger extends TimingTracker {
    public TimingTracker delegate;

    @Override
    public long getElapsed(String label) {
        throw null;
    }

    @Override
    public void recordAccess(String tag) {
        TimingTracker tracker = this.delegate;
        if (tracker == null) {
            return;
        }
        tracker.recordAccess(tag);
    }

    @Override
    public int getId() {
        TimingTracker tracker = this.delegate;
        if (tracker == null) {
            return -1;
        }
        return tracker.getId();
    }
}
