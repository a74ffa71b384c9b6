/*
 * An immutable pair; TimeoutPredictor keys these records by startTime when it loads
 * table_connecttimeout.
 */
package app.connect;

/**
 * When a request started (wall time) and how long its connect took, in milliseconds.
 */
public final class ConnectTimeRecord {
    public final long startTime;
    public final long connectTime;

    public ConnectTimeRecord(long startTime, long connectTime) {
        this.startTime = startTime;
        this.connectTime = connectTime;
    }
}
