/*
 * Holds tone values for one index, with defaults of brightness 0, contrast 1, saturation 0 and a
 * step size of 0.0133, plus frame counters and its own DirectionalEaseTransition.
 */
package render2;

public final class ToneParams extends GlQuad {
    public float brightness;
    public float contrast;
    public float saturation;
    public float stepSize;
    public int frameIndex;
    public int frameCount;
    public long timeOffset;
    public final int index;
    public final DirectionalEaseTransition frameQueue;

    public ToneParams(final int index) {
        this.brightness = 0.0f;
        this.contrast = 1.0f;
        this.saturation = 0.0f;
        this.stepSize = 0.0133f;
        this.index = index;
        this.frameQueue = new DirectionalEaseTransition();
    }
}
