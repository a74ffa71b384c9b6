package app.trackview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import com.welsalia.common.StringUtils2;
import time.EditorUtils;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;
import app.audio.AudioEngine;
import app.volume.AudioVolumeObject;
import thumbnail.AudioCacheManager;
import thumbnail.AudioWaveConverter;
import thumbnail.ThumbnailFileInfo;
import thumbnail.ThumbnailWriter;
import log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class WaveformView extends BaseTrackView {
  public final CopyOnWriteArrayList<AudioVolumeObject> listeners = new CopyOnWriteArrayList<>();
  public final ArrayList<AudioVolumeObject> pendingItems = new ArrayList<>();
  public final CopyOnWriteArrayList volumeObjects = new CopyOnWriteArrayList<>();
  /**
   * This is replaced on the handler thread each time points arrive and holds the points the track
   * draws.
   */
  public CopyOnWriteArrayList clippedObjects;
  public long scrollBase;
  public WaveHandler waveHandler;
  public HandlerThread waveThread = null;
  /**
   * pendingRequestId is the id of the request being started. currentRequestId is the id updateWave
   * cancels the next time it starts a request.
   */
  public String pendingRequestId = "";
  public ThumbnailTask thumbTask;
  public final int drawMode;
  public long viewStart;
  public long viewSpan;
  public long startTime;
  /**
   * Times are multiplied by this factor when a request is built and divided by it when the points
   * are clipped.
   */
  public float zoomScale = 1.0f;
  public String currentRequestId = "";

  public WaveformView(Activity activity, BraveVelViewModel braveVelViewModel, int i) {
    super(activity, braveVelViewModel);
    this.drawMode = i;
  }

  /**
   * It locks the same monitor as ensureHandler, so releasing and recreating the worker cannot
   * interleave. Queued messages are dropped before the looper quits, and both fields are set to
   * null so the next ensureHandler starts over.
   */
  private synchronized void releaseWorkers() {
    if (waveHandler != null) {
      waveHandler.removeCallbacksAndMessages(null);
      waveHandler = null;
    }
    if (waveThread != null) {
      waveThread.getLooper().quit();
      waveThread.quit();
      waveThread = null;
    }
  }

  @Override // app.trackview.BaseTrackView, android.view.View
  public void onDraw(Canvas canvas) {
    // Mode 1 skips super.onDraw completely, so nothing of the base track is drawn.
    if (this.drawMode == 1) {
      return;
    }
    super.onDraw(canvas);
  }

  @Override // android.view.View
  public final void onVisibilityChanged(@NonNull View view, int i) {
    super.onVisibilityChanged(view, i);
    // INVISIBLE and GONE release the worker thread. VISIBLE leaves it running.
    if (i != View.VISIBLE) {
      releaseWorkers();
    }
  }

  @Override // android.view.View
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    releaseWorkers();
  }

  /**
   * Runs each time the playhead moves. span is how long in time the viewport covers. The request
   * window starts half a span before the start of the span before the current one, and viewSpan is
   * two spans, capped at the asset's length.
   */
  @Override // app.trackview.BaseTrackView
  public final void updateWave(long time) {
    boolean needsRequest;
    this.currentTime = time;
    // span is d scaled by EditorUtils.msPerUnit(zoomLevel) and truncated to a long. halfSpan is half of it,
    // rounded down.
    double d = this.viewportWidth / this.trackScaleTimes;
    long span = (long) (EditorUtils.msPerUnit(this.zoomLevel) * d);
    long halfSpan = span / 2L;
    HAEAsset hAEAsset = this.asset;
    if (hAEAsset != null) {
      long assetStart = hAEAsset.n;
      long assetEnd = hAEAsset.t;
      long current = this.currentTime;
      // A request is only considered while the current time lies within half a span of the asset's
      // range. For example, with the asset at 0..60000 and halfSpan 5000, any current time from
      // -5000 to 65000 qualifies.
      if (current + halfSpan >= assetStart && current <= assetEnd + halfSpan) {
        // index counts whole spans from n, truncated toward zero. For example, with span 10000, n 0
        // and current 25000, index is 2 and viewStart is 1*10000+5000 = 15000. Anything before n +
        // span gives viewStart 0.
        int index = (int) ((current - assetStart) / span);
        if (index > 0) {
          this.viewStart = (index - 1) * span + halfSpan;
        } else {
          this.viewStart = 0L;
        }
        // For example, with span 10000 viewSpan would be 20000, but an asset 15000 long caps it at
        // 15000.
        long doubledSpan = this.viewSpan = span * 2L;
        long length = assetEnd - assetStart;
        if (doubledSpan > length) {
          this.viewSpan = length;
        }
        // An asset with no points always triggers a request. Otherwise a request is made only when
        // the window changes, and seekToIndex runs first so the subclass moves to the new index.
        if (hAEAsset.I.size() == 0) {
          needsRequest = true;
        } else {
          needsRequest = index != currentIndex();
          if (needsRequest) {
            seekToIndex(index);
          }
        }
      } else {
        needsRequest = false;
      }
    } else {
      needsRequest = false;
    }
    if (needsRequest) {
      HAEAsset audio = this.asset;
      String str = this.currentRequestId;
      // Without an engine nothing is cancelled, and the new id below stays empty.
      if (audio.F == null) {
        LogUtil.logInfo("Audio engine is null");
      } else if (str != null && !str.isEmpty()) {
        // Cancel the request that is still running for the previous id
        AudioWaveConverter audioWaveConverter = AudioWaveConverter.Holder.INSTANCE;
        synchronized (audioWaveConverter) {
          if (audioWaveConverter.requests.size() != 0) {
            Iterator it = audioWaveConverter.requests.listIterator();
            boolean found = false;
            while (it.hasNext()) {
              AudioWaveConverter.ThumbnailRequest thumbnailRequest = (AudioWaveConverter.ThumbnailRequest) it.next();
              if (thumbnailRequest == null || thumbnailRequest.bean == null) {
                LogUtil.logInfo("get the bean is null");
                continue;
              }
              AudioWaveConverter.RequestBean requestBean = thumbnailRequest.bean;
              // Only the first matching request is cancelled. It is removed from the shared list,
              // marked interrupted and cancelled, and its writer is released. A "finish" flag that
              // is still false is set to true.
              if (requestBean.id.equals(str)) {
                audioWaveConverter.requests.remove(thumbnailRequest);
                thumbnailRequest.state.put("interrupt", Boolean.TRUE);
                requestBean.cancelled = true;
                thumbnailRequest.writer.release();
                if (thumbnailRequest.state.get("finish") != null && !(Boolean) thumbnailRequest.state.get("finish")) {
                  LogUtil.logWarn("waiting finished");
                  thumbnailRequest.state.put("finish", Boolean.TRUE);
                  requestBean.cancelled = true;
                }
                requestBean.cancelled = true;
                LogUtil.logWarn("Release Thumbnail Success : " + str);
                found = true;
                break;
              }
            }
            if (!found) {
              LogUtil.logInfo("this id is not found " + str);
            }
          }
        }
      }
      HAEAsset audio2 = this.asset;
      String newRequestId = "";
      if (audio2.F != null) {
        AudioWaveConverter audioWaveConverter2 = AudioWaveConverter.Holder.INSTANCE;
        synchronized (audioWaveConverter2) {
          // The counter goes up under the converter's lock, so ids from all views differ. For
          // example, counter 41 becomes the id "42".
          newRequestId = StringUtils2.newBuilder("").append(audioWaveConverter2.requestCounter += 1L).toString();
          AudioWaveConverter.ThumbnailRequest thumbnailRequest2 = new AudioWaveConverter.ThumbnailRequest(0);
          AudioWaveConverter.RequestBean requestBean2 = new AudioWaveConverter.RequestBean();
          thumbnailRequest2.writer = new ThumbnailWriter(requestBean2);
          requestBean2.id = newRequestId;
          LogUtil.logWarn(StringUtils2.newBuilder("Create New Thumbnail Request :").append(requestBean2.id).toString());
          thumbnailRequest2.bean = requestBean2;
          audioWaveConverter2.requests.add(thumbnailRequest2);
        }
      }
      this.pendingRequestId = newRequestId;
      if (this.thumbTask != null) {
        // cancel(true) may interrupt the older task. A task that is already running still checks
        // bean.cancelled before it sends results.
        this.thumbTask.cancel(true);
        this.thumbTask = null;
      }
      this.thumbTask = new ThumbnailTask(this.pendingRequestId);
      this.thumbTask.execute(new Void[0]);
      // Recording the id here lets the next request find and cancel this one.
      this.currentRequestId = this.pendingRequestId;
    }
  }

  /**
   * The subclass returns the index of the window it currently shows. updateWave compares it with
   * the new index to decide whether to make a request.
   */
  public abstract int currentIndex();

  @SuppressLint("StaticFieldLeak")
  public final class ThumbnailTask extends AsyncTask {
    public final String requestId;

    public ThumbnailTask(String str) {
      this.requestId = str;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
      // Reads the view's fields off the UI thread. For example, startTime 1000, viewStart 15000,
      // viewSpan 20000 and zoomScale 1.5 give start = 24000 and end = 54000.
      long base = WaveformView.this.startTime + WaveformView.this.viewStart;
      float scale = WaveformView.this.zoomScale;
      long start = (long) (base * scale);
      long end = (long) ((base + WaveformView.this.viewSpan) * scale);
      // The shared list is cleared before the new request runs.
      WaveformView.this.volumeObjects.clear();
      HAEAsset audioAsset = WaveformView.this.asset;
      int i = WaveformView.this.zoomLevel;
      updateVolumeObjects(start, end, audioAsset, i);
      return null;
    }

    /**
     * Finds the request by id, sends the asset's time range to the request's writer, and then
     * sends message 1 if the request was not cancelled. It returns early, with only a log, if
     * there is no engine, no matching request or no cache path.
     */
    private void updateVolumeObjects(long start, long end, HAEAsset audioAsset, int i) {
      long step;
      AudioWaveConverter.ThumbnailRequest request = null;
      AudioEngine engine = audioAsset.F;
      if (engine == null) {
        return;
      }
      // A negative level is treated as 0.
      int level = i < 0 ? 0 : i;
      CopyOnWriteArrayList<AudioVolumeObject> copyOnWriteArrayList = audioAsset.I;
      AudioWaveConverter audioWaveConverter = AudioWaveConverter.Holder.INSTANCE;
      BigDecimal bigDecimal = new BigDecimal(Double.toString(1000L));
      BigDecimal bigDecimal2 = new BigDecimal(Double.toString(40L));
      // The result is 1000 / 40 at scale 10 with rounding mode 4, which is 25.
      long longValue = bigDecimal.divide(bigDecimal2, 10, 4).longValue();
      // The step also names the cache file. For example, level 3 reads "<cache dir>/20", while
      // level 0 or any level above 9 reads "<cache dir>/25".
      switch (level) {
        case 0:
          step = longValue;
          break;
        case 1:
        case 2:
          step = 10;
          break;
        case 3:
          step = 20;
          break;
        case 4:
        case 5:
          step = 40;
          break;
        case 6:
        case 7:
          step = 80;
          break;
        case 8:
          step = 160;
          break;
        case 9:
          step = 320;
          break;
        default:
          step = longValue;
          break;
      }
      Boolean bool = false;
      String str = engine.originalPath;
      try {
        Iterator<AudioWaveConverter.ThumbnailRequest> it = audioWaveConverter.requests.iterator();
        do {
          if (!it.hasNext()) {
            request = null;
            break;
          }
          AudioWaveConverter.ThumbnailRequest next = it.next();
          if (next != null && next.bean != null) {
            if (next.bean.id.equals(this.requestId)) {
              request = next;
              break;
            }
          } else {
            LogUtil.logInfo("get the bean is null");
          }
        } while (!bool.booleanValue());
        if (request == null) {
          LogUtil.logInfo("can't get the requestId " + this.requestId);
          return;
        }
        AudioCacheManager audioCacheManager = AudioCacheManager.Holder.INSTANCE;
        String b = AudioCacheManager.cachePath(str);
        if (b == null) {
          LogUtil.logInfo("file doesn't exist");
          return;
        }
        File file = new File(b);
        // A failure to create the folder is only logged, and the code goes on.
        if (!file.exists() && !file.mkdirs()) {
          LogUtil.logInfo("create the folder path failed.");
        }
        String thumbnailPath = file.getCanonicalPath() + File.separator + step;
        File file2 = new File(thumbnailPath);
        File file3 = new File(b);
        ThumbnailFileInfo e = audioCacheManager.readInfo(b);
        // The writer only runs when cached info exists for the path and the path exists.
        if (e != null && file3.exists()) {
          ThumbnailWriter thumbnailWriter = request.writer;
          HashMap hashMap = new HashMap();
          hashMap.put("space_time", step);
          hashMap.put("save_cache", bool);
          hashMap.put("start_time", start);
          hashMap.put("end_time", end);
          thumbnailWriter.write(e, file2, copyOnWriteArrayList, hashMap);
          LogUtil.logWarn("updateVolumeObjects volumeObject size " + copyOnWriteArrayList.size());
          // A request that updateWave cancelled while this was running sends no message, so its
          // results never reach the handler.
          if (!request.bean.cancelled) {
            Message obtain = Message.obtain();
            obtain.what = 1;
            obtain.arg1 = (int) 0.0f;
            obtain.obj = WaveformView.this.volumeObjects;
            WaveformView.this.ensureHandler().sendMessage(obtain);
          }
        }
      } catch (IOException e2) {
        StringUtils2.logError(e2, StringUtils2.newBuilder("get thumbnail failed, "));
      }
    }
  }

  /**
   * Keeps the points whose time is in [start, end], inclusive. A null or empty input gives a new
   * empty list.
   */
  public final CopyOnWriteArrayList<AudioVolumeObject> clipVolumeObjects(CopyOnWriteArrayList<AudioVolumeObject> copyOnWriteArrayList, long start, long end) {
    if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) {
      return new CopyOnWriteArrayList<>(Collections.EMPTY_LIST);
    }
    CopyOnWriteArrayList<AudioVolumeObject> copyOnWriteArrayList2 = new CopyOnWriteArrayList<>();
    for (AudioVolumeObject audioVolumeObject : copyOnWriteArrayList) {
      // When scaled, each point is copied with its time divided by zoomScale, so the objects in
      // the asset's list are not changed. For example, time 54000 at zoomScale 1.5 becomes 36000.
      // When not scaled, the original objects are shared.
      if (this.zoomScale != 1.0f) {
        long originalTime = audioVolumeObject.time;
        long scaledTime = (long) (originalTime / this.zoomScale);
        AudioVolumeObject audioVolumeObject2 = new AudioVolumeObject(audioVolumeObject.volume, audioVolumeObject.channel, originalTime);
        audioVolumeObject2.time = scaledTime;
        if (scaledTime >= start && scaledTime <= end) {
          copyOnWriteArrayList2.add(audioVolumeObject2);
        }
      } else {
        long time = audioVolumeObject.time;
        if (time >= start && time <= end) {
          copyOnWriteArrayList2.add(audioVolumeObject);
        }
      }
    }
    return copyOnWriteArrayList2;
  }

  /**
   * The subclass moves its state to window index i before a new request is made.
   */
  public abstract void seekToIndex(int i);

  /**
   * Synchronized with releaseWorkers. The thread and handler are created lazily, so after a
   * release the next message creates both again.
   */
  public final synchronized WaveHandler ensureHandler() {
    if (this.waveThread == null) {
      this.waveThread = new HandlerThread("WaveThread");
      this.waveThread.start();
    }
    if (this.waveHandler == null) {
      this.waveHandler = new WaveHandler(this.waveThread.getLooper());
    }
    return this.waveHandler;
  }

  public final class WaveHandler extends Handler {
    /**
     * Case 4 sets this to false, and later messages are then ignored. A new handler from
     * ensureHandler starts as active again.
     */
    public boolean active = true;

    public WaveHandler(Looper looper) {
      super(looper);
    }

    @Override // android.os.Handler
    public final void handleMessage(@NonNull Message message) {
      // Runs on the worker thread. Nothing is done once the view-model reference is gone.
      if (!this.active || WaveformView.this.viewModelRef == null) {
        return;
      }
      BraveVelViewModel braveVelViewModel = WaveformView.this.viewModelRef.get();
      if (braveVelViewModel == null) {
        return;
      }
      HAEAsset hAEAsset = WaveformView.this.asset;
      HAELane lane = braveVelViewModel.timeLine.d(hAEAsset.x);
      // Stop the worker once the asset is no longer on its lane
      if ((lane == null ? true : !lane.e.contains(hAEAsset)) && WaveformView.this.thumbTask != null) {
        LogUtil.logInfo("stopTask");
        Message obtain = Message.obtain();
        obtain.what = 4;
        if (WaveformView.this.waveThread != null) {
          // The release is queued as message 4 on this same handler instead of run inline. The
          // thumbnail task is cancelled directly.
          WaveformView.this.ensureHandler().sendMessage(obtain);
        }
        if (WaveformView.this.thumbTask != null) {
          WaveformView.this.thumbTask.cancel(true);
          WaveformView.this.thumbTask = null;
        }
        return;
      }
      // Only 1 and 4 do anything. Other codes are ignored.
      switch (message.what) {
        case 0:
        case 2:
        case 3:
        default:
          return;
        case 1:
          CopyOnWriteArrayList<AudioVolumeObject> copyOnWriteArrayList = WaveformView.this.asset.I;
          if (copyOnWriteArrayList.size() > 0) {
            copyOnWriteArrayList.get(0);
          }
          if (copyOnWriteArrayList.size() > 0) {
            WaveformView waveformView = WaveformView.this;
            long j = WaveformView.this.startTime;
            // Points are clipped to startTime..startTime + visibleDuration. postInvalidate allows
            // the redraw to be requested from this worker thread.
            WaveformView.this.clippedObjects = waveformView.clipVolumeObjects(copyOnWriteArrayList, j, WaveformView.this.visibleDuration + j);
            WaveformView.this.postInvalidate();
            return;
          }
          return;
        // Marks this handler inactive and then quits the thread. That also drops any messages
        // still queued.
        case 4:
          this.active = false;
          WaveformView.releaseWorkersOf(WaveformView.this);
          return;
      }
    }
  }

  /**
   * Calls the private releaseWorkers for the given view.
   */
  public static void releaseWorkersOf(WaveformView waveformView) {
    waveformView.releaseWorkers();
  }
}
