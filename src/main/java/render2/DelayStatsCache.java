package render2;

/**
 * The totals and counts of the counted delays, per tracker tag.
 */
public final class DelayStatsCache extends ResourceCache {
}
