package app.render3;

/**
 * The editor's render manager, as the export reads it: the size of the canvas it draws.
 */
public class RenderManager {
    public int width;
    public int height;
}
