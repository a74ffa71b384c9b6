/*
 * Builds a GL program that brightens dark pixels: each pixel is mixed toward a lifted copy,
 * cor_int + colour * (1 - cor_int) with cor_int = 0.15 * intensity, weighted by a steep step on
 * its luma. onInit stores the locations of the position, texture coordinate and intensity inputs.
 */
package render2;

import android.opengl.GLES20;

/**
 * 阴影增强滤镜
 */
public final class ShadowFilter extends GlProgram {
    private static final String vertexShaderCode = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aTextureCoord.xy;\n" +
            "}";

    /**
     * Luma uses the Rec. 601 weights; with intensity 1 a black pixel gets weight near 1 and
     * becomes about 0.15, luma 0.25 gets weight 0.5, and luma 0.5 or above gets weight near 0 and
     * stays unchanged.
     */
    private static final String fragmentShaderCode = "" +
            "precision highp float;\n" +
            "uniform sampler2D inputTexture;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "uniform float intensity;\n" +
            "\n" +
            "float my_tanh(float x) { // old GLSL doesnt support tanh\n" +
            "    return (exp(x + x) - 1.0) / (exp(x + x) + 1.0);\n" +
            "}\n" +
            "\n" +
            "float shadows_step(float x) {\n" +
            "    return 1.0 - (my_tanh((x - 0.25) * 20.0) + 1.0) * 0.5;\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
            "\n" +
            "    float cor_int = 0.15 * intensity;\n" +
            "\n" +
            "    vec3 brightened = cor_int + texColor.rgb * (1.0 - cor_int);\n" +
            "\n" +
            "    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n" +
            "    \n" +
            "    texColor.rgb = mix(texColor.rgb, brightened, shadows_step(lum));\n" +
            "    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n" +
            "    gl_FragColor = texColor;\n" +
            "}";

    public int positionLoc;
    public int texCoordLoc;
    public int intensityLoc;

    public ShadowFilter() {
        super(vertexShaderCode, fragmentShaderCode);
    }

    @Override
    public final void onInit() {
        // Locations are read from the linked programId; a name not active in the program gives -1.
        positionLoc = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLoc = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        intensityLoc = GLES20.glGetUniformLocation(programId, "intensity");
    }
}
