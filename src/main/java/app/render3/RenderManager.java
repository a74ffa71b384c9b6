package app.render3;

/**
 * The editor's render surface: the size of the viewport a frame is drawn into.
 */
public final class RenderManager {
    public int width;
    public int height;
}
