package media.pipeline;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.huawei.hms.videoeditor.sdk.p.da_2;
import com.huawei.hms.videoeditor.sdk.util.AssetValidator;

import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;
import render2.ExternalTextureSurface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * The decoding half of a reversal: the video track of inputPath is decoded a chunk at a time, from
 * where the extractor stands up to lastTimestamp; each frame is kept in cacheDir under its time and
 * its time added to timestamps, for the frame listener to draw them last first. Interrupted or
 * stopped, it decodes no further.
 */
public final class FrameSink {
    /** Told to draw a decoded chunk. */
    public interface FrameListener {
    }

    public final String inputPath;
    public final ExternalTextureSurface textureSurface;
    public String cacheDir;
    /** The output's height and width. */
    public int outputIndex;
    public int videoTrack;
    public FrameListener frameListener;
    public Object listener;
    public volatile boolean interrupted;
    public volatile boolean stopped;
    public MediaExtractorWrapper extractor;
    public MediaCodec codec;
    public final ArrayList<Long> timestamps = new ArrayList<>();
    public long lastTimestamp;
    private MediaFormat format;

    public FrameSink(String inputPath, ExternalTextureSurface textureSurface) {
        this.inputPath = inputPath;
        this.textureSurface = textureSurface;
    }

    /** Opens the file on its video track; IOException when it has none. */
    public void openSource() throws IOException {
        extractor = MediaExtractorFactory.create(inputPath);
        extractor.setDataSource(inputPath);
        format = AssetValidator.getTrackFormat(extractor, "video/", true);
        if (format == null) {
            throw new IOException("no video track in " + inputPath);
        }
    }

    /** The video track's length (us), 0 when it gives none. */
    public long getDuration() {
        return format != null && format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
    }

    /** The time of the sample the extractor stands at, -1 past the last. */
    public long getSourceDuration() {
        return extractor == null ? -1 : extractor.getSampleTime();
    }

    public void prepareCodec() throws IOException {
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
    }

    /**
     * Decodes from the extractor's place up to lastTimestamp, keeping the frames before it (the
     * chunk drawn before holds the one at it); a codec failure throws da_2.
     */
    public void decodeFrame() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (!stopped) {
                if (interrupted) {
                    stopped = true;
                    return;
                }
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        long time = extractor.getSampleTime();
                        int size = time < 0 || time > lastTimestamp ? -1 : extractor.readSampleData(buffer);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    if (info.size > 0 && info.presentationTimeUs < lastTimestamp) {
                        keep(codec.getOutputBuffer(out), info);
                    }
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return;
                    }
                }
            }
        } catch (IllegalStateException | IOException e) {
            throw new da_2("decode failed: " + e.getMessage());
        }
    }

    private void keep(ByteBuffer frame, MediaCodec.BufferInfo info) throws IOException {
        if (cacheDir != null && frame != null) {
            frame.position(info.offset);
            frame.limit(info.offset + info.size);
            try (FileChannel channel = new FileOutputStream(new File(cacheDir, info.presentationTimeUs + ".frame")).getChannel()) {
                channel.write(frame);
            }
        }
        timestamps.add(info.presentationTimeUs);
    }

    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
