/*
 * Wraps one a_2 decoder for a file path and serialises work on it through its o lock. prepare
 * records the start time in µs and, if no d exists yet, stores the surface and calls h. seekTo and
 * update take a ms timestamp and return codec.i, and seekTo also handles backward jumps. stop
 * pauses d outside the lock, while release sets m and calls release on the surface, d and b. An
 * empty path leaves videoCodec null, so each method logs and returns early.
 */
package render2;

import android.text.TextUtils;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.a_2;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2;
import app.util6.LogUtils;
import time.EditorUtils;

import java.util.concurrent.CountDownLatch;

public final class VideoCodecController {

  public volatile a_2 videoCodec;

  public VideoCodecController(String path) {
    if (TextUtils.isEmpty(path)) {
      LogUtils.logError("invalid path return!");
      return;
    }
    videoCodec = new a_2(path);
  }

  public final BitmapResult seekTo(long timestamp, boolean isExact) {
    if (videoCodec == null) {
      LogUtils.logError("seekTo invalid videoCodec return!");
      return null;
    }
    a_2 codec = videoCodec;
    long currentTimeMillis = System.currentTimeMillis();
    synchronized (codec.o) {
      f_2 decoder = codec.d;
      if (decoder == null || codec.m) {
        LogUtils.logInfo("Codec is Null ");
        return null;
      }
      decoder.a_6();
      long timeUs = timestamp * 1000L;
      // the first seek after prepare is always exact
      if (!isExact && codec.q == -1L) {
        LogUtils.logWarning("first seekTo change isExact true time:" + timeUs);
        isExact = true;
      }
      // When d(...) returns true, i is returned as it stands and no new latch or request is made.
      if (codec.d(timeUs, isExact)) {
        return codec.i;
      }
      // A fresh latch is set before the request. A target behind q calls g with true, and a target
      // ahead calls g with false only when f agrees. An equal target skips both, and e runs in
      // every case.
      codec.z = new CountDownLatch(1);
      long lastTimeUs = codec.q;
      boolean forward = timeUs > lastTimeUs;
      if (lastTimeUs > timeUs) {
        codec.g(timeUs, true);
      } else if (forward && codec.f(timeUs)) {
        codec.g(timeUs, false);
      }
      codec.e(timeUs, isExact);
    }
    EditorUtils.createBuilder("seekTo cost : ").append(System.currentTimeMillis() - currentTimeMillis).append("ms");
    return codec.i;
  }

  public final void prepare(Surface surface, long timestamp) {
    if (videoCodec == null) {
      LogUtils.logError("prepare invalid videoCodec return!");
      return;
    }
    a_2 codec = videoCodec;
    long timeUs = 1000L * timestamp;
    codec.j = timeUs;
    codec.k = timeUs;
    // b is only called for a positive start; prepare at 0 skips it.
    if (timeUs > 0L) {
      codec.b(codec.j, codec.b);
    }
    synchronized (codec.o) {
      String message;
      if (codec.m) {
        message = "videoCodec has release, prepare return";
      } else {
        LogUtils.logWarning("VideoCodec prepare startTime " + timestamp);
        if (surface == null) {
          LogUtils.logInfo("surface is Null");
          return;
        }
        // Only a first prepare gets here. If h throws, c is cleared, which later makes update log
        // that there is no video track; q = -1 makes the next seekTo exact.
        if (codec.d == null) {
          codec.e = surface;
          try {
            codec.h();
          } catch (Exception e) {
            codec.c = null;
          }
          codec.q = -1L;
          return;
        }
        message = "codec is not null,prepare fail";
      }
      LogUtils.logError(message);
    }
  }

  public final BitmapResult update(long timestamp, boolean isLowDelay) {
    if (videoCodec == null) {
      LogUtils.logError("update invalid videoCodec return!");
      return null;
    }
    a_2 codec = videoCodec;
    long currentTimeMillis = System.currentTimeMillis();
    synchronized (codec.o) {
      long lockCost = System.currentTimeMillis() - currentTimeMillis;
      if (lockCost > 2L) {
        LogUtils.logWarning(new StringBuilder(" update VideoCodec update lock ").append(lockCost).append("ms")
            .toString());
      }
      String message;
      if (codec.c != null && !codec.m) {
        f_2 decoder = codec.d;
        if (decoder != null) {
          decoder.a_6();
          long timeUs = timestamp * 1000L;
          // Example: with l at 2000000 µs, update(2100) gives 2100000 - 2000000 = 100000 and logs
          // as too slow.
          if (codec.l > 0L && timeUs - codec.l >= 100000L) {
            LogUtils.logError(new StringBuilder("update decode too slow: ").append(codec.l).append("/").append(timeUs)
                .toString());
          }
          // Unlike seekTo, there is no backward branch here: only a forward f check can lead to
          // g(timeUs, false).
          if (!codec.d(timeUs, isLowDelay)) {
            codec.z = new CountDownLatch(1);
            if (codec.f(timeUs)) {
              codec.g(timeUs, false);
            }
            codec.e(timeUs, isLowDelay);
          }
          return codec.i;
        }
        message = "Codec is Null ";
      } else {
        message = " update Video Format Error : NO Video Track";
      }
      LogUtils.logInfo(message);
      return null;
    }
  }

  public final void onDrawFrame() {
    if (videoCodec == null) {
      LogUtils.logError("onDrawFrame invalid videoCodec return!");
      return;
    }
  }

  public final void release() {
    if (videoCodec == null) {
      LogUtils.logError("release invalid videoCodec return!");
      return;
    }
    a_2 codec = videoCodec;
    LogUtils.logWarning("release");
    synchronized (codec.o) {
      // m is set first, under the lock, so any seekTo, update or prepare that takes the lock
      // afterwards returns without touching the codec.
      codec.m = true;
      LogUtils.logWarning("MediaCodec Release ");
      try {
        Surface surface = codec.e;
        if (surface != null) {
          surface.release();
        }
        if (codec.d != null) {
          try {
            // The thread v is stopped and joined before d is released; an interrupted join is
            // logged and release continues.
            codec.v.quitSafely();
            codec.v.join();
          } catch (InterruptedException e) {
            LogUtils.logError("release join interrupted");
          }
          codec.d.release();
          com.google.common.math.f_2.l(codec.a);
        }
        if (codec.b != null) {
          codec.b.release();
        }
        LogUtils.logWarning("codec and surface released");
      } catch (IllegalStateException e) {
        LogUtils.logInfo("MediaCodec Release Error :" + e.toString());
      }
    }
  }

  public final void stop() {
    // stop takes no lock and only pauses d; nothing is released.
    if (videoCodec == null) {
      LogUtils.logError("stop invalid videoCodec return!");
      return;
    }
    a_2 codec = videoCodec;
    LogUtils.logWarning("stop");
    f_2 decoder = codec.d;
    if (decoder != null) {
      decoder.pause();
    }
  }
}
