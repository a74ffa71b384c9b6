/*
 * Receives the outcome of loading the AlveLor analyzer and updates the shared TimeLapseState. A
 * created analyzer is stored, and its load time since the caller-supplied startTime is logged and
 * added to totalTimeMillis. A null analyzer or a load error goes to the SegmentationCallback with
 * code 20120. Completion of the download is forwarded as onSuccess.
 */
package ai.effects2;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.SegmentationCallback;
import app.timelapse.AlveLorAnalyzer;
import app.timelapse.ModelLoader;

public final class AlveLorInitCallback implements ModelLoader.Callback2 {
   public final TimeLapseState timeLapseHolder;
   public final SegmentationCallback callback;
   public final long startTime;

   public AlveLorInitCallback(TimeLapseState timeLapseState, TimeLapseLoadListener loadListener, long l) {
      this.timeLapseHolder = timeLapseState;
      this.callback = loadListener;
      this.startTime = l;
      System.currentTimeMillis();
   }

   @Override
   public final void onLoaded(AlveLorAnalyzer alveLorAnalyzer) {
      SegmentationCallback segmentationCallback = this.callback;
      TimeLapseState state = this.timeLapseHolder;
      if (alveLorAnalyzer != null) {
         state.analyzer = alveLorAnalyzer;
         // EncoderFinishTask later divides totalTimeMillis by the frame count, so this load time
         // counts toward the reported average analysis time.
         long cost = System.currentTimeMillis() - this.startTime;
         LogSanitizer.logInfo("initialize cost:" + cost);
         state.totalTimeMillis += cost;
      } else {
         // Clearing the field on failure drops any analyzer stored by an earlier load.
         state.analyzer = null;
         if (segmentationCallback != null) {
            segmentationCallback.onError(20120, "create AlveLor engine failed");
         }
      }
   }

   @Override
   public final void onFinished() {
      LogSanitizer.logInfo("AlveLor apk download success.");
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
