/*
 * Wraps a GL program that blends each pixel between its luminance and its original colour. The
 * vertex shader passes positions and texture coordinates through unchanged. The fragment shader
 * weights rgb into one luminance value, mixes that grey toward the original by inputLevel, clamps
 * the result and keeps alpha. onInit stores the attribute and uniform locations for the draw code.
 */
package render2;

import android.opengl.GLES20;

public final class GrayscaleFilter extends GlProgram {
    public int inputLevelLocation;
    public int positionLocation;
    public int textureCoordLocation;

    /**
     * An inputLevel of 0 gives pure grey and 1 gives the original. Pure red (1,0,0) has luminance
     * 0.2125, so at 0.5 it becomes (0.60625, 0.10625, 0.10625).
     */
    public GrayscaleFilter() {
        super("attribute vec4 aPosition;                                  \n"
                        + "attribute vec4 aTextureCoord;                              \n"
                        + "varying vec2 textureCoordinate;                            \n"
                        + "void main() {                                              \n"
                        + "    gl_Position = aPosition;                               \n"
                        + "    textureCoordinate = aTextureCoord.xy;                  \n"
                        + "}                                                          \n",
                "precision highp float;\n"
                        + "varying highp vec2 textureCoordinate;\n"
                        + "uniform sampler2D inputTexture;\n"
                        + "uniform lowp float inputLevel;\n"
                        + "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
                        + "void main() {\n"
                        + "    lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n"
                        + "    lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n"
                        + "    lowp vec3 greyScaleColor = vec3(luminance);\n"
                        + "    gl_FragColor = vec4(clamp(mix(greyScaleColor, textureColor.rgb, inputLevel), 0.0, 1.0), textureColor.w);\n"
                        + "}");
    }

    @Override
    public void onInit() {
        // glGetAttribLocation and glGetUniformLocation return -1 for names that are missing or
        // optimised out, and the results are not checked here.
        this.positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        this.textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        this.inputLevelLocation = GLES20.glGetUniformLocation(programId, "inputLevel");
    }
}
