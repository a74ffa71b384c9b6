/*
 * Receives the outcome of loading the PeltaRel analyzer, keeps it in a PeltaRelHolder, and reports
 * to a ModelDownloadCallback held as a SegmentationCallback. Unlike the other init callbacks here,
 * success is signalled from onAnalyzerReady, while onComplete only logs. A load error carries code
 * 20120 and a failed creation 20101. Because ModelDownloadCallback rewrites every code, both reach
 * its wrapped callback as 20120 and are reported as download failure 20720.
 */
package ai.effects2;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.SegmentationCallback;
import peltarel.PeltaRelAnalyzer;
import peltarel.PeltaRelLoader;

public final class PeltaRelInitCallback implements PeltaRelLoader.LoadCallback {
   public final PeltaRelHolder holder;
   public final SegmentationCallback callback;

   @Override
   public void onError(String string2) {
      // The message passed to the callback is the loader's own string, not this log text.
      LogSanitizer.logDebug("initialize: AIPeltaRelAnalyzer create failed.");
      SegmentationCallback segmentationCallback = this.callback;
      if (segmentationCallback != null) {
         segmentationCallback.onError(20120, string2);
      }
   }

   public PeltaRelInitCallback(PeltaRelHolder peltaRelHolder, ModelDownloadCallback modelDownloadCallback) {
      this.holder = peltaRelHolder;
      this.callback = modelDownloadCallback;
   }

   @Override
   public void onComplete() {
      LogSanitizer.logInfo("initialize: AIDownloadCallback onDownloadSuccess");
   }

   @Override
   public void onAnalyzerReady(PeltaRelAnalyzer peltaRelAnalyzer) {
      PeltaRelHolder peltaRelHolder = this.holder;
      SegmentationCallback segmentationCallback = this.callback;
      if (peltaRelAnalyzer != null && segmentationCallback != null) {
         // The analyzer is kept only when it was created and a callback is present. Progress 100 is sent before
         // success.
         peltaRelHolder.analyzer = peltaRelAnalyzer;
         segmentationCallback.onProgress(100);
         segmentationCallback.onSuccess();
         LogSanitizer.logInfo("initialize: AIPeltaRelAnalyzer create success.");
      } else {
         peltaRelHolder.analyzer = null;
         if (segmentationCallback != null) {
            segmentationCallback.onError(20101, "create peltaRelAnalyzer failed.");
         }
      }
   }
}
