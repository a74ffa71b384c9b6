/*
 * Holds a layer id, an index, a progress starting at zero and its own BrightnessFilter.
 */
package render2;

public final class ClipLayer extends GlQuad {
    public int id;
    public BrightnessFilter state;
    public int index;
    public float progress = 0.0f;

    public ClipLayer(int layerId) {
        this.id = layerId;
        this.state = new BrightnessFilter();
    }
}
