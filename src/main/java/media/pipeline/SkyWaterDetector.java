package media.pipeline;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.util6.LogUtils;

/**
 * Encodes the frames drawn to its input surface as H.264 into an MP4 at outputPath. A thread
 * drains the encoder into the muxer until the end of the stream, then releases both and tells
 * the encode listener how it ended.
 */
public final class SkyWaterDetector {
    /** A codec that sends no end-of-stream buffer this long after the end of input is taken as drained. */
    public static final long END_WAIT_MS = 1000L;

    public final String outputPath;
    public int frameRate = 30;
    public EncodeListener encodeListener;
    public MediaCodec mediaCodec;
    public MediaMuxer muxer;
    public volatile boolean inputEnded;

    public interface EncodeListener {
        void onProgress(long presentationTimeUs);

        void onFinished(boolean success, String msg);
    }

    public SkyWaterDetector(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Starts the encoder at the given size and returns the surface that takes its frames. No
     * caller muxes audio here: the audio source and flag are not read.
     */
    public Surface createInputSurface(String audioPath, int width, int height, boolean withAudio) throws IOException {
        File parent = new File(outputPath).getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 5);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface surface = mediaCodec.createInputSurface();
        mediaCodec.start();
        new Thread(this::drain, "SkyWaterDetector").start();
        return surface;
    }

    /** Ends the input; the drain thread writes what the encoder still holds, then finishes. */
    public void stop() {
        inputEnded = true;
        try {
            mediaCodec.signalEndOfInputStream();
        } catch (IllegalStateException e) {
            LogUtils.logWarning("signalEndOfInputStream failed: " + e.getMessage());
        }
    }

    void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int track = -1;
        long idleSince = -1L;
        boolean success = true;
        String msg = "";
        try {
            while (true) {
                int index = mediaCodec.dequeueOutputBuffer(info, 10000L);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(mediaCodec.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    idleSince = -1L;
                    ByteBuffer buffer = mediaCodec.getOutputBuffer(index);
                    if (track >= 0 && buffer != null && info.size > 0
                            && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, buffer, info);
                        if (encodeListener != null) {
                            encodeListener.onProgress(info.presentationTimeUs);
                        }
                    }
                    mediaCodec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (inputEnded) {
                    long now = System.currentTimeMillis();
                    if (idleSince < 0) {
                        idleSince = now;
                    } else if (now - idleSince > END_WAIT_MS) {
                        break;
                    }
                }
            }
        } catch (IllegalStateException e) {
            success = false;
            msg = String.valueOf(e.getMessage());
        }
        try {
            if (track >= 0) {
                muxer.stop();
            }
            muxer.release();
            mediaCodec.release();
        } catch (IllegalStateException e) {
            LogUtils.logWarning("release encoder failed: " + e.getMessage());
        }
        if (encodeListener != null) {
            encodeListener.onFinished(success, msg);
        }
    }
}
