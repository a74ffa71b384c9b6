/*
 * Brightens only the highlights of a texture. The fragment shader scales color by 1.5 raised to
 * intensity and blends that in by a smooth weight on luminance, then clamps the result. onInit
 * caches the position, texture-coordinate and intensity locations for the caller to bind.
 */
package render2;

import android.opengl.GLES20;

public final class HighlightFilter extends GlProgram {
    public int intensityHandle;
    public int positionHandle;
    public int texCoordHandle;

    public HighlightFilter() {
        // highlight_step is a tanh ramp centred at luminance 0.75. Luminance 0.75 gives weight
        // 0.5, 0.85 gives about 0.98, and 0.5 gives nearly 0. With intensity 1, a full-weight
        // pixel is scaled by 1.5 and then clamped to 1.
        super("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = aTextureCoord.xy;\n}",
                "precision highp float;\nuniform sampler2D inputTexture;\nvarying vec2 textureCoordinate;\n\nuniform float intensity;\n\nfloat my_tanh(float x) {\n    return (exp(x + x) - 1.0) / (exp(x + x) + 1.0);\n}\n\nfloat highlight_step(float x) {\n    return (my_tanh((x - 0.75) * 20.0) + 1.0) * 0.5;\n}\n\nvoid main() {\n    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n\n    vec3 brightened = texColor.rgb * pow(1.5, intensity);\n\n    float lum = dot(vec3(0.299, 0.587, 0.114), texColor.rgb);\n    \n    texColor.rgb = mix(texColor.rgb, brightened, highlight_step(lum));\n    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n    gl_FragColor = texColor;\n}");
    }

    @Override
    public final void onInit() {
        this.positionHandle = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.texCoordHandle = GLES20.glGetAttribLocation(this.programId, "aTextureCoord");
        this.intensityHandle = GLES20.glGetUniformLocation(this.programId, "intensity");
    }
}
