/*
 * The per-frame drawing target that EditorFrameRenderer passes to lanes and effects. It holds a
 * fixed size, scale, framebuffer and color mode, plus a mutable output texture, sizes, lane id and
 * a notReady flag that the renderer copies back to FrameData.
 */
package app.render4;

public final class FrameTarget {

    public final int frameBuffer;

    public final int height;

    public final int width;

    public boolean notReady;

    public int laneId;

    public final int colorMode;

    public int lastHeight;

    public int lastWidth;

    public int outHeight;

    public int outWidth;

    public int renderMode;

    public final int scale;

    public int textureId;

    public final void setOutput(int textureId, int outputWidth, int outputHeight) {
        this.textureId = textureId;
        this.outWidth = outputWidth;
        this.outHeight = outputHeight;
    }

    public final int getScaledHeight() {
        float f = height;
        // scale is a percentage rounded to the nearest pixel: height 1081 at scale 50 gives 540.5
        // + 0.5, so 541.
        return (int) (scale / 100.0F * f + 0.5F);
    }

    public final int getScaledWidth() {
        float f = width;
        return (int) (scale / 100.0F * f + 0.5F);
    }

    public FrameTarget(int width, int height, int resolutionLevel, int frameBuffer, int colorMode) {
        this.width = width;
        this.height = height;
        this.frameBuffer = frameBuffer;
        this.renderMode = 1;
        this.notReady = false;
        this.colorMode = colorMode;
        this.scale = resolutionLevel;
    }
}
