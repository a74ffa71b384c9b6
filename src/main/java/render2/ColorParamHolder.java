/*
 * A quad carrying a level, an index and an alpha that starts at 0, with its own SharpenFilter.
 */
package render2;

public final class ColorParamHolder extends GlQuad {
    public int level;
    public int index;
    public float alpha = 0f;
    public SharpenFilter curve;

    public ColorParamHolder(int level) {
        this.level = level;
        this.curve = new SharpenFilter();
    }
}
