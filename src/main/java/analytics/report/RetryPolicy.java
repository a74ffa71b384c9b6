/*
 * Holds a mutable retry limit, which starts at three.
 */
package analytics.report;

public final class RetryPolicy {
    public int maxRetries;

    public RetryPolicy() {
        this.maxRetries = 3;
    }
}
