/*
 * Quad holding an effect mode, an intensity that starts at 0, and an ExposureFilterProgram built
 * with 0.
 */
package render2;

public final class ColorParamsFilter extends GlQuad {
    public float intensity = 0.0f;
    public int index;
    public int mode;
    public ExposureFilterProgram params;

    public ColorParamsFilter(int effectType) {
        this.mode = effectType;
        this.params = new ExposureFilterProgram(0);
    }
}
