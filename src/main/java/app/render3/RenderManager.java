package app.render3;

/**
 * The editor's render surface: the size of the viewport a frame is drawn into.
 */
public final class RenderManager {
    public int width;
    public int height;
    /** 1 where the display shows HDR. */
    public int supportedColorMode;
    /** The frame the editor asks for next. */
    public final FrameData frameData = new FrameData();

    /** Told of each frame the render thread draws. */
    public interface RenderListener {
    }
}
