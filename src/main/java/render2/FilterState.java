package render2;

/**
 * 滤镜处理状态
 */
public final class FilterState extends GlQuad {
    /**
     * 缓冲区
     */
    public final ZoomBlurTransition buffer;

    /**
     * 增益
     */
    public float gain = 0.0F;

    /**
     * step
     */
    public float step = 0.0133F;

    /**
     * 缓冲区写入偏移量
     */
    public int writeIndex;

    /**
     * 缓冲区读取偏移量
     */
    public int readIndex;

    /**
     * timestamp
     */
    public long timestamp;

    /**
     * 声道
     */
    public final int channels;

    /**
     * 滤镜状态
     *
     * @param channels 声道
     * @param delay    缓冲区
     */
    public FilterState(int channels, int delay) {
        // channels is fixed after construction. delay is handed to ZoomBlurTransition as given.
        this.channels = channels;
        buffer = new ZoomBlurTransition(delay);
    }
}
