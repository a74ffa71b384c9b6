/*
 * Wraps a GL program that recolours each pixel through one of two lookup textures laid out as an
 * 8x8 grid of tiles holding 64 blue levels, then blends the result with the original pixel. The
 * sign of hueAdjust chooses the table: inputTexture2 when it is positive and inputTexture3
 * otherwise. Its absolute value is the blend weight, so 0 leaves the pixel unchanged. onInit
 * fetches the locations for hueAdjust and both tables.
 */
package render2;

import android.opengl.GLES20;

public final class HueLutFilter extends GlProgram {
    public int hueAdjustLocation;
    public int inputTexture2Location;
    public int inputTexture3Location;
    public int positionLocation;
    public int textureCoordLocation;

    /**
     * Blue selects the tiles. Blue 0.5 gives 31.5, so quad1 is tile 31 at (x 7, y 3), quad2 is
     * tile 32 at (x 0, y 4), and the two samples are mixed with alpha 0.5. Red and green set the
     * position inside a tile, inset by half a texel of a 512-wide texture so samples stay off the
     * tile edges.
     */
    public HueLutFilter() {
        super("attribute vec4 aPosition;"
                        + "attribute vec4 aTextureCoord;                              "
                        + "varying vec2 textureCoordinate;                            "
                        + "void main() {                                                  "
                        + "gl_Position = aPosition;                                   "
                        + "textureCoordinate = aTextureCoord.xy;                  "
                        + "}                                                          ",
                "precision highp float;"
                        + "  uniform sampler2D inputTexture;"
                        + " uniform sampler2D inputTexture2;"
                        + " uniform sampler2D inputTexture3;"
                        + "  varying vec2 textureCoordinate;"
                        + " uniform float hueAdjust;"
                        + "  void main() {"
                        + "     float mprogress = abs(hueAdjust);"
                        + "     vec4 inputColor = texture2D(inputTexture, textureCoordinate);"
                        + "      float blueColor = inputColor.b * 63.0;"
                        + "      vec2 quad1;"
                        + "     quad1.y = floor(floor(blueColor) / 8.0);"
                        + "     quad1.x = floor(blueColor) - (quad1.y * 8.0);"
                        + "      vec2 quad2;"
                        + "     quad2.y = floor(ceil(blueColor) / 7.9999);"
                        + "     quad2.x = ceil(blueColor) - (quad2.y * 8.0);"
                        + "      vec2 uv1;"
                        + "     uv1.x = (quad1.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * inputColor.r);"
                        + "     uv1.y = (quad1.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * inputColor.g);"
                        + "      vec2 uv2;"
                        + "     uv2.x = (quad2.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * inputColor.r);"
                        + "     uv2.y = (quad2.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * inputColor.g);"
                        + "      float alpha = fract(blueColor);"
                        + "    vec4 newColor = vec4(0.0);"      //新颜色
                        + "     if (hueAdjust > 0.0){"
                        + "          vec4 newColor1 = texture2D(inputTexture2, uv1);"
                        + "         vec4 newColor2 = texture2D(inputTexture2, uv2);"
                        + "         newColor = mix(newColor1, newColor2, alpha);"
                        + "     } else {"
                        + "          vec4 newColor1 = texture2D(inputTexture3, uv1);"
                        + "         vec4 newColor2 = texture2D(inputTexture3, uv2);"
                        + "         newColor = mix(newColor1, newColor2, alpha);"
                        + "     }"
                        + "      gl_FragColor = mix(inputColor, vec4(newColor.rgb, inputColor.w), mprogress);"
                        + " }");
    }

    @Override
    public void onInit() {
        this.positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        this.textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        this.hueAdjustLocation = GLES20.glGetUniformLocation(programId, "hueAdjust");
        // No location is fetched for inputTexture itself, only for the second and third samplers.
        this.inputTexture2Location = GLES20.glGetUniformLocation(programId, "inputTexture2");
        this.inputTexture3Location = GLES20.glGetUniformLocation(programId, "inputTexture3");
    }
}
