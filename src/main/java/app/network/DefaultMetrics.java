/*
 * A concrete BaseMetrics with nothing added; DelayTracker keeps one shared instance.
 */
package app.network;

public final class DefaultMetrics extends BaseMetrics {
}
