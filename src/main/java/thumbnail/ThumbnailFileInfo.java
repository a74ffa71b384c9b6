/*
 * Immutable description of a decoded wave that ThumbnailWriter reads: the path it opens, and the
 * rate and channel count that turn times into byte offsets.
 */
package thumbnail;

/**
 * A decoded wave in the cache: its 16-bit little-endian PCM file, sample rate and channel count.
 */
public final class ThumbnailFileInfo {
    public final String pcmPath;
    public final int sampleRate;
    public final int channels;

    public ThumbnailFileInfo(String pcmPath, int sampleRate, int channels) {
        this.pcmPath = pcmPath;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
