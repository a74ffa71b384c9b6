/*
 * Holds the video selection engine in a ReferenceHolder, sends the environment-init event on
 * construction, and reports call cost through GrsState.
 */
package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects2.InitEnvironmentEvent;
import ai.effects2.ReferenceHolder;
import reporting.GrsState;

public final class VideoSelector {
    public ReferenceHolder engine = new ReferenceHolder();

    public VideoSelector() {
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }

    public static void report(final String input, final long startTime, final String resultCode) {
        // Cost is now minus startTime in milliseconds, sent with the input and result code under a
        // fixed event name.
        GrsState.reportCost(System.currentTimeMillis() - startTime, input, "AiVideoSelection_AiVideoSelection", resultCode);
    }
}
