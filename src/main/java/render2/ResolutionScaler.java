/*
 * Holds a RenderState for a GL quad and computes a downscaled output size with even sides.
 */
package render2;

import android.opengl.Matrix;

import app.text.RenderState;

public final class ResolutionScaler extends GlQuad {
    public final RenderState renderState;

    public ResolutionScaler() {
        new OverlayShader();
        this.renderState = new RenderState();
        float[] mtx = new float[16];
        Matrix.setIdentityM(mtx, 0);
    }

    /**
     * Caps the longer side at 1920, scales the other by truncating integer division, then rounds
     * each side down to even. For example, 2500 by 1333 gives 1333 * 1920 / 2500 = 1023, which
     * becomes 1022. Equal sides are never scaled, only evened.
     */
    public static int[] scaledSize(int srcWidth, int srcHeight) {
        int width = srcWidth;
        int height = srcHeight;
        if (srcWidth > srcHeight && srcWidth > 1920) {
            width = 1920;
            height = srcHeight * 1920 / srcWidth;
        }
        if (srcHeight > srcWidth && srcHeight > 1920) {
            width = srcWidth * 1920 / srcHeight;
            height = 1920;
        }
        return new int[]{width % 2 != 0 ? width - 1 : width,
                height % 2 != 0 ? height - 1 : height};
    }

}
