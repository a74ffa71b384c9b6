/*
 * Extends GlQuad with a pass count from the constructor, a new GrayscaleFilter, a counter starting
 * at 0, and a scale of 2.0.
 */
package render2;

public final class EffectParams extends GlQuad
{
    public GrayscaleFilter settings;
    public int passes;
    public int counter;
    public float scale;

    public EffectParams(int passes)
    {
        this.passes = passes;
        this.settings = new GrayscaleFilter();
        this.scale = 2.0f;
    }
}
