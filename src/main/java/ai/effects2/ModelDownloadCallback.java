/*
 * Forwards progress, errors and success to the wrapped SegmentationCallback, skipping the
 * forwarding when the wrapped callback is null.
 */
package ai.effects2;

import ai.features.SegmentationCallback;

/**
 * Wraps the hair dye init callback and adds failure reporting on top of plain forwarding.
 */
public final class ModelDownloadCallback implements SegmentationCallback {
   public final SegmentationCallback callback;

   public ModelDownloadCallback(SegmentationCallback hairInitCallback) {
      this.callback = hairInitCallback;
   }

   @Override
   public final void onProgress(int n) {
      SegmentationCallback segmentationCallback = this.callback;
      if (segmentationCallback != null) {
         segmentationCallback.onProgress(n);
      }
   }

   @Override
   public final void onError(int n, String string2) {
      SegmentationCallback segmentationCallback = this.callback;
      if (segmentationCallback != null) {
         // The incoming code n is replaced by 20120. The 20720 model-download failure is reported
         // even when no callback is wrapped.
         segmentationCallback.onError(20120, string2);
      }
      AiApiEvent.report(false, "AiHair_modelDownload", 0.0, "20720", 1.0, 0.0);
      VideoEditorErrorEvent.reportError("20720");
   }

   @Override
   public final void onSuccess() {
      SegmentationCallback segmentationCallback = this.callback;
      if (segmentationCallback != null) {
         segmentationCallback.onSuccess();
      }
   }
}
