/*
 * Exports one time range of the editor's timeline frame by frame on a dedicated handler thread.
 * start3 renders the first frame and, when isAudio is 0, queues the mixed audio on an SDK thread.
 * The recorder callbacks installed by the constructor count rendered and encoded frames. Each
 * encoded frame re-enters checkOrTrigViewDecode, which either posts renderNextFrame or, at the
 * aligned end, marks video done. The counters, currentTimeMs and the two done flags are shared by
 * these paths; tryFinishExport stops the recorder and the thread only once both flags are set. The
 * editor is held weakly, and once it is gone every step returns.
 */
package render2;

import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.p.Z;
import app.util6.LogUtils;
import time.EditorUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ExportPipeline {

  public final Handler handler;
  public final long endTime;
  public final WeakReference<HuaweiVideoEditor> editorRef;
  /**
   * 0 means this pipeline also exports the audio; any other value marks audio done in start3.
   */
  public final int isAudio;
  public final int frameRate;
  public final ExportRecorder.CancelCallback callback;

  public final Object lock = new Object();
  public final long startTime;

  public HandlerThread handlerThread;

  public int renderedFrames;
  public int encodedFrames;
  /**
   * Counts frame requests, starting at 1 for the first frame that start3 renders; renderNextFrame
   * waits until renderedFrames equals it.
   */
  public volatile int decodeCount;

  public long currentTimeMs;
  /**
   * Counts consecutive requests that took over 5 seconds; any other outcome resets it.
   */
  public int stallCount = 0;

  public volatile boolean videoDone = false;
  public volatile boolean audioDone = false;

  public String tag = "ExportPipeline";

  public ExportPipeline(HuaweiVideoEditor editor, long startTime, long endTime,
      int frameRate, int isAudio, ExportRecorder.CancelCallback callback) {
    tag = "ExportPipeline" + isAudio;
    this.editorRef = new WeakReference<>(editor);
    EditorUtils.builderWithValue(startTime, "ExportPipeline startTime=", ",endTime=").append(endTime);
    this.startTime = startTime;
    this.currentTimeMs = startTime;
    decodeCount = 1;
    this.endTime = endTime;
    this.frameRate = frameRate;
    this.isAudio = isAudio;
    this.callback = callback;
    handlerThread = new HandlerThread("exportPipeline");
    handlerThread.start();
    // All frame requests run in order on this single thread, which tryFinishExport ends with
    // quitSafely.
    handler = new Handler(handlerThread.getLooper());

    ExportRecorder.FrameCallback frameCallback = new ExportRecorder.FrameCallback() {
      @Override
      public void onFrameAvailable(int w, int h, int stride, long pts) {
        renderedFrames += 1;
      }

      @Override
      public void onFrameEncoded(long pts, long durationMs) {
        encodedFrames += 1;
        checkOrTrigViewDecode();
      }

      @Override
      public void onEncodeEnd() {
        videoDone = true;
        tryFinishExport();
      }

      @Override
      public void onEncodeFailed() {
      }
    };
    // The callbacks are attached only if the recorder exists at construction; a recorder set later
    // gets no listener here.
    ExportRecorder recorder = editor.A;
    if (recorder != null) {
      recorder.listener = frameCallback;
    }
  }

  public final void start3() {
    LogUtils.logWarning(
        EditorUtils.createBuilder("exportPipeline(").append(startTime).append(" - ").append(endTime)
            .append(") start work").toString());
    //视频解码编码
    // (was the merged-lambda class app.connect.DelayedAction, slot 3, held nowhere) the part's
    // first frame is drawn; each encoded frame then asks for the next.
    handler.post(() -> {
      HuaweiVideoEditor editor = editorRef.get();
      if (editor != null) {
        editor.y(startTime);
      }
    });
    if (isAudio == 0) {
      // 音频编码
      // (was the merged-lambda class androidx.activity.e_2, slot 7, held nowhere) the timeline's
      // sound for this part is queued to the recorder, and the audio input then ends.
      com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("exportAudio", () -> {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor != null && editor.A != null) {
          editor.A.enqueueAudio(editor.r().mixAudio(startTime, endTime));
          editor.A.audioInputEnded = true;
        }
        audioDone = true;
        tryFinishExport();
      });
    } else {
      audioDone = true;
    }
  }

  public final void checkOrTrigViewDecode() {
    HuaweiVideoEditor editor = editorRef.get();
    if (editor == null) {
      return;
    }
    // endTime in ms goes to nextFramePts as µs and comes back truncated to ms, so the end sits on
    // the same frame grid that renderNextFrame steps currentTimeMs along.
    final long alignedEnd = EditorUtils.nextFramePts(endTime * 1000L, frameRate) / 1000L;
    // Past the end, video is finished only once every rendered frame has been encoded; otherwise
    // nothing is posted and the next onFrameEncoded checks again.
    if (currentTimeMs >= alignedEnd) {
      if (editor.A != null) {
        editor.A.audioClockEnabled = true;
      }
      if (renderedFrames == encodedFrames) {
        videoDone = true;
        if (editor.A != null) {
          LogUtils.logWarning("One Video Encode End");
          editor.A.audioRecordEnded = true;
        }
        tryFinishExport();
      }
    } else {
      // Clearing the queue first keeps a burst of encode callbacks from piling up several render
      // requests.
      handler.removeCallbacksAndMessages(null);
      // (was the merged-lambda class app.trackview.FrameTickRunnable, slot 2, held nowhere)
      handler.post(this::renderNextFrame);
    }
  }

  public final void tryFinishExport() {
    HuaweiVideoEditor editor = editorRef.get();
    if (editor == null) {
      return;
    }
    EditorUtils.createBuilder("exportEndCheck exportAudioEnd=").append(audioDone)
        .append(",exportVideoEnd=")
        .append(videoDone);
    // Both the audio task and the video paths call this, so whichever finishes second triggers the
    // shutdown.
    if (audioDone && videoDone) {
      // (was the merged-lambda class androidx.media3.exoplayer.audio.h_2, slot 6, held nowhere)
      // the recorder's input ends, RecorderStopTask waits for the encoders and ends the part, and
      // the pipeline's thread stops.
      com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(() -> {
        ExportRecorder recorder = editor.A;
        if (recorder != null) {
          recorder.inputEnded = true;
          new RecorderStopTask(recorder).run();
        }
        handlerThread.quitSafely();
      });
    }
  }

  /**
   * Result codes: 0 means the request was made, 1 means not compiling or no timeline, 2 means the
   * decode threw, and -1 means the request took over 5 s.
   */
  public final void renderNextFrame() {
    HuaweiVideoEditor editor = editorRef.get();
    if (editor == null) {
      return;
    }
    int code;
    int rendDiff = decodeCount - renderedFrames;
    int encodeDiff = renderedFrames - encodedFrames;
    // the next frame is only requested once rendering and encoding have caught up
    if (rendDiff != 0 || encodeDiff > 2) {
      return;
    } else {
      final long videoCurrentTimeMs = currentTimeMs;
      final long videoEndTime = endTime;
      if (editor.g.a != HuaweiVideoEditor.j_2.COMPILE) {
        LogUtils.logInfo(EditorUtils.createBuilder("compile interrupted, state=").append(editor.g.a).toString());
        code = 1;
      } else {
        // 触发view解码
        final HVETimeLine timeLine = editor.r();
        if (timeLine != null) {
          EditorUtils.createBuilder("Record_benchmark_Editor_").append(editor.C);
          EditorUtils.builderWithValue(videoCurrentTimeMs, "Start next Frame", "/").append(videoEndTime);
          long startTime = System.currentTimeMillis();
          try {
            code = 0;
            // Clamped to endTime because currentTimeMs is rounded up and can step past the end.
            long requestTime = Math.min(videoCurrentTimeMs, videoEndTime);
            editor.l.a(timeLine, requestTime, true);
            timeLine.x = requestTime;
            // At time 0 the timeline gets the d call logged as a seek, and editor.y is not called
            // here. Later times run c, F and G, then render if the state is still COMPILE.
            if (videoCurrentTimeMs == 0L) {
              LogUtils.logWarning("[export] seek to: " + requestTime);
              timeLine.d(requestTime, true, new Z());
            } else {
              EditorUtils.joinValue("[export] trigger decode: ", requestTime);
              timeLine.c(requestTime, true);
              timeLine.F(requestTime);
              timeLine.G(requestTime);
              if (editor.g.a == HuaweiVideoEditor.j_2.COMPILE) {
                LogUtils.logWarning("[export] trigger rend: " + requestTime);
                editor.y(requestTime);
              }
            }
            long costTime = System.currentTimeMillis() - startTime;
            Objects.toString(editor.C);
            // A slow request is logged and counted as a stall but is still treated as made, so
            // time advances.
            if (costTime > 5000L) {
              Objects.toString(editor.C);
              LogUtils.logError(new StringBuilder("End One Frame Cost :").append(costTime).append(" requestTime:")
                  .append(Math.min(videoCurrentTimeMs, videoEndTime)).toString());
              code = -1;
            }
          } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("Video Decode error "));
            code = 2;
          }
        } else {
          code = 1;
        }
      }
    }

    if (code == -1) {
      LogUtils.logError(EditorUtils.createBuilder("checkOrTrig videoCurrentTimeMs=")
          .append(currentTimeMs)
          .append(",decodeTimes=").append(decodeCount)
          .append(",renderFrames=").append(renderedFrames)
          .append(",encodedFrames=").append(encodedFrames)
          .append(",rendDiff=").append(rendDiff)
          .append(",encodeDiff=").append(encodeDiff)
          .toString()
      );
      stallCount += 1;
      code = 0;
    } else {
      stallCount = 0;
    }

    // Three slow requests in a row report a timeout; stallCount is not reset after reporting, so
    // each further slow request reports again.
    if (stallCount >= 3 && callback != null) {
      ((com.huawei.hms.videoeditor.sdk.b_2.d_2) callback).a(2, "Video Decode timeout error");
    }
    if (code == 2 && callback != null) {
      ((com.huawei.hms.videoeditor.sdk.b_2.d_2) callback).a(2, "Video Decode error");
    } else if (code == 0) {
      // Only a successful request raises decodeCount, which blocks the next request until this
      // frame is rendered, and realigns currentTimeMs. Code 1 changes neither and reports nothing.
      // The frame time is rounded up to whole ms, so it never falls before its frame.
      decodeCount += 1;
      // Example: if nextFramePts returns 33366 µs, (33366 + 999) / 1000 gives 34 ms, one more than
      // the truncated 33 that alignedEnd would use.
      currentTimeMs = (EditorUtils.nextFramePts(currentTimeMs * 1000L, frameRate) + 999L) / 1000L;
    }
  }
}
