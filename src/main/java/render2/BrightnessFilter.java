/*
 * Builds a GL program that adds one brightness offset to every colour channel of the input
 * texture, clamps the result to the range 0 to 1 and keeps alpha. onInit reads the attribute and
 * uniform locations from programId so callers can later feed positions, texture coordinates and
 * the offset.
 */
package render2;

import android.opengl.GLES20;

/**
 * 亮度滤镜
 */
public final class BrightnessFilter extends GlProgram {
    private static final String vertexShaderCode = "" +
                "attribute vec4 aPosition;                                  \n" +
                "attribute vec4 aTextureCoord;                              \n" +
                "varying vec2 textureCoordinate;                            \n" +
                "void main() {                                              \n" +
                "    gl_Position = aPosition;                               \n" +
                "    textureCoordinate = aTextureCoord.xy;                  \n" +
                "}                                                          \n";

    /**
     * Example: brightness 0.2 turns a channel of 0.9 into 1.1, clamped to 1.0; brightness -0.3
     * turns 0.2 into 0.0.
     */
    private static final String fragmentShaderCode = "" +
                "precision mediump float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputTexture;\n" +
                "uniform highp float brightness;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 textureColor = texture2D(inputTexture, textureCoordinate);\n" +
                "    gl_FragColor = vec4(clamp((textureColor.rgb + vec3(brightness)), 0.0, 1.0), textureColor.w);\n" +
                "}";

    // Shader attribute and uniform locations
    public int positionLoc;
    public int texCoordLoc;
    public int brightnessLoc;

    public BrightnessFilter() {
        super(vertexShaderCode, fragmentShaderCode);
    }

    @Override
    public final void onInit() {
        // GL returns -1 for a name that is not an active attribute or uniform in the linked
        // program.
        positionLoc = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        brightnessLoc = GLES20.glGetUniformLocation(programId, "brightness");
    }
}
