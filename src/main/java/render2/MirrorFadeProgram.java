package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

/**
 * Shader program that adds mirror-flip and fade-opacity effects on top of
 * standard 2D texture sampling (sTexture).
 *
 * - Uses uMVPMatrix, uTexMatrix, uniform float mirrorWeight, and uniform float fadeAmount.
 * - Mirror effect: if mirrorWeight > 0.5, the horizontal texture coordinate is flipped
 *   (vec2(1.0 - originCoord.x, originCoord.y)).
 * - Fade effect: multiplies the sampled color by (1.0 - fadeAmount), effectively applying
 *   global opacity.
 * - Both mirror and fade are set to 0 (inactive) when the quad is drawn via BitmapDrawer.drawBitmap().
 */
public final class MirrorFadeProgram extends GlProgram {
    public int positionLoc;
    public int texCoordLoc;
    public int texMatrixLoc;
    public int mvpLoc;

    public MirrorFadeProgram() {
        // Mirroring is an on/off switch at 0.5 and not a blend, so 0.4 does not flip. fadeAmount
        // scales alpha as well as RGB; for example, 0.25 multiplies all four channels by 0.75.
        super(
                "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uTexMatrix;\n" +
                "uniform float mirrorWeight;\n" +
                "attribute vec4 aPosition;                                  \n" +
                "attribute vec4 aTextureCoord;                              \n" +
                "varying vec2 vTextureCoord;                            \n" +
                "void main() {                                              \n" +
                "    gl_Position = uMVPMatrix * aPosition;                               \n" +
                "    vec2 originCoord = (uTexMatrix * aTextureCoord).xy; \n" +
                "    vTextureCoord = mirrorWeight > 0.5 ? vec2(1.0 - originCoord.x, originCoord.y): originCoord ;\n" +
                "}                                                          \n",

                "precision highp float;\n" +
                "varying vec2 vTextureCoord;\n" +
                "uniform sampler2D sTexture;\n" +
                "uniform float fadeAmount;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                "    gl_FragColor = " + "vec4((1.0 - fadeAmount) * color.rgba);\n" +
                "}\n"
        );
    }

    @Override
    public final void onInit() {
        // mirrorWeight and fadeAmount are not looked up here. They are set by name on each draw.
        positionLoc = GLES20.glGetAttribLocation(programId, "aPosition");
        GlUtil.checkLocation(positionLoc, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        GlUtil.checkLocation(texCoordLoc, "aTextureCoord");
        mvpLoc = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        GlUtil.checkLocation(mvpLoc, "uMVPMatrix");
        texMatrixLoc = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        GlUtil.checkLocation(texMatrixLoc, "uTexMatrix");
    }

    /**
     * glUniform writes go to the program currently in use, so call use() first. The matrices are
     * column-major, with no transpose.
     */
    public void setMatrices(float[] mvpMatrix, float[] texMatrix) {
        GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
    }


}
