/*
 * Looks up or creates the SessionInfo for a name and decides whether its current session continues
 * or restarts at the given time. A session continues only if it is not flagged expired, less than
 * the timeout has passed, and both times fall on the same calendar day in the default time zone.
 * Otherwise the same record gets a new id, the new timestamp and isNew set to true.
 */
package app.analytics.core;

import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

public final class SessionManager {
    public static SessionManager instance;
    /**
     * Maps each name to its SessionInfo; entries are only added, never removed.
     */
    public volatile HashMap sessions = new HashMap();

    public final SessionInfo getSession(long timestamp, String name) {
        if (!this.sessions.containsKey(name)) {
            SessionInfo created = new SessionInfo();
            this.sessions.put(name, created);
        }
        SessionInfo sessionInfo = (SessionInfo) this.sessions.get(name);
        SessionInfo.SessionRecord record = sessionInfo.currentSession;
        if (record == null) {
            sessionInfo.currentSession = sessionInfo.new SessionRecord(timestamp);
        } else {
            if (sessionInfo.expired) {
                sessionInfo.expired = false;
            } else {
                long last = record.timestamp;
                // E.g. a call 1,000,000 ms after the last one on the same day continues the
                // session and moves its timestamp forward, so the timeout counts from the latest
                // activity.
                if (!(timestamp - last >= sessionInfo.timeoutMillis)) {
                    Calendar lastDay = Calendar.getInstance();
                    lastDay.setTimeInMillis(last);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timestamp);
                    // A call after midnight starts a new session even within the timeout.
                    boolean otherDay = !(lastDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && lastDay.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR));
                    if (!otherDay) {
                        record.timestamp = timestamp;
                        record.isNew = false;
                        return sessionInfo;
                    }
                }
            }
            // Start a new session with a fresh id
            record.sessionId = UUID.randomUUID().toString().replace("-", "");
            record.sessionId = record.sessionId + "_" + timestamp;
            record.timestamp = timestamp;
            record.isNew = true;
        }
        return sessionInfo;
    }
}
