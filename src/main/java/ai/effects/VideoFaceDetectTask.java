/*
 * Runs one decode-and-segment pass for VideoBodySegCache on a video file. It opens the file with
 * an extractor, takes the MediaFormat returned by a_2.c for the "video/" prefix, and copies its
 * frame rate into the cache. It then creates a 480x480 FrameRenderer, a direct readback buffer,
 * and a codec through b_2.b that outputs to the renderer's surface. It hands all of them to
 * decodeAndCache and then releases them. Setup failures are reported through onFail with code
 * 20112 and end the run early.
 */
package ai.effects;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import app.render4.DownSamplingManager;
import app.util6.LogUtils;

import media.frame.ProgressCallback;
import media.pipeline.FrameRenderer;
import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;
import time.EditorUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class VideoFaceDetectTask implements Runnable {
    public final VideoBodySegCache videoCache;
    public final String videoPath;
    public final ProgressCallback callback;

    public VideoFaceDetectTask(VideoBodySegCache videoCache, String videoPath, ProgressCallback callback) {
        this.videoCache = videoCache;
        this.videoPath = videoPath;
        this.callback = callback;
    }


    @Override
    public void run() {
        final ProgressCallback cb = callback;
        String path = videoPath;

        MediaExtractorWrapper extractor = MediaExtractorFactory.create(path);
        try {
            extractor.setDataSource(path);
        } catch (IOException e) {
            EditorUtils.appendIoErrorLog(e, EditorUtils.newBuilder("startVideoFaceDetect: "));
            if (cb != null) {
                cb.onFail(String.valueOf(20112),
                        "startVideoFaceDetect: " + e.getMessage());
            }
            return;
        }

        MediaFormat format = com.huawei.hms.videoeditor.sdk.util.a_2.c(extractor, "video/", true);
        if (format == null) {
            LogUtils.logInfo("Wrong Video Format,IS Null");
            if (cb != null) {
                cb.onFail(String.valueOf(20112), "Wrong Video Format,IS Null");
            }
            return;
        }


        // 配置视频解码器的数据传入方式，这里使用Surface传入数据
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // fps is replaced only when the format carries a frame rate; otherwise the cache keeps its
        // existing value, 30 by default, for the one-frame margin.
        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            int frameRate = DownSamplingManager.readFrameRate(format, MediaFormat.KEY_FRAME_RATE);
            videoCache.fps = frameRate;
        }

        // 480x480 must match BitmapInput.FrameInfo in decodeAndCache and the readback buffer. At
        // four bytes per pixel that is 480*480*4 = 921,600 bytes.
        FrameRenderer renderer = new FrameRenderer(480, 480);
        renderer.uploadVertices();
        ByteBuffer buffer = ByteBuffer.allocateDirect(480 * 480 * 4);

        com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 videoEncoder =
                com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2.b(
                format, renderer.surface, null,
                null);

        // When no codec is returned, the renderer and extractor are released here, because the
        // normal release path below is skipped.
        if (videoEncoder == null) {
            LogUtils.logInfo("create video codec error,videoEncoder");
            if (cb != null) {
                cb.onFail(String.valueOf(20112), "create video codec error,videoEncoder");
            }
            renderer.release();
            extractor.release();
            return;
        }
        try {
            VideoBodySegCache.decodeAndCache(videoCache, extractor, videoEncoder, renderer, buffer, callback);
        } catch (IllegalStateException e) {
            if (cb != null) {
                cb.onFail(String.valueOf(20112),
                        "mediaCodec running failed " + e.getMessage());
            }
        }
        // The renderer that owns the output surface is released first, then the codec is flushed,
        // reset and released, and the extractor is released last.
        renderer.release();
        videoEncoder.flush();
        videoEncoder.reset();
        videoEncoder.release();
        extractor.release();
    }
}
