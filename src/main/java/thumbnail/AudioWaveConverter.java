package thumbnail;

/**
 * Turns audio files into wave thumbnails, one instance for the app.
 */
public final class AudioWaveConverter {
    public static final class Holder {
        public static final AudioWaveConverter INSTANCE = new AudioWaveConverter();
    }

    /** Drops what the converter holds; it holds nothing yet. */
    public void release() {
    }
}
