/*
 * Public fields that other code writes and reads: the surface size, the canvas's size and offset,
 * the viewport origin, and one FrameData for the next frame.
 */
package app.render3;

/**
 * The editor's render surface: the size of the viewport a frame is drawn into.
 */
public final class RenderManager {
    public int width;
    public int height;
    /** 1 where the display shows HDR. */
    public int supportedColorMode;
    /** The canvas's size and place on the surface, and the viewport's origin. */
    public int canvasWidth;
    public int canvasHeight;
    public int canvasX;
    public int canvasY;
    public int viewportX;
    public int viewportY;
    /** The frame the editor asks for next. */
    public final FrameData frameData = new FrameData();

    /** Told of each frame the render thread draws. */
    public interface RenderListener {
    }
}
