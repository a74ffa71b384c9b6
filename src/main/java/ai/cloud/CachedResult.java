package ai.cloud;

/**
 * A cloud feature's answer kept on disk for one input file, read back as JSON.
 */
public final class CachedResult {
}
