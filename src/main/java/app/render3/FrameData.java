/*
 * Plain mutable holder of one frame's values: FrameProcessor copies textureId and colorMode,
 * checks frameBuffer before unbinding, and sizes the viewport from width and height.
 */
package app.render3;

/**
 * One frame on its way through the render thread: the texture it is drawn from, the framebuffer
 * it is drawn into, its size, colour mode and how it is drawn.
 */
public final class FrameData {
    public int textureId;
    public int frameBuffer;
    public int width;
    public int height;
    public int scale;
    public int colorMode;
    public int frameType;
    public int sourceType;
    public boolean skipOverlay;
    public int renderType;
    public int renderIndex;
    public boolean notReady;
}
