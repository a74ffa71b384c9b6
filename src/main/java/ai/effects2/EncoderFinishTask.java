/*
 * Waits on a background thread until the TimeLapseEncoder's finishLatch is counted down. It then
 * stops and releases the muxer and codec, reports the outcome through the encoder's finisher, and
 * deletes the output file if encoding was interrupted. TimeLapseEncoder.prepare submits this task
 * right after starting the codec, so the task blocks from then on. On success it sends progress
 * 100 and the FrameEncodeTask's label, reports per-frame averages via AiApiEvent and AiCallEvent,
 * and resets the TimeLapseState counters.
 */
package ai.effects2;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.ResultCallback;
import media.probe.NumberUtil;

import java.io.File;

public final class EncoderFinishTask implements Runnable {
   public final TimeLapseEncoder encoder;

   @Override
   public final void run() {
      String message = "";
      TimeLapseEncoder timeLapseEncoder = this.encoder;
      try {
         // An interrupt while waiting is only logged, and the cleanup below still runs.
         timeLapseEncoder.finishLatch.await();
      } catch (InterruptedException interruptedException) {
         LogSanitizer.logDebug("" + interruptedException.getMessage());
      }
      try {
         MediaMuxer mediaMuxer = timeLapseEncoder.muxer;
         if (mediaMuxer != null) {
            // stop throws IllegalStateException in some muxer states, such as never started.
            // Catching it here lets release still run.
            try {
               mediaMuxer.stop();
            } catch (IllegalStateException stopException) {
               LogSanitizer.logDebug(stopException.getMessage());
            }
            timeLapseEncoder.muxer.release();
            // Each released object is nulled so nothing later uses a released muxer or codec.
            timeLapseEncoder.muxer = null;
         }
         MediaCodec mediaCodec = timeLapseEncoder.codec;
         if (mediaCodec != null) {
            mediaCodec.release();
            timeLapseEncoder.codec = null;
         }
         LogSanitizer.logInfo("release");
      } catch (IllegalStateException illegalStateException) {
         LogSanitizer.logDebug(illegalStateException.getMessage());
      }
      // A null finisher skips all reporting. It is cleared after use, so the outcome is reported
      // at most once.
      FrameEncodeTask.Finisher finisher = timeLapseEncoder.finishCallback;
      if (finisher != null) {
         boolean interrupted = timeLapseEncoder.interrupted;
         boolean success = !interrupted;
         if (interrupted) {
            message = "interrupt";
         }
         LogSanitizer.logInfo("videoEncoder onFinished :" + success + " msg:" + message);
         long now = System.currentTimeMillis();
         FrameEncodeTask task = finisher.outer;
         long cost = now - task.startTime;
         TimeLapseDetectCallback timeLapseDetectCallback = task.callback;
         if (success) {
            LogSanitizer.logInfo("videoEncoder success");
            // The detect callback is cast to AlveLorDetectCallback, so any other implementation
            // fails here.
            AlveLorDetectCallback alveLorDetectCallback = (AlveLorDetectCallback) timeLapseDetectCallback;
            ResultCallback progressCallback = alveLorDetectCallback.callback;
            if (progressCallback != null) {
               progressCallback.onProgress(100);
            }
            TimeLapseState state = task.state;
            int frameCount = state.frameCount;
            long totalTimeMillis = state.totalTimeMillis;
            ResultCallback resultCallback = alveLorDetectCallback.callback;
            if (resultCallback != null) {
               resultCallback.onSuccess(task.label);
            }
            // A zero count becomes 1 so the averages below never divide by zero. With no frames
            // and 500 ms analysis time, the report shows one frame at 500 ms.
            if (frameCount == 0) {
               frameCount = 1;
            }
            long finishTime = System.currentTimeMillis();
            long startTime = alveLorDetectCallback.startTime;
            float count = frameCount;
            float averageAnalyseTime = NumberUtil.divideRounded(totalTimeMillis, count);
            float averageTotalTime = NumberUtil.divideRounded(finishTime - startTime, count);
            // Converting through String keeps the float's short decimal form. For example, 0.1f
            // becomes 0.1 rather than 0.10000000149.
            AiApiEvent.report(true, "AiTimeLapse_AiTimeLapse", Double.parseDouble(String.valueOf(averageAnalyseTime)), "", frameCount,
                  Double.parseDouble(String.valueOf(averageTotalTime)));
            AiCallEvent.send("AiTimeLapse_AiTimeLapse", startTime, true);
            LogSanitizer.logInfo("alveLor analyse cost time: " + cost);
            // Resetting the counters keeps the next run's averages from including this run's
            // frames and time.
            state.frameCount = 0;
            state.totalTimeMillis = 0L;
         } else if (!message.equals("interrupt")) {
            ((AlveLorDetectCallback) timeLapseDetectCallback).onError(20112, "mediaCodec running onFinished.");
         }
         timeLapseEncoder.finishCallback = null;
      }
      // The output file is deleted only for an interrupted encode, and a failed delete is only
      // logged.
      if (timeLapseEncoder.interrupted && !new File(timeLapseEncoder.outputPath).delete()) {
         LogSanitizer.logInfo("delete interrupt failed");
      }
   }

   public EncoderFinishTask(TimeLapseEncoder timeLapseEncoder) {
      this.encoder = timeLapseEncoder;
   }
}
