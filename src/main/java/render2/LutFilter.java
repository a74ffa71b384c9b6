/*
 * Colour-grades an input texture through a lookup texture whose table is chosen by screen
 * position, then mixes the graded colour with the input by strength. The constructor supplies a
 * vertex shader that passes positions through unchanged, so vertices must already be in clip
 * space, and a fragment shader that holds all the lookup math. onInit caches attribute and uniform
 * locations from programId. A strength of 0 leaves the input as it is, and 1 gives the full lookup
 * colour.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class LutFilter extends GlProgram {
    public int positionLocation;
    public int texCoordLocation;
    public int strengthLocation;
    public int inputTextureLocation;
    public int lutTextureLocation;

    public LutFilter() {
        // The lookup texture is treated as 1024 texels wide and split into a 16 by 16 grid of
        // blocks, each 0.0625 wide and picked by textureCoordinate * 15. Each block holds 4 by 4
        // tiles of 16 texels (0.015625) indexed by blue * 15, and red and green place the sample
        // inside a tile with half-texel margins. Blue 0.5 gives b0 7 and b1 8, so tiles (3,1) and
        // (0,2) are mixed at 0.5. The four nearest blocks are then mixed bilinearly by xyf, and
        // input alpha is kept.
        super("attribute vec4 aPosition;                                  \n" +
                        "attribute vec4 aTextureCoord;                              \n" +
                        "varying vec2 textureCoordinate;                            \n" +
                        "void main() {                                              \n" +
                        "    gl_Position = aPosition;                               \n" +
                        "    textureCoordinate = aTextureCoord.xy;\n" +
                        "}                                                          \n",

                "precision highp float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "\n" +
                        "uniform sampler2D inputTexture;\n" +
                        "uniform sampler2D lutTexture;\n" +
                        "uniform float strength;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 inputColor = texture2D(inputTexture, textureCoordinate);\n" +
                        "    vec2 xy = textureCoordinate * 15.0;\n" +

                        "    vec2 xy0 = floor(xy);\n" +
                        "    vec2 xy1 = ceil(xy);\n" +
                        "    vec2 xyf = fract(xy);\n" +
                        "\n" +
                        "    float blueColor = inputColor.b * 15.0;\n" +
                        "    float b0 = floor(blueColor);\n" +
                        "    float b1 = ceil(blueColor);\n" +
                        "    float bf = fract(blueColor);\n" +

                        "    vec2 quad1;\n" +
                        "    quad1.y = floor(b0 / 4.0);\n" +
                        "    quad1.x = b0 - (quad1.y * 4.0);\n" +
                        "    vec2 quad2;\n" +
                        "    quad2.y = floor(b1 / 4.0);\n" +
                        "    quad2.x = b1 - (quad2.y * 4.0);\n" +
                        "    vec2 texPos1;\n" +
                        "    texPos1.x = (quad1.x * 0.015625) + 0.5/1024.0 + ((0.015625 - 1.0/1024.0) * inputColor.r);\n" +
                        "    texPos1.y = (quad1.y * 0.015625) + 0.5/1024.0 + ((0.015625 - 1.0/1024.0) * inputColor.g);\n" +
                        "    vec2 texPos2;\n" +
                        "    texPos2.x = (quad2.x * 0.015625) + 0.5/1024.0 + ((0.015625 - 1.0/1024.0) * inputColor.r);\n" +
                        "    texPos2.y = (quad2.y * 0.015625) + 0.5/1024.0 + ((0.015625 - 1.0/1024.0) * inputColor.g);\n" +
                        "\n" +
                        "    vec2 xyOffset00 = vec2(xy0.x, xy0.y) * 0.0625;\n" +
                        "    vec4 color100 = texture2D(lutTexture, texPos1 + xyOffset00);\n" +
                        "    vec4 color200 = texture2D(lutTexture, texPos2 + xyOffset00);\n" +
                        "    vec4 color00 = mix(color100, color200, bf);\n" +
                        "\n" +
                        "    vec2 xyOffset10 = vec2(xy1.x, xy0.y) * 0.0625;\n" +
                        "    vec4 color110 = texture2D(lutTexture, texPos1 + xyOffset10);\n" +
                        "    vec4 color210 = texture2D(lutTexture, texPos2 + xyOffset10);\n" +
                        "    vec4 color10 = mix(color110, color210, bf);\n" +
                        "\n" +
                        "    vec2 xyOffset01 = vec2(xy0.x, xy1.y) * 0.0625;\n" +
                        "    vec4 color101 = texture2D(lutTexture, texPos1 + xyOffset01);\n" +
                        "    vec4 color201 = texture2D(lutTexture, texPos2 + xyOffset01);\n" +
                        "    vec4 color01 = mix(color101, color201, bf);\n" +
                        "\n" +
                        "    vec2 xyOffset11 = vec2(xy1.x, xy1.y) * 0.0625;\n" +
                        "    vec4 color111 = texture2D(lutTexture, texPos1 + xyOffset11);\n" +
                        "    vec4 color211 = texture2D(lutTexture, texPos2 + xyOffset11);\n" +
                        "    vec4 color11 = mix(color111, color211, bf);\n" +
                        "\n" +
                        "    vec4 color = mix(mix(color00, color10, xyf.x), mix(color01, color11, xyf.x), xyf.y);\n" +
                        "\n" +

                        "    gl_FragColor = mix(inputColor, vec4(color.rgb, inputColor.a), strength);\n" +
                        "}\n");
    }

    @Override
    public final void onInit() {
        // Locations are looked up by the names used in the shader sources, so renaming a shader
        // variable means changing the matching string here.
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        GlUtil.checkLocation(positionLocation, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        GlUtil.checkLocation(texCoordLocation, "aTextureCoord");
        strengthLocation = GLES20.glGetUniformLocation(programId, "strength");
        GlUtil.checkLocation(strengthLocation, "strength");

        inputTextureLocation = GLES20.glGetUniformLocation(programId, "inputTexture");
        GlUtil.checkLocation(inputTextureLocation, "inputTexture");
        lutTextureLocation = GLES20.glGetUniformLocation(programId, "lutTexture");
        GlUtil.checkLocation(inputTextureLocation, "lutTexture");
    }
}
