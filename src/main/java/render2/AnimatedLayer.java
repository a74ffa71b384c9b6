/*
 * A GlQuad that carries animation frame state; the constructor stores its first argument as width
 * and builds buffer from its second.
 */
package render2;

public final class AnimatedLayer extends GlQuad {
    public final int width;
    public final GrainRotateProgram buffer;
    public long startTime;
    public float elapsed = 0.0f;
    public float frameDuration = 0.0133f;
    public int frameCount;
    public int frameIndex;

    public AnimatedLayer(int resId, int key) {
        this.width = resId;
        this.buffer = new GrainRotateProgram(key);
    }
}
