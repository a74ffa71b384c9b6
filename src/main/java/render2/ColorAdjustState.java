/*
 * Holds an RGBA color, a min/max pair and a luminance curve for one id, with a dirty flag raised
 * by real color changes.
 */
package render2;

public final class ColorAdjustState {
    public float red;
    public float green;
    public float blue;
    public float alpha;
    public float minValue;
    public float maxValue;
    public boolean dirty;
    public LuminanceParams curve;
    public final int id;

    public ColorAdjustState(int id) {
        this.red = 0.0F;
        this.green = 0.0F;
        this.blue = 1.0F;
        this.alpha = 1.0F;
        this.minValue = 0.0F;
        this.maxValue = 0.0F;
        this.dirty = false;
        this.curve = new LuminanceParams();
        this.id = id;
    }

    public final void setRgba(float r, float g, float b, float a) {
        // dirty is raised when any channel moves by more than 1e-7 and is never cleared here.
        // Setting red from 0 to 0.5 raises it, while repeating the same values leaves it
        // unchanged; the values are stored either way.
        if (Math.abs(this.red - r) > 1.0E-7D || Math.abs(this.green - g) > 1.0E-7D || Math.abs(this.blue - b) > 1.0E-7D || Math.abs(this.alpha - a) > 1.0E-7D) {
            this.dirty = true;
        }

        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = a;
    }
}
