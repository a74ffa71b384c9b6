/*
 * Immutable: all three values are fixed at construction, so moving the background needs a new
 * instance.
 */
package editor;

/**
 * Where the canvas background sits: its x and y and its scale z.
 */
public final class CanvasBackground {
    public final float x;
    public final float y;
    public final float z;

    public CanvasBackground(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
