package media.pipeline;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * An H.264 encoder fed through its input surface, muxed into an MP4 at outputPath with, when
 * asked, an audio track in the format of another file's. The muxer starts once the encoder gives
 * its format; audio written before that waits. stop ends the stream, writes what is left and tells
 * the callback whether the file was made.
 */
public final class SkyWaterDetector {
    /** Told of the encoding's progress and of its end. */
    public interface Callback {
        void onProgress(long progress);

        void onFinished(boolean success, String message);
    }

    public final String outputPath;
    public int mode;
    public Callback callback;
    public Callback listener;
    public CountDownLatch latch;
    public MediaCodec codec;
    public MediaMuxer muxer;
    private MediaFormat audioFormat;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean started;
    private final List<ByteBuffer> pendingAudio = new ArrayList<>();
    private final List<MediaCodec.BufferInfo> pendingInfo = new ArrayList<>();

    public SkyWaterDetector(String outputPath) {
        this.outputPath = outputPath;
    }

    /** The encoder's input surface for frames of width by height; null when it can't be made. */
    public Surface createSurface(String audioPath, int width, int height, boolean withAudio) {
        try {
            if (withAudio && audioPath != null) {
                audioFormat = audioFormatOf(audioPath);
            }
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(1, width * height * 4));
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Surface surface = codec.createInputSurface();
            codec.start();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            return surface;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static MediaFormat audioFormatOf(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    return format;
                }
            }
            return null;
        } finally {
            extractor.release();
        }
    }

    /** Writes what the encoder has given; with endOfStream, until its last buffer. */
    public synchronized void drain(boolean endOfStream) {
        if (codec == null) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                startMuxer(codec.getOutputFormat());
                continue;
            }
            if (index < 0) {
                // nothing more for now; at the end, a wait with nothing means the encoder is done
                if (!endOfStream || index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    return;
                }
                continue;
            }
            ByteBuffer data = codec.getOutputBuffer(index);
            if (started && data != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                muxer.writeSampleData(videoTrack, data, info);
                if (callback != null) {
                    callback.onProgress(info.presentationTimeUs);
                }
            }
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    private void startMuxer(MediaFormat videoFormat) {
        if (started) {
            return;
        }
        videoTrack = muxer.addTrack(videoFormat);
        if (audioFormat != null) {
            audioTrack = muxer.addTrack(audioFormat);
        }
        muxer.start();
        started = true;
        for (int i = 0; i < pendingAudio.size(); i++) {
            writeAudio(pendingAudio.get(i), pendingInfo.get(i));
        }
        pendingAudio.clear();
        pendingInfo.clear();
    }

    /** Writes an audio sample, or keeps it until the muxer starts. */
    public synchronized void writeAudio(ByteBuffer sample, MediaCodec.BufferInfo info) {
        if (!started) {
            pendingAudio.add(sample);
            pendingInfo.add(info);
        } else if (audioTrack >= 0) {
            muxer.writeSampleData(audioTrack, sample, info);
        }
    }

    /** Ends the stream and the file; the callback hears whether a file was made. */
    public synchronized void stop() {
        boolean made = false;
        try {
            if (codec != null) {
                codec.signalEndOfInputStream();
                drain(true);
                codec.stop();
            }
            if (started) {
                muxer.stop();
                made = true;
            }
        } catch (RuntimeException e) {
            made = false;
        }
        Callback told = callback;
        if (told != null) {
            told.onFinished(made, outputPath);
        }
    }

    public synchronized void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            try {
                muxer.release();
            } catch (RuntimeException e) {
                // a muxer that never started can't be released cleanly
            }
            muxer = null;
        }
    }
}
