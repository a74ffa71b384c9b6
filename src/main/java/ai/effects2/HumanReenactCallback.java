/*
 * Bridges a reenactment job's progress events to a HumanReenactResultCallback and records
 * telemetry. A result is forwarded first, then reported with the elapsed time, the input image's
 * dimensions and the output file's size. Failures keep their code and are logged as a failed
 * AiHumanReenact call. Progress is forwarded directly, and messages are only logged.
 */
package ai.effects2;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.ResultCallback;
import human.HumanReenactResultCallback;

public final class HumanReenactCallback implements ProgressCallback {
   public final ResultCallback callback;
   public final long startTime;
   public final String imagePath;

   @Override
   public void onResult(String result) {
      this.callback.onSuccess(result);
      long now = System.currentTimeMillis();
      long start = this.startTime;
      // cost runs from the startTime given at construction to this result.
      long cost = now - start;
      long fileSize = MediaUtils.getFileSize(result);
      // The first two entries are used as width and height, for example 720*1280.
      String[] mediaSize = MediaUtils.getMediaSize(this.imagePath, false);
      AiApiEvent.reportDetailed(true, "AiHumanReenact_HumanReenact", 0.0, "", 1.0, cost,
            new StringBuilder().append(mediaSize[0]).append("*").append(mediaSize[1]).toString(),
            "" + fileSize);
      AiCallEvent.send("AiHumanReenact_HumanReenact", start, true);
      LogSanitizer.logInfo("ai humanReenact cost\uff1a" + cost + "ms");
   }

   public HumanReenactCallback(HumanReenactResultCallback resultCallback, long l, String string2) {
      this.callback = resultCallback;
      this.startTime = l;
      this.imagePath = string2;
   }

   @Override
   public void onComplete() {
      // nothing to do when processing completes
   }

   @Override
   public void onProgress(int n) {
      this.callback.onProgress(n);
   }

   @Override
   public void onFailure(int n, String string2) {
      // The job's error code reaches the caller unchanged.
      this.callback.onError(n, string2);
      AiCallEvent.send("AiHumanReenact_HumanReenact", this.startTime, false);
   }

   @Override
   public void onMessage(String string2) {
      LogSanitizer.logInfo(string2);
   }
}
