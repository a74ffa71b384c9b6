/*
 * Applies a contrast adjustment to a texture, as either a vertex/fragment program or a compute
 * program, depending on the constructor. In the fragment shader each RGB channel is moved away
 * from or toward 0.5 by the contrast factor and clamped to [0,1], and alpha is left alone. For
 * example, with a contrast of 1.5, a channel of 0.8 becomes (0.3 × 1.5) + 0.5 = 0.95, and a
 * channel of 0.2 becomes 0.05. In the shader variant, onInit stores the aPosition, aTextureCoord
 * and contrast locations in the three group fields. In the compute variant, those fields are the
 * work-group counts used by dispatch.
 */
package render2;

import android.opengl.GLES20;
import android.opengl.GLES31;

import app.gl.render.GlUtil;

public class ContrastFilter extends GlProgram {
    /**
     * Set to 0 by the no-argument constructor and to 1 by the String constructor. Only variant 0
     * looks anything up in onInit.
     */
    public final int variant;
    public int groupsX;
    public int groupsY;
    public int groupsZ;

    public ContrastFilter() {
        super(""
                + "attribute vec4 aPosition;                                  \n"
                + "attribute vec4 aTextureCoord;                              \n"
                + "varying vec2 textureCoordinate;                            \n"
                + "void main() {                                              \n"
                + "    gl_Position = aPosition;                               \n"
                + "    textureCoordinate = aTextureCoord.xy;                  \n"
                + "}                                                          \n",
                ""
                + "precision mediump float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "\n"
                + "uniform sampler2D inputTexture;\n"
                + "uniform lowp float contrast;\n"
                + "\n"
                + "void main()\n"
                + "{\n"
                + "     lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n"
                + "     gl_FragColor = vec4(clamp((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0), textureColor.w);\n"
                + "}");
        this.variant = 0;
    }

    @Override
    public void onInit() {
        // The compute variant has no attributes or uniforms to fetch here, so it returns and keeps
        // the group counts it already has.
        switch (variant) {
            case 0:
                groupsX = GLES20.glGetAttribLocation(programId, "aPosition");
                groupsY = GLES20.glGetAttribLocation(programId, "aTextureCoord");
                groupsZ = GLES20.glGetUniformLocation(programId, "contrast");
                break;
            default:
                return;
        }
    }

    // Compute-shader variant: the group counts start at 1 in every dimension
    public ContrastFilter(String computeShader) {
        super(computeShader);
        variant = 1;
        groupsX = 1;
        groupsY = 1;
        groupsZ = 1;
    }

    /**
     * Sets up a two-dimensional dispatch: z is always 1. For example, setGroupCount(80, 45)
     * dispatches 80 × 45 × 1 groups.
     */
    public final void setGroupCount(int w, int h) {
        this.groupsX = w;
        this.groupsY = h;
        this.groupsZ = 1;
    }

    /**
     * Runs the compute program with the current counts and checks for a GL error before placing
     * the memory barrier.
     */
    public final void dispatch() {
        GLES31.glDispatchCompute(groupsX, groupsY, groupsZ);
        GlUtil.checkGlError("glDispatchCompute");
        GLES31.glMemoryBarrier(8736);
    }
}
