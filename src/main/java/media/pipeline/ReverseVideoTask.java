/*
 * Builds a reversed copy of a video file. The audio source goes into the encoder through
 * reverseInto on a pool thread. Meanwhile the calling thread walks the video track from its last
 * sync point back to its first, one chunk at a time, and hands each decoded chunk to the frame
 * listener, which renders it through an EGL surface into the encoder. Output size comes from the
 * source's media info, capped at 1280 on the long side and kept even. Both halves share doneLatch,
 * each counting it down once, and hasError, which either half can set.
 */
package media.pipeline;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.util.Range;
import android.view.Surface;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;
import com.huawei.hms.videoeditor.sdk.p.da_2;
import com.huawei.hms.videoeditor.sdk.thread.e_2;
import com.huawei.hms.videoeditor.sdk.util.a_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

import analytics.AppContextHolder;
import codec.Codec;
import app.render2.DispatchRunnable;
import frame.extractor.ExtractorCache;
import frame.extractor.FrameExtractor;
import frame.extractor.MediaInfo;
import render2.EglCore;
import render2.ExternalTextureSurface;
import render2.HdrRenderer;
import render2.LuminanceParams;
import render2.TextureDrawer;
import reversal.ReverseTaskListener;
import time.EditorUtils;
import app.util6.LogUtils;
import app.util6.MediaUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class ReverseVideoTask {
    /**
     * Set to two because it is counted down once by the audio runnable and once by the video path
     * (at its end, on an exception, or when the source fails to open).
     */
    public final CountDownLatch doneLatch = new CountDownLatch(2);
    public final String inputPath;
    public final String audioSourcePath;
    public final String outputPath;
    public ProgressSource audioDecoder;
    public SkyWaterDetector encoder;
    public FrameSink reverser;
    public long duration;
    public long currentTime;
    public ProgressListener listener;
    public int width;
    public int height;
    public boolean hasError;

    public ReverseVideoTask(String path, String outputPath) {
        this.inputPath = path;
        // Audio comes from the same file as the video.
        this.audioSourcePath = path;
        this.outputPath = outputPath;
    }

    /**
     * Reports duration when done, otherwise currentTime, as a percentage of duration; for example,
     * 1500 of 6000 gives 25. The percentage is assigned on the target's view model and 2 is
     * posted. Nothing happens when no listener or target is set.
     */
    public final void updateProgress(boolean done) {
        if (listener != null) {
            long position;
            position = done ? duration : currentTime;
            long total = duration;
            EditPreviewViewModel.Callback target = ((ReverseTaskListener) listener).target;
            if (target != null) {
                EditPreviewViewModel vm = ((EditPreviewViewModel.c) target).this$0;
                vm.Y = (int) ((position * 1.0) / total * 100.0);
                vm.E.postValue(2);
            }
        }
    }

    /**
     * If the audio source fails to open, audioDecoder stays null and the output is built without
     * audio rather than failing.
     */
    public final void reverseVideo() throws IOException {
        try {
            audioDecoder = new ProgressSource(audioSourcePath);
            audioDecoder.open();
            audioDecoder.prepare();
        } catch (IOException e) {
            audioDecoder = null;
            LogUtils.logError("No Audio ");
        }
        MediaInfo info = null;
        ExtractorCache cache = ExtractorCache.Holder.INSTANCE;
        FrameExtractor extractor = cache.getExtractor(inputPath);
        if (extractor != null) {
            info = extractor.mediaInfo;
        }
        int rotation = 0;
        // With no media info the size stays 0 by 0, so the scaling block below is skipped
        // entirely.
        if (info == null) {
            width = 0;
            height = 0;
        } else {
            width = info.getWidth(500L);
            height = info.getHeight();
            rotation = info.getRotation();
            duration = info.getDurationMs();
        }
        // A 90 or 270 rotation swaps the axes, so a 1920x1080 stream stored rotated becomes
        // 1080x1920 output.
        if (rotation == 90 || rotation == 270) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        String mimeType = HVEVideoProperty.EncodeType.ENCODE_H_264 == HVEVideoProperty.EncodeType.ENCODE_H_265 ?
                "video/hevc" : "video/avc";
        Codec codec = a_2.e(mimeType);
        int minWidth = 0;
        int minHeight = 0;
        // The codec's range lowers become minimum dimensions; without a codec or range they stay 0
        // and impose no floor.
        if (codec != null) {
            Range<Integer> widthRange = (Range<Integer>) codec.data;
            if (widthRange != null) {
                minWidth = widthRange.getLower();
            }
            Range<Integer> heightRange = (Range<Integer>) codec.source;
            if (heightRange != null) {
                minHeight = heightRange.getLower();
            }
        }

        if (width > 0 && height > 0) {
            final float ratio = width / (float) height;
            // Only the longer side is capped at 1280, with the shorter side scaled by integer
            // math: 1920x1080 becomes 1280x720 (1080*1280/1920).
            if (width > height) {
                if (width > 1280) {
                    height = height * 1280 / width;
                    width = 1280;
                }
            } else {
                if (height > 1280) {
                    width = width * 1280 / height;
                    height = 1280;
                }
            }
            if (width < minWidth) {
                width = minWidth;
                height = (int) (width / ratio);
            }

            if (height < minHeight) {
                height = minHeight;
                width = (int) (minWidth * ratio);
            }

            // Odd sizes are made even, moving down unless that would drop below the minimum, in
            // which case they move up; 721 with a minimum of 2 becomes 720.
            if (width % 2 != 0) {
                width = (width - minWidth) >= 1 ? width - 1 : width + 1;
            }
            if (height % 2 != 0) {
                height = (height - minHeight) >= 1 ? height - 1 : height + 1;
            }
        }

        encoder = new SkyWaterDetector(outputPath);
        encoder.mode = 1;
        // The audio path is passed only when the audio source opened, so the encoder is told
        // whether to carry a sound track.
        final Surface surface = encoder.createSurface(audioDecoder == null ? null : audioSourcePath, width, height, audioDecoder != null);
        if (surface == null) {
            throw new da_2("prepareSync surface null");
        }
        final EglCore eglCore = new EglCore(surface);
        // The context must be current before any of the GL calls below, or they would act on no
        // context.
        if (!EGL14.eglMakeCurrent(eglCore.display, eglCore.surface, eglCore.surface, eglCore.context)) {
            throw new da_2("eglMakeCurrent failed");
        }

        HdrRenderer.initialize();

        MediaFormat mediaFormat = MediaUtils.getMediaFormat(inputPath);
        LuminanceParams luminanceParams = new LuminanceParams();
        if (mediaFormat != null) {
            // When the format lacks these keys the defaults are 1 and 3, the platform's BT.709
            // standard and SDR video transfer values.
            luminanceParams.primaries = mediaFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD) ? mediaFormat.getInteger(MediaFormat.KEY_COLOR_STANDARD) : 1;
            luminanceParams.lutSize = mediaFormat.containsKey(MediaFormat.KEY_COLOR_TRANSFER) ? mediaFormat.getInteger(MediaFormat.KEY_COLOR_TRANSFER) : 3;
        }
        final ExternalTextureSurface textureSurface = new ExternalTextureSurface(width, height, luminanceParams, true);
        // The surface's default program is deleted and replaced by a pass-through shader that
        // samples the external texture through uSTMatrix.
        GLES20.glDeleteProgram(textureSurface.program.program);
        textureSurface.program.program = TextureDrawer.createProgram(
                "uniform mat4 uMVPMatrix;\n" +
                        "uniform mat4 uSTMatrix;\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "  gl_Position = uMVPMatrix * aPosition;\n" +
                        "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                        "}\n",
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture, vTextureCoord).rgba;\n" +
                        "}\n");
        // A zero program is only logged; setup continues.
        if (textureSurface.program.program == 0) {
            LogUtils.logInfo("failed creating program");
        }

        reverser = new FrameSink(inputPath, textureSurface);
        try {
            String canonicalPath = HVEEditorLibraryApplication.c.getCacheDir().getCanonicalPath();
            AppContextHolder.getInstance();
            // The cache sits in a fixed directory under the app cache, so any files left from an
            // earlier run are deleted below (top level only) before frames are written.
            reverser.cacheDir = canonicalPath + File.separator + AppContextHolder.getSubDirectory() + "reverseCache";
            if (!StringUtils2.isEmpty(reverser.cacheDir)) {
                // create the cache directory or empty an existing one
                File cacheDir = new File(reverser.cacheDir);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                } else {
                    File[] files = cacheDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }
            }
            reverser.openSource();
        } catch (IOException e) {
            hasError = true;
            doneLatch.countDown();
            textureSurface.release();
            HdrRenderer.release();
            eglCore.release();
            throw e;
        }
        // The reverser receives the final output height and width after rotation, scaling and
        // evening.
        reverser.outputIndex = height;
        reverser.videoTrack = width;
        // With audio present the larger of the two durations is used; without it the reverser's
        // own duration is.
        duration = (audioDecoder != null) ? Math.max(duration, audioDecoder.getDurationUs()) : reverser.getDuration();

        e_2 threadPool = e_2.b_2.a;
        // The audio half: the source's sound goes into the output reversed, then counts the latch
        // down once.
        threadPool.a("REVERSE_AUDIO", () -> {
            if (audioDecoder != null && encoder != null) {
                audioDecoder.reverseInto(encoder);
            }
            doneLatch.countDown();
        });
        threadPool.b(new DispatchRunnable(this, 3));

        if (encoder != null) {
            encoder.callback = new EncoderCallback(this);
            if (reverser != null) {
                reverser.frameListener = new FrameWriter(this, textureSurface, eglCore);
                try {
                    reverser.prepareCodec();
                    // get source range
                    long sourceDuration = reverser.getDuration();
                    long seekTime = 0L;
                    if (reverser.extractor != null) {
                        reverser.extractor.seekTo(MediaExtractor.SEEK_TO_CLOSEST_SYNC, 0L);
                    }
                    long start = reverser.getSourceDuration();
                    if (reverser.extractor != null) {
                        reverser.extractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, sourceDuration);
                    }
                    long end = reverser.getSourceDuration();

                    // The first chunk runs from the last sync point up to the full duration.
                    reverser.lastTimestamp = sourceDuration;

                    while (true) {
                        if (reverser.stopped) {
                            break;
                        }
                        try {
                            // do partial reverse
                            reverser.decodeFrame();
                        } catch (da_2 e) {
                            reverser.stopped = true;
                            break;
                        }
                        FrameSink.FrameListener frameListener = reverser.frameListener;
                        if (frameListener != null && !reverser.stopped) {
                            k_2.s(reverser.cacheDir);
                            ((FrameWriter) frameListener).renderFrames();
                        }
                        // Flushing drops buffers from the chunk just finished before the extractor
                        // seeks backward for the next one.
                        if (reverser.codec != null) reverser.codec.flush();

                        ArrayList<Long> timestamps = reverser.timestamps;
                        // With more than 150 timestamps, the next bound is the one 151st from the
                        // end: for 200 entries that is index 49. Otherwise the bound is the
                        // current chunk start.
                        if (timestamps.size() > 150) {
                            reverser.lastTimestamp = timestamps.get(timestamps.size() - 150 - 1);
                        } else {
                            reverser.lastTimestamp = end;
                        }

                        timestamps.clear();

                        // step 100 ms back from the start of the current chunk
                        long target = end - 100000L;
                        // A negative target keeps the earlier seekTime, which is 0 at first and
                        // reset to 0 on each continue.
                        if (target >= 0L) {
                            seekTime = target;
                        }

                        // set decoder
                        if (reverser.extractor != null) {
                            reverser.extractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, seekTime);
                        }
                        long sampleTime = reverser.getSourceDuration();

                        // When the sync point found lies past the target and is not the first one,
                        // the samples after it are scanned until the position exceeds it or the
                        // stream ends (-1), keeping the earliest. The seek is then retried 100 ms
                        // before that, clamped at 0.
                        if (sampleTime > target && sampleTime != start) {
                            // the seek landed after the target: find the earliest sample up to it and seek before that
                            long earliest = sampleTime;
                            long next = sampleTime;
                            while (next <= sampleTime) {
                                if (reverser.extractor != null) {
                                    reverser.extractor.advance();
                                }
                                next = reverser.getSourceDuration();
                                if (next == -1L) {
                                    break;
                                }
                                if (next < earliest) {
                                    earliest = next;
                                }
                            }
                            long retryTime = earliest - 100000L;
                            if (retryTime < 0L) {
                                retryTime = 0L;
                            }
                            if (reverser.extractor != null) {
                                reverser.extractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, retryTime);
                            }
                            end = reverser.getSourceDuration();
                        } else {
                            end = sampleTime;
                        }

                        // have we reached the beginning?
                        if (reverser.lastTimestamp != end) {
                            seekTime = 0L;
                            continue;
                        }
                        break;
                    }

                    FrameSink.FrameListener frameListener = reverser.frameListener;
                    if (frameListener != null) {
                        // A stop from a decode failure counts as an error; the latch is counted
                        // down once for the video half whether or not it succeeded.
                        boolean success = !reverser.stopped;
                        FrameWriter writer = (FrameWriter) frameListener;
                        LogUtils.logInfo("videoReverse finish");
                        ReverseVideoTask task = writer.task;
                        task.hasError = task.hasError || !success;
                        task.doneLatch.countDown();
                    }
                    reverser.release();

                } catch (IOException | IllegalStateException | IllegalArgumentException e) {
                    // The video half is marked failed and counts the latch down once, but only
                    // when a frame listener is set.
                    FrameSink.FrameListener frameListener = reverser.frameListener;
                    if (frameListener != null) {
                        EditorUtils.builder("").append(e.getMessage());
                        FrameWriter writer = (FrameWriter) frameListener;
                        LogUtils.logInfo("videoReverse finish");
                        ReverseVideoTask task = writer.task;
                        task.hasError = true;
                        task.doneLatch.countDown();
                    }
                    reverser.release();
                    EditorUtils.logException(e, EditorUtils.builder("IOException ："));
                }

            }
        }

        // GL objects are released in reverse order of creation, after both the normal and the
        // exception paths.
        textureSurface.release();
        HdrRenderer.release();
        eglCore.release();
    }

    /**
     * Has no members; updateProgress casts the listener to ReverseTaskListener to reach its
     * target.
     */
    public interface ProgressListener {
    }
}
