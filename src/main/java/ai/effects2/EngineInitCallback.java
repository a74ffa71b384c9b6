/*
 * Receives the outcome of loading the PrinoLia analyzer. A created analyzer is stored in the
 * EngineHolder, and its load time since the caller-supplied startTime is logged. A null analyzer
 * or a load error goes to the SegmentationCallback with code 20120. Load completion is forwarded
 * as onSuccess through its own method, apart from onAnalyzerReady.
 */
package ai.effects2;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.SegmentationCallback;
import prinolia.analyzer.PrinoLiaAnalyzer;
import prinolia.analyzer.PrinoLiaAnalyzerFactory;

public final class EngineInitCallback implements PrinoLiaAnalyzerFactory.LoadCallback {
   public final EngineHolder engineHolder;
   public final SegmentationCallback callback;
   public final long startTime;

   public EngineInitCallback(EngineHolder engineHolder, SegmentationCallback loadListener, long l) {
      this.engineHolder = engineHolder;
      this.callback = loadListener;
      this.startTime = l;
   }

   @Override
   public final void onAnalyzerReady(PrinoLiaAnalyzer prinoLiaAnalyzer) {
      SegmentationCallback segmentationCallback = this.callback;
      EngineHolder holder = this.engineHolder;
      if (prinoLiaAnalyzer != null) {
         holder.engine = prinoLiaAnalyzer;
         LogSanitizer.logInfo("initialize cost:" + (System.currentTimeMillis() - this.startTime));
      } else {
         // Clearing engine drops any earlier analyzer, so DispatchTask cannot run against it.
         holder.engine = null;
         if (segmentationCallback != null) {
            segmentationCallback.onError(20120, "create engine failed");
         }
      }
   }

   @Override
   public final void onLoadFinished() {
      SegmentationCallback segmentationCallback = this.callback;
      if (segmentationCallback != null) {
         segmentationCallback.onSuccess();
      }
   }

   @Override
   public final void onError(String string2) {
      SegmentationCallback segmentationCallback = this.callback;
      if (segmentationCallback != null) {
         segmentationCallback.onError(20120, string2);
      }
   }
}
