/*
 * Holds one named session's state: a 30-minute timeout (1,800,000 ms), the current SessionRecord,
 * and an expiry flag that forces a new session on the next lookup.
 */
package app.analytics.core;

import java.util.UUID;

public final class SessionInfo {
    public final long timeoutMillis = 1800000L;
    public SessionRecord currentSession = null;
    public volatile boolean expired = false;

    public final class SessionRecord {
        public long timestamp;
        public String sessionId = UUID.randomUUID().toString().replace("-", "");
        public boolean isNew;

        /**
         * The id becomes a dashless random UUID plus "_" and the start time, e.g. ending in _5000
         * for timestamp 5000. Creating a record clears the owning SessionInfo's expired flag.
         */
        public SessionRecord(long timestamp) {
            this.sessionId = this.sessionId + "_" + timestamp;
            this.timestamp = timestamp;
            this.isNew = true;
            SessionInfo.this.expired = false;
        }
    }

}
