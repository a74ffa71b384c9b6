/*
 * Holds the app's one converter, reached through Holder.INSTANCE, and the list of wave requests
 * under way. Each ThumbnailRequest pairs a RequestBean with a map of per-request state, and its
 * ThumbnailWriter polls that bean's cancelled flag.
 */
package thumbnail;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns audio files into wave thumbnails, one instance for the app.
 */
public final class AudioWaveConverter {
    /**
     * INSTANCE is built when Holder is first used, and class initialization makes that happen once
     * across threads.
     */
    public static final class Holder {
        public static final AudioWaveConverter INSTANCE = new AudioWaveConverter();
    }

    /** The wave requests under way; a track view cancels its old one when it asks anew. */
    public final CopyOnWriteArrayList<ThumbnailRequest> requests = new CopyOnWriteArrayList<>();
    /** Numbers the requests' ids. */
    public long requestCounter;

    /** One request: its id and cancel flag, the writer filling its wave, and its state flags. */
    public static final class ThumbnailRequest {
        public final int kind;
        public RequestBean bean;
        public ThumbnailWriter writer;
        public final Map<String, Object> state = new HashMap<>();

        public ThumbnailRequest(int kind) {
            this.kind = kind;
        }
    }

    public static final class RequestBean {
        public String id;
        /**
         * volatile, so a cancel set on one thread reaches a writer looping on another.
         */
        public volatile boolean cancelled;
    }

    /** Drops what the converter holds; it holds nothing yet. */
    public void release() {
    }
}
