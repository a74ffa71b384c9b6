/*
 * Builds a two-texture program that draws sTexture over sBaseTexture with source-over compositing,
 * scaling the top layer's alpha by uOpacity. useBase selects the shader variants: with it, the top
 * texture is sampled with v flipped and the base at the raw coordinate; without it, both share one
 * coordinate. onInit caches the attribute and opacity locations, fixes the samplers to units 0 and
 * 1, sets opacity to 1 and then unbinds the program.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class TextureOverlayProgram extends GlProgram {
    /**
     * Filled by onInit, with each one checked by GlUtil.checkLocation.
     */
    public int positionLocation;
    public int texCoordLocation;
    public int opacityLocation;

    /**
     * The fragment stage outputs straight alpha: alpha = a + b - a*b, and rgb is the weighted sum
     * divided by that alpha. For a top layer at 0.5 alpha after opacity over an opaque base, alpha
     * is 1 and rgb is half base, half top.
     */
    public TextureOverlayProgram(boolean useBase) {
        // Both vertex variants pass positions through untransformed and use only the xy of the
        // vec4 texture coordinate. With useBase, y = 0.2 samples the top texture at 0.8.
        super(useBase ?
                "attribute vec4 aPosition;                                  "
                        + "attribute vec4 aTextureCoord;                              "
                        + "varying vec2 vTextureCoord;                                "
                        + "varying vec2 vBaseTextureCoord;                            "
                        + "void main() {                                                  "
                        + "    gl_Position = aPosition;                                   "
                        + "    vTextureCoord = vec2(aTextureCoord.x, 1.0 - aTextureCoord.y);                      "
                        + "    vBaseTextureCoord = aTextureCoord.xy;                  "
                        + "}                                                          "
                :
                "attribute vec4 aPosition;                                  "
                        + "attribute vec4 aTextureCoord;                              "
                        + "varying vec2 vTextureCoord;                                "
                        + "void main() {                                                  "
                        + "    gl_Position = aPosition;                                   "
                        + "    vTextureCoord = aTextureCoord.xy;                  "
                        + "}                                                          "
                ,
                useBase ?
                        "precision mediump float;" +
                                "varying vec2 vTextureCoord;" +
                                "varying vec2 vBaseTextureCoord;" +
                                "uniform sampler2D sTexture;" +
                                "uniform sampler2D sBaseTexture;" +
                                "uniform float uOpacity;" +
                                "void main() {" +
                                "    vec4 color = texture2D(sTexture, vTextureCoord);" +
                                "    color.a *= uOpacity;" +
                                "    vec4 baseColor = texture2D(sBaseTexture, vBaseTextureCoord);" +
                                "    float alpha = color.a + baseColor.a - color.a * baseColor.a;" +
                                "    gl_FragColor = vec4((baseColor.rgb*baseColor.a*(1.0-color.a)+color.rgb*color.a)/alpha, alpha);" +
                                "}"
                        :
                        "precision mediump float;" +
                                "varying vec2 vTextureCoord;" +
                                "uniform sampler2D sTexture;" +
                                "uniform sampler2D sBaseTexture;" +
                                "uniform float uOpacity;" +
                                "void main() {" +
                                "    vec4 color = texture2D(sTexture, vTextureCoord);" +
                                "    color.a *= uOpacity;" +
                                "    vec4 baseColor = texture2D(sBaseTexture, vTextureCoord);" +
                                "    float alpha = color.a + baseColor.a - color.a * baseColor.a;" +
                                "    gl_FragColor = vec4((baseColor.rgb*baseColor.a*(1.0-color.a)+color.rgb*color.a)/alpha, alpha);" +
                                "}"
        );
    }

    @Override
    public final void onInit() {
        // The glUniform calls below write to whichever program is current, so this program must
        // stay in use until the glUseProgram(0) at the end.
        use();
        positionLocation = getAttribLocation("aPosition");
        GlUtil.checkLocation(positionLocation, "aPosition");
        texCoordLocation = getAttribLocation("aTextureCoord");
        GlUtil.checkLocation(texCoordLocation, "aTextureCoord");
        opacityLocation = getUniformLocation("uOpacity");
        GlUtil.checkLocation(opacityLocation, "uOpacity");
        // Sampler uniforms take texture unit numbers, so sTexture reads unit 0 and sBaseTexture
        // reads unit 1 for every later draw unless they are reset.
        GLES20.glUniform1i(getUniformLocation("sTexture"), 0);
        GlUtil.checkGlError("glUniform1i");
        GLES20.glUniform1i(getUniformLocation("sBaseTexture"), 1);
        GlUtil.checkGlError("glUniform1i");
        // Clamping 1 into 0..1 leaves 1, so the layer starts with no extra fade beyond its own
        // alpha.
        float opacityValue = Math.max(0.0F, Math.min(1.0F, 1.0F));
        GLES20.glUniform1f(opacityLocation, opacityValue);
        GlUtil.checkGlError("glUniform1f");
        // Leaves no program bound after setup, so callers must bind it again before drawing.
        GLES20.glUseProgram(0);
    }
}
