/*
 * Adapts a model-loading callback to a SegmentationCallback and stores the loaded engine on a
 * shared EngineHolder2. onReady either records the engine and logs the setup time, or clears the
 * holder and reports failure. onComplete reports success on its own, whatever onReady received.
 * All three notifications are skipped when no callback was given.
 */
package ai.effects2;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import engine.SegmentEngine;
import ai.features.CallbackWrapper;
import ai.features.SegmentationCallback;
import model.ModelInitializer;

public final class EngineInitCallback2 implements ModelInitializer.LoadCallback {
    public final EngineHolder2 owner;
    public final SegmentationCallback callback;
    public final long startTime;

    public EngineInitCallback2(EngineHolder2 engineHolder2, CallbackWrapper callbackWrapper, long j) {
        this.owner = engineHolder2;
        this.callback = callbackWrapper;
        this.startTime = j;
    }

    @Override
    public final void onReady(SegmentEngine segmentEngine) {
        SegmentationCallback segmentationCallback = this.callback;
        EngineHolder2 engineHolder2 = this.owner;
        if (segmentEngine != null) {
            engineHolder2.engine = segmentEngine;
            LogSanitizer.logInfo("initialize cost:" + (System.currentTimeMillis() - this.startTime));
        } else {
            // A null engine is written to the holder explicitly, so later readers see no engine
            // instead of one left over from an earlier load.
            engineHolder2.engine = null;
            if (segmentationCallback != null) {
                segmentationCallback.onError(20120, "create engine failed");
            }
        }
    }

    @Override
    public final void onComplete() {
        SegmentationCallback segmentationCallback = this.callback;
        if (segmentationCallback != null) {
            segmentationCallback.onSuccess();
        }
    }

    @Override
    public final void onError(String str) {
        SegmentationCallback segmentationCallback = this.callback;
        if (segmentationCallback != null) {
            // Load errors use the same code, 20120, as the null-engine case above; only the
            // message differs.
            segmentationCallback.onError(20120, str);
        }
    }
}
