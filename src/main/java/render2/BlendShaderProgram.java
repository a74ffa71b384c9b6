/*
 * Compiles a two-texture blend. The vertex stage passes each vertex's texture coordinate and also
 * its clip-space xy rescaled to 0..1, so the base frame is sampled at the pixel the quad covers.
 * The fragment stage applies a caller-supplied per-channel blend expression to the base color and
 * the un-premultiplied layer color, then mixes the result over the base by alpha times layer
 * alpha. After the program is built, onInit caches the four uniform locations that the setters and
 * the shader share.
 */
package render2;

import android.opengl.GLES20;

public final class BlendShaderProgram extends GlProgram {

    public int mvpLocation;
    public int baseTexLocation;
    public int mainTexLocation;
    public int alphaLocation;

    /**
     * blendExpr is pasted in as the body of the Blendf(base, blend) macro, which is expanded once
     * per color channel. It must therefore be a GLSL float expression in base and blend; for
     * example "base * blend" gives multiply.
     */
    public BlendShaderProgram(String blendExpr) {
        // uv1 maps clip x and y from -1..1 to 0..1, so x = -1 gives 0. A layer texel with alpha
        // 0.5 and red 0.4 is un-premultiplied to red 0.8, and alpha 0 skips that division. The
        // output alpha is always 1.
        super(
                "precision highp float;\n" +
                        "\n" +
                        "attribute vec4 aPosition;\n" +
                        "attribute vec2 aTextureCoord;\n" +
                        "varying vec2 uv0;\n" +
                        "varying vec2 uv1;\n" +
                        "uniform mat4 u_MVP;\n" +
                        "void main() \n" +
                        "{ \n" +
                        "    gl_Position = u_MVP * aPosition;\n" +
                        "    uv0 = aTextureCoord;\n" +
                        "    uv1 = gl_Position.xy * 0.5 + 0.5;\n" +
                        "}\n",
                String.format(
                        "#define Blendf(base, blend) %s\n" +
                                "precision mediump float;\n" +
                                "uniform sampler2D MainTex;\n" +
                                "uniform sampler2D baseTex;\n" +
                                "uniform float alpha;\n" +
                                "\n" +
                                "varying vec2 uv0;\n" +
                                "varying vec2 uv1;\n" +
                                "\n" +
                                "void main (void) {\n" +
                                "    vec3 color = vec3(0.0);\n" +
                                "\n" +
                                "    vec4 colorA = texture2D(baseTex, uv1);\n" +
                                "    vec4 colorB = texture2D(MainTex, uv0);\n" +
                                "    if (colorB.a > 0.0)\n" +
                                "        colorB = vec4(clamp(colorB.rgb / colorB.a, 0.0, 1.0), colorB.a);\n" +
                                "\n" +
                                "    color = mix(colorA.rgb, vec3(Blendf(colorA.r, colorB.r), Blendf(colorA.g, colorB.g), Blendf(colorA.b, colorB.b)), alpha * colorB.a);\n" +
                                "\n" +
                                "    \n" +
                                "    gl_FragColor = vec4(color,1.0);\n" +
                                "}\n", blendExpr
                )
        );
    }

    /**
     * Looks up the uniforms by the names used in the shader text. setAlpha relies on
     * alphaLocation, so this must run before it.
     */
    @Override
    public final void onInit() {
        mvpLocation = GLES20.glGetUniformLocation(programId, "u_MVP");
        baseTexLocation = GLES20.glGetUniformLocation(programId, "baseTex");
        mainTexLocation = GLES20.glGetUniformLocation(programId, "MainTex");
        alphaLocation = GLES20.glGetUniformLocation(programId, "alpha");
    }

    /** The blended layer, sampled as MainTex from unit 0. */
    public final void setBlendTexture(int textureId) {
        setUniformTexture("MainTex", 0, textureId);
    }

    /** The frame under the layer, sampled as baseTex from unit 1. */
    public final void setBaseTexture(int textureId) {
        setUniformTexture("baseTex", 1, textureId);
    }

    /**
     * glUniform1f writes to the program currently in use. Alpha 0 leaves the base color, and alpha
     * 1 applies the full blend wherever the layer is opaque.
     */
    public final void setAlpha(float alpha) {
        GLES20.glUniform1f(alphaLocation, alpha);
    }
}
