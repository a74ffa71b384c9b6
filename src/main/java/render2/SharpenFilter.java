/*
 * Sharpens a texture with a 3×3 kernel: the fragment shader computes nine times the centre texel
 * minus its eight neighbours, which are offset by dx and dy in texture coordinates. It blends the
 * original colour toward that result by sharpness, clamps to [0,1] and keeps the centre's alpha.
 * In a flat area the kernel returns the centre itself (9c − 8c = c), so it is unchanged at any
 * sharpness. A texel of 0.6 surrounded by 0.5 gives 5.4 − 4.0 = 1.4, and a sharpness of 0.5 mixes
 * that to 1.0. A sharpness of 0 returns the original. onInit caches the attribute and uniform
 * locations for callers to set.
 */
package render2;

import android.opengl.GLES20;

public final class SharpenFilter extends GlProgram {
    public int positionAttrib;
    public int texCoordAttrib;
    public int dxLocation;
    public int dyLocation;
    /**
     * Location of the sharpness uniform. 0 gives the input and 1 gives the full kernel output,
     * before the clamp.
     */
    public int sharpnessLocation;

    public SharpenFilter() {
        super(""
                + "attribute vec4 aPosition;                                  \n"
                + "attribute vec4 aTextureCoord;                              \n"
                + "varying vec2 textureCoordinate;                            \n"
                + "void main() {                                              \n"
                + "    gl_Position = aPosition;                               \n"
                + "    textureCoordinate = aTextureCoord.xy;                  \n"
                + "}                                                          \n",
                ""
                + "precision highp float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputTexture;\n"
                + "\n"
                + "uniform float dx;\n"
                + "uniform float dy;\n"
                + "uniform float sharpness;\n"
                + "\n"
                + "void main() {\n"
                + "    vec4 center = texture2D(inputTexture, textureCoordinate);\n"
                + "\n"
                + "    vec3 mixin =\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(-dx, -dy)).rgb\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(-dx, 0.0)).rgb\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(-dx, +dy)).rgb\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(0.0, -dy)).rgb\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(0.0, +dy)).rgb\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(+dx, -dy)).rgb\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(+dx, 0.0)).rgb\n"
                + "        -texture2D(inputTexture, textureCoordinate + vec2(+dx, +dy)).rgb\n"
                + "        + center.rgb * 9.0;\n"
                + "\n"
                + "    gl_FragColor = vec4(clamp(mix(center.rgb, mixin, sharpness), 0.0, 1.0), center.a);\n"
                + "}");
    }

    @Override
    public final void onInit() {
        positionAttrib = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordAttrib = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        dxLocation = GLES20.glGetUniformLocation(programId, "dx");
        dyLocation = GLES20.glGetUniformLocation(programId, "dy");
        sharpnessLocation = GLES20.glGetUniformLocation(programId, "sharpness");
    }
}
