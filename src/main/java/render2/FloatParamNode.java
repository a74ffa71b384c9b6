/*
 * A quad carrying a level, an index and an alpha, with its own new ContrastFilter curve.
 */
package render2;

public final class FloatParamNode extends GlQuad {
    public int level;
    public int index;
    public float alpha;

    public ContrastFilter curve;

    public FloatParamNode(int level) {
        this.level = level;
        this.curve = new ContrastFilter();
    }
}
