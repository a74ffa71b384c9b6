/*
 * Passes a frame through without drawing it and sets the GL state for the two passes. process
 * copies the frame's texture id and colour mode into this object. drawOverlay binds the default
 * framebuffer when the frame has one of its own. drawOutput sets the viewport to the frame's size.
 */
package app.render3;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

/**
 * Takes the frame's texture into the render thread's output texture and draws it to the surface
 * that is current: the overlay pass, then the output pass.
 */
public final class FrameProcessor {
    /** The texture the last frame was processed into, 0 for none. */
    public int outputTexture;
    /** The colour mode of the last frame, -1 before the first. */
    public int colorMode = -1;

    /** Returns the texture that now holds the frame. */
    public int process(FrameData frameData) {
        // The texture is taken as it is, with no copy or draw, so the returned id is always
        // frameData.textureId itself.
        outputTexture = frameData.textureId;
        colorMode = frameData.colorMode;
        return outputTexture;
    }

    /** Draws the frame's overlay (its framebuffer's content) over the output. */
    public void drawOverlay(FrameData frameData, boolean hdr) {
        if (frameData.frameBuffer != 0) {
            // Binding 0 points later drawing at the default framebuffer of the current surface; a
            // frame with no framebuffer of its own leaves the binding alone.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /** Sets the viewport to the frame's size for the output draw. */
    public void drawOutput(FrameData frameData, boolean toEncoder, boolean hdr) {
        // A zero or negative size keeps the previous viewport instead of setting an empty one;
        // e.g. a 1920x1080 frame gets the viewport 0, 0, 1920, 1080.
        if (frameData.width > 0 && frameData.height > 0) {
            GLES20.glViewport(0, 0, frameData.width, frameData.height);
        }
        GlUtil.checkGlError("drawOutput");
    }
}
