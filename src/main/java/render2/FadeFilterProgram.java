/*
 * Compiles a textured-quad program that transforms positions by uMVPMatrix and texture coordinates
 * by uTexMatrix, can mirror the image horizontally, and scales all four colour channels by one
 * minus fadeAmount. onInit fetches and checks the attribute handles and the matrix handles.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class FadeFilterProgram extends GlProgram {
    public int positionLocation;
    public int texCoordLocation;

    public FadeFilterProgram() {
        // A mirrorWeight above 0.5 flips x, so 0.2 becomes 0.8. A fadeAmount of 0.25 leaves 75% of
        // rgba, alpha included, and a fadeAmount of 1 gives fully transparent black.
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
                "    gl_FragColor = vec4((1.0 - fadeAmount) * color.rgba);\n" +
                "}\n"
        );
    }

    @Override
    public final void onInit() {
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        GlUtil.checkLocation(positionLocation, "aPosition");

        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        GlUtil.checkLocation(texCoordLocation, "aTextureCoord");

        // The two matrix handles are only checked and then kept in locals; mirrorWeight,
        // fadeAmount and sTexture are not looked up here.
        int mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        GlUtil.checkLocation(mvpMatrixLocation, "uMVPMatrix");

        int texMatrixLocation = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        GlUtil.checkLocation(texMatrixLocation, "uTexMatrix");
    }
}
