/*
 * Wraps a hair result listener: each success or error is forwarded first and then reported for
 * statistics using startTime. A success sends API and call events under "AiHair_Hair", with the
 * time elapsed since startTime. An error is reported only for codes 20105 and 20101.
 */
package ai.effects2;

import android.graphics.Bitmap;

import ai.features.HairDyeingHelper;
import ai.features.ResultCallback;
import hair.HairResultListener;

public final class HairResultCallback implements ResultCallback {
    public final HairDyeingHelper reporter;
    public final ResultCallback listener;
    public final long startTime;

    public HairResultCallback(HairDyeingHelper hairDyeingHelper, HairResultListener resultListener, long j) {
        this.reporter = hairDyeingHelper;
        this.listener = resultListener;
        this.startTime = j;
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onError(int i, String str) {
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onError(i, str);
        }
        String str2;
        // Maps 20105 to "05" and 20101 to "01"; any other code returns after forwarding, without a
        // report.
        if (i == 20105) {
            str2 = "05";
        } else if (i != 20101) {
            return;
        } else {
            str2 = "01";
        }
        HairDyeingHelper.report(this.startTime, str2);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Callers must pass a Bitmap, or this cast throws ClassCastException.
        Bitmap bitmap = (Bitmap) obj;
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onSuccess(bitmap);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.startTime;
        AiApiEvent.report(true, "AiHair_Hair", 0.0d, "", 1.0d, currentTimeMillis - j);
        AiCallEvent.send("AiHair_Hair", j, true);
    }
}
