/*
 * Sets up an H.264 encoder that takes input from a Surface, plus a MediaMuxer writing to
 * outputPath. It then submits two background tasks to TaskExecutor, one of them EncoderFinishTask.
 * The caller draws width-by-height frames into the returned Surface. EncoderFinishTask blocks on
 * finishLatch, then releases muxer and codec. It reads interrupted and finishCallback to decide
 * between reporting success or failure and deleting the output file.
 */
package ai.effects2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Range;
import android.view.Surface;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import text.StringHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public final class TimeLapseEncoder extends BaseMediaEncoder {
   /**
    * When true, EncoderFinishTask reports no success and deletes the output file.
    */
   public boolean interrupted = false;
   /**
    * EncoderFinishTask clears this after reporting once.
    */
   public FrameEncodeTask.Finisher finishCallback;
   public final CountDownLatch readyLatch = new CountDownLatch(1);

   public final Surface prepare(int n, int n2) throws IOException {
      this.width = n;
      this.height = n2;
      String string2 = this.outputPath;
      // mkdirs also returns false when the directory already exists, so this warning appears for
      // an existing folder too.
      if (!new File(string2).getParentFile().mkdirs()) {
         LogSanitizer.logWarning("prepare error");
      }
      // Format 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4.
      this.muxer = new MediaMuxer(string2, 0);
      try {
         this.codec = MediaCodec.createEncoderByType("video/avc");
         this.format = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
         Range<Integer> bitrateRange = this.codec.getCodecInfo().getCapabilitiesForType("video/avc").getVideoCapabilities()
               .getBitrateRange();
         // The bitrate is width*height*25*0.2 bits per second. For example, 1280x720 gives
         // 921600*25*0.2 = 4608000.
         int bitrate = (int) (this.width * this.height * 25 * 0.2);
         // no slow-motion mode is passed here, so the bitrate is never halved
         if ("SLOW_MOTION".equals(null)) {
            bitrate /= 2;
         }
         if (bitrateRange != null) {
            // A bitrate over the codec's maximum drops to three quarters of that maximum, so an
            // upper bound of 4000000 yields 3000000. A bitrate under the minimum is raised to it.
            if (bitrate > bitrateRange.getUpper().intValue()) {
               bitrate = bitrateRange.getUpper().intValue() * 3 / 4;
            }
            if (bitrate < bitrateRange.getLower().intValue()) {
               bitrate = bitrateRange.getLower().intValue();
            }
         }
         this.format.setInteger("bitrate", bitrate);
         this.format.setInteger("frame-rate", this.frameRate);
         this.format.setInteger("i-frame-interval", 1);
         // 2130708361 is MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, which makes the
         // encoder read frames from a Surface.
         this.format.setInteger("color-format", 2130708361);
         // Flag 1 is MediaCodec.CONFIGURE_FLAG_ENCODE.
         this.codec.configure(this.format, null, null, 1);
         // MediaCodec requires createInputSurface after configure and before start.
         this.inputSurface = this.codec.createInputSurface();
         this.codec.start();
      }
      catch (IllegalStateException | IllegalArgumentException throwable) {
         LogSanitizer.logDebug(StringHelper.newBuilder("initCodec error ").append(throwable.getLocalizedMessage()).toString());
         throw new IOException(throwable);
      }
      this.finishLatch = new CountDownLatch(1);
      Surface surface = this.inputSurface;
      this.finishLatch = new CountDownLatch(1);
      TaskExecutor.execute(new androidx.media3.exoplayer.offline.d_2(this, 7));
      // The finish task waits on the finishLatch created above, so that latch must exist before
      // the task is submitted.
      TaskExecutor.execute(new EncoderFinishTask(this));
      return surface;
   }

   public TimeLapseEncoder(String string) {
      super(string);
   }
}
