/*
 * Holds a size, a LuminanceProgram, a strength defaulting to 0 and a level value.
 */
package render2;

public final class LevelFilter extends GlQuad {
    public int size;

    public LuminanceProgram params;

    public float strength = 0;

    public int level;

    public LevelFilter(int i) {
        this.size = i;
        this.params = new LuminanceProgram();
    }
}
