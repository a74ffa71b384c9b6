/*
 * Timing and format data for one block of PCM bytes; the constructor and getBytes each copy the
 * array, so a caller's array and the frame's stay separate.
 */
package audio2;

/**
 * 音频帧信息
 * @hide
 */
public final class AudioFrame {
    /**
     * Microseconds; FadeEffect divides it by 1000 to get milliseconds.
     */
    public final long frameTime;

    public final int bitDepth;

    public final int sampleRate;

    public final int channels;

    public byte[] bytes;

    /** Hash of the decoder that made the frame. */
    public int ownerHash;

    public AudioFrame(long frameTime, byte[] bytes, int bitDepth, int sampleRate,
                      int channels) {
        this.frameTime = frameTime;
        this.bytes = bytes.clone();
        this.bitDepth = bitDepth;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /**
     * 返回pcm数据的副本，无数据时返回空数组
     */
    public byte[] getBytes() {
        if (bytes == null) {
            return new byte[]{};
        }
        return bytes.clone();
    }
}
