/*
 * As a Runnable, opens a video file and reads its video track format, then sizes an offscreen
 * FrameRenderer to match. It creates a codec that outputs to the renderer's surface and lets the
 * FrameDecoder drive decoding. Afterwards it releases the renderer, codec and extractor. Setup and
 * codec failures go to this task's callback through onError, while frames reach the decoder's own
 * listener.
 */
package media.frame;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

import time.EditorUtils;

import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;

import media.pipeline.FrameRenderer;

import app.util6.LogUtils;

/**
 * <p>Decodes the frames of a video file and passes each to the FrameCallback.</p>
 */
public final class VideoFrameTask implements Runnable {
    public final FrameDecoder decoder;
    public final String path;
    public final FrameCallback callback;
    /**
     * The callback gets the frames; the face-detection callback (DaldaViaCallback) is one.
     */
    public VideoFrameTask(FrameDecoder decoder,String path,FrameCallback callback){
        this.decoder=decoder;
        this.path=path;
        this.callback=callback;
    }
    @Override
    public void run() {
        FrameDecoder decoder = this.decoder;
        String path = this.path;
        // A setDataSource failure is logged and reported to the callback, and the task ends.
        MediaExtractorWrapper extractor = MediaExtractorFactory.create(path);
        try {
            extractor.setDataSource(path);
        } catch (IOException e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.builder("startVideoFaceDetect: "));
            extractor.release();
            FrameCallback callback = this.callback;
            if (callback != null) {
                callback.onError(20112, EditorUtils.builder("setDataSource failed ").append(e.getMessage()).toString());
            }
            return;
        }
        // A null format is only logged: the extractor is released and the callback is not told.
        MediaFormat format = com.huawei.hms.videoeditor.sdk.util.AssetValidator.getTrackFormat(extractor, "video/", true);
        if (format == null) {
            LogUtils.logInfo("Wrong Video Format,IS Null");
            extractor.release();
        } else {
            // decode into a surface
            format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Height is read into frameWidth and width into frameHeight, and they are swapped back
            // below unless the rotation is 90 or 270. A 1920×1080 track tagged 90 yields
            // frameWidth 1080 and frameHeight 1920.
            int frameWidth = format.getInteger("height");
            int frameHeight = format.getInteger("width");
            // Gives the decoder the duration that scales its progress percentages.
            decoder.durationUs = format.getLong("durationUs");
            int rotation;
            if (format.containsKey("rotation-degrees")) {
                rotation = format.getInteger("rotation-degrees");
            } else {
                rotation = 0;
            }
            // width and height are swapped only for rotated video
            if (rotation != 90 && rotation != 270) {
                int tmp = frameHeight;
                frameHeight = frameWidth;
                frameWidth = tmp;
            }
            // limit the longer side to 720 pixels
            if (frameWidth > 720 || frameHeight > 720) {
                if (frameWidth > frameHeight) {
                    frameHeight = frameHeight * 720 / frameWidth;
                    frameWidth = 720;
                } else {
                    frameWidth = frameWidth * 720 / frameHeight;
                    frameHeight = 720;
                }
            }
            FrameRenderer renderer = new FrameRenderer(frameWidth, frameHeight);
            renderer.init();
            // Four bytes per pixel for readPixels, so 405×720 needs 1,166,400 bytes.
            ByteBuffer buffer = ByteBuffer.allocateDirect(frameWidth * frameHeight * 4);
            com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 codec = com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2.b(format,
                    renderer.surface, null, null);
            // An IllegalStateException from decoding is reported with the same code as a
            // setDataSource failure, and the release steps below still run.
            try {
                decoder.decodeFrames(extractor, codec, renderer, buffer, frameWidth, frameHeight);
            } catch (IllegalStateException e) {
                FrameCallback callback = this.callback;
                if (callback != null) {
                    callback.onError(20112, EditorUtils.builder("mediaCodec running failed ").append(e.getMessage()).toString());
                }
            }
            renderer.release();
            codec.flush();
            codec.stop();
            codec.release();
            extractor.release();
        }
    }

}
