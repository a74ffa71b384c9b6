/*
 * Holds the shared state of a codec run in asynchronous mode. The lock object guards state,
 * pendingFlushCount and pendingException, which are plain fields.
 */
package codec;

import android.media.MediaCodec;

/**
 * A codec run in asynchronous mode: flushes asked for are counted (pendingFlushCount) and, under
 * lock, the last one flushes the callback's queues and starts the codec again; state 3 is shut
 * down. A failed start is kept in pendingException for the next call to raise.
 */
public final class AsyncCodecAdapter {
    /** Told to drop what it has queued. */
    public interface Callback {
        void flush();
    }

    public final Object lock = new Object();
    public final MediaCodec codec;
    public final Callback callback;
    public int state;
    /**
     * A count rather than a flag, so several flush requests in a row end in a single flush and
     * restart, done by the last one.
     */
    public long pendingFlushCount;
    /**
     * Kept until the next call raises it, so a start that fails is reported to a caller rather
     * than lost.
     */
    public IllegalStateException pendingException;

    public AsyncCodecAdapter(MediaCodec codec, Callback callback) {
        this.codec = codec;
        this.callback = callback;
    }
}
