package app.connect;

/**
 * The state of the network as the kit follows it; the status holds one.
 */
public final class StateTracker {
}
