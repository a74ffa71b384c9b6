/*
 * Holds the video selection detector so the result callback can stop and clear it, and reports the
 * milliseconds since t0 under the selection event with sub-event "05".
 */
package ai.effects;

import analytics.Analytics;
import videoselection.VideoSelectionAnalyzer;

public final class AiSelectionSession {
    public VideoSelectionAnalyzer detector;

    public static void reportElapsed(long t0, String code) {
        long elapsed = System.currentTimeMillis() - t0;
        Analytics.reportDuration(elapsed, code,
                "AiVideoSelection_AiVideoSelection", "05");
    }
}
