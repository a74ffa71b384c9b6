/*
 * Mutable per-channel record whose size comes from the constructor; each instance gets its own new
 * HighlightFilter, and phase starts at zero.
 */
package render2;

/**
 * 音频声道状态
 */
public final class ChannelState extends GlQuad {
    /**
     * 音调
     */
    public int size;

    /**
     * 滤镜状态
     */
    public HighlightFilter state;

    /**
     * 变调系数
     */
    public float phase = 0.0F;

    /**
     * index
     */
    public int index;

    public ChannelState(int n) {
        this.size = n;
        state = new HighlightFilter();
    }
}
