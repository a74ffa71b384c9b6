/*
 * A fragment shader mixes each pixel toward white by intensity * (1 - lum) * 0.27, where lum uses
 * the 0.299/0.587/0.114 weights, and leaves alpha unchanged. With intensity 1, black moves to 0.27
 * grey and pure white stays as it is. onInit only caches the attribute and uniform locations.
 */
package render2;

import android.opengl.GLES20;

/**
 * GL shader program that brightens darker pixels toward white
 * based on the luminance value of each pixel.
 */
public final class LuminanceProgram extends GlProgram {

    public int positionAttr;
    public int texCoordAttr;
    public int intensityUniform;

    public LuminanceProgram() {
        super(
            "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = aPosition;\n"
            + "    textureCoordinate = aTextureCoord.xy;\n"
            + "}",
            "precision highp float;\n"
            + "uniform sampler2D inputTexture;\n"
            + "varying vec2 textureCoordinate;\n"
            + "\n"
            + "uniform float intensity;\n"
            + "\n"
            + "void main() {\n"
            + "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n"
            + "\n"
            + "    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n"
            + "    \n"
            + "    float corrected_intensity = intensity * (1.0 - lum) * 0.27;\n"
            + "\n"
            + "    texColor.rgb = mix(texColor.rgb, vec3(1), corrected_intensity);\n"
            + "    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n"
            + "    gl_FragColor = texColor;\n"
            + "}"
        );
    }

    @Override
    public final void onInit() {
        // These locations are not checked, so a name that is absent from the linked program yields
        // -1.
        positionAttr = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordAttr = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        intensityUniform = GLES20.glGetUniformLocation(programId, "intensity");
    }

}
