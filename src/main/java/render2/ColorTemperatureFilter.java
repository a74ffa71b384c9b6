/*
 * Quad holding an effect mode, a temperature that defaults to 6500, fixed red and blue gains of
 * 1.0, and a TemperatureFilterProgram.
 */
package render2;

public final class ColorTemperatureFilter extends GlQuad {
    public float temperature = 6500.0f;
    public final float blueGain;
    public int index;
    public int mode;
    public TemperatureFilterProgram params;
    public final float redGain;

    public ColorTemperatureFilter(int effectType) {
        this.mode = effectType;
        this.redGain = 1.0f;
        this.blueGain = 1.0f;
        this.params = new TemperatureFilterProgram();
    }
}
