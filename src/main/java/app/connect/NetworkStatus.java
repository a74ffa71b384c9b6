/*
 * Mutable network flags, starting disconnected but available, plus a state tracker.
 */
package app.connect;

public final class NetworkStatus {
    public boolean connected = false;
    public boolean available = true;
    public final StateTracker tracker = new StateTracker();
}
