/*
 * Adapts progress events from a smile-generation job to a HumanSmileResultCallback and adds
 * telemetry. Progress and failures are forwarded unchanged, and a failure is also sent as a failed
 * AiHumanSmile call. A result is forwarded first, then reported with its elapsed time, the source
 * image's dimensions and the result file's size.
 */
package ai.effects2;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.ResultCallback;
import human.HumanSmileResultCallback;

public final class FaceSmileCallback implements ProgressCallback {
   public final ResultCallback callback;
   public final long startTime;
   public final String imagePath;

   @Override
   public void onComplete() {
      // nothing to do when processing completes
   }

   public FaceSmileCallback(HumanSmileResultCallback resultCallback, long l, String string2) {
      this.callback = resultCallback;
      this.startTime = l;
      this.imagePath = string2;
   }

   @Override
   public void onProgress(int n) {
      this.callback.onProgress(n);
   }

   @Override
   public void onFailure(int n, String string2) {
      // The job's own error code is passed through, unlike the init callbacks here that force
      // 20120.
      this.callback.onError(n, string2);
      AiCallEvent.send("AiHumanSmile_HumanSmile", this.startTime, false);
   }

   @Override
   public void onMessage(String string2) {
      LogSanitizer.logInfo(string2);
   }

   @Override
   public void onResult(String result) {
      this.callback.onSuccess(result);
      long now = System.currentTimeMillis();
      long start = this.startTime;
      // startTime comes from the constructor, so cost covers the whole job up to its result.
      long cost = now - start;
      long fileSize = MediaUtils.getFileSize(result);
      // The array is read as width then height and joined as, for example, 1080*1920.
      String[] mediaSize = MediaUtils.getMediaSize(this.imagePath, false);
      AiApiEvent.reportDetailed(true, "AiHumanSmile_HumanSmile", 0.0, "", 1.0, cost,
            new StringBuilder().append(mediaSize[0]).append("*").append(mediaSize[1]).toString(),
            "" + fileSize);
      AiCallEvent.send("AiHumanSmile_HumanSmile", start, true);
      LogSanitizer.logInfo("ai faceSmile cost\uff1a" + cost);
   }
}
