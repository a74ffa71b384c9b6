package media.pipeline;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads a file's audio track without decoding it to PCM: each compressed sample goes to the
 * callback as it is, to be muxed again, then the callback hears the end.
 */
public final class NoPcmDecoder {
    /** Takes the samples and their end. */
    public interface Callback {
        default void onSample(ByteBuffer sample, MediaCodec.BufferInfo info) {
        }

        default void onEnd() {
        }
    }

    public final String path;
    public Callback callback;
    private MediaExtractor extractor;
    private int maxSampleSize = 256 * 1024;
    private volatile boolean started;

    public NoPcmDecoder(String path) {
        this.path = path;
    }

    /** Opens the file and selects its first audio track; IllegalStateException when it has none. */
    public void prepare() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSampleSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                }
                return;
            }
        }
        throw new IllegalStateException("no audio track in " + path);
    }

    public void start() {
        if (extractor == null) {
            throw new IllegalStateException("not prepared");
        }
        started = true;
    }

    /** Hands every sample of the track to the callback, then its end, and lets the file go. */
    public void decode() {
        if (started) {
            while (started) {
                ByteBuffer sample = ByteBuffer.allocate(maxSampleSize);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                synchronized (this) {
                    if (!started || extractor == null) {
                        break;
                    }
                    int size = extractor.readSampleData(sample, 0);
                    if (size < 0) {
                        break;
                    }
                    info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                    extractor.advance();
                }
                if (callback != null) {
                    callback.onSample(sample, info);
                }
            }
            if (callback != null) {
                callback.onEnd();
            }
        }
        release();
    }

    public synchronized void release() {
        started = false;
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
