/*
 * Draws a texture in one of three modes, chosen by the isColor uniform. Below 0.5 it samples a
 * cropped region, above 1.0 it outputs a solid color from r, g, b and a, and otherwise it draws a
 * circular blur. The cutx and cuty uniforms scale coordinates around the centre. onInit caches the
 * handles callers need to set these uniforms.
 */
package render2;

import app.gl.render.GlUtil;

public final class RadialBlurFilter extends GlProgram {
    public int cutxHandle;
    public int cutyHandle;
    public int positionHandle;
    public int texCoordHandle;
    public int redHandle;
    public int greenHandle;
    public int blueHandle;
    public int alphaHandle;
    public int isColorHandle;

    public RadialBlurFilter() {
        // The vertex shader flips y and the blur branch flips it back, so only the plain-sample
        // branch shows the flipped image. Cropping maps a coordinate u to (u - 0.5) * cutx + 0.5,
        // so cutx 0.5 samples u from 0.25 to 0.75 of the source. The blur adds 16 directions times
        // 4 rings, 64 samples, to the centre sample and divides by 65. Its radius is blurSize
        // divided by resolution.
        super("uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;                              \nvarying vec2 textureCoordinate;                            \nvoid main() {\n    gl_Position = aPosition;\n    textureCoordinate = vec2(aTextureCoord.x,1.0 - aTextureCoord.y);                  \n}\n",
                "precision highp float;\nvarying vec2 textureCoordinate;\nuniform sampler2D inputTexture;\nuniform float r;\nuniform float g;\nuniform float b;\nuniform float a;\nuniform float cutx;\nuniform float cuty;\nuniform float blurSize;\nuniform vec2 resolution;\nconst float TwoPi = 6.28318530718;\nconst float directions = 16.0;\nconst float quality = 4.0;\nuniform float isColor;\nvoid main() { \n   if (isColor < 0.5) {\n      vec2 uv1 = vec2(textureCoordinate.x,textureCoordinate.y);\n      uv1.x = (uv1.x - 0.5)*cutx + 0.5;\n      uv1.y = (uv1.y - 0.5)*cuty + 0.5;\n     gl_FragColor = texture2D(inputTexture, uv1);\n   } else if(isColor > 1.0) {\n        gl_FragColor = vec4(r, g, b, a);\n    } else {        vec2 uv = vec2(textureCoordinate.x,1.0 - textureCoordinate.y);\n        uv.x = (uv.x - 0.5)*cutx + 0.5;\n        uv.y = (uv.y - 0.5)*cuty + 0.5;\n        vec4 color = texture2D(inputTexture, uv);\n        vec2 radius = vec2(blurSize) / resolution;\n        float angular_step = TwoPi / directions;\n        float radial_step = 1.0 / quality;\n        for (float dir = 0.0; dir < TwoPi; dir += angular_step) {\n            for (float i = 1.0 / quality; i <= 1.0; i += radial_step) {\n                color += texture2D(inputTexture, uv + vec2(cos(dir), sin(dir)) * radius * i);\n            }\n        }\n        gl_FragColor =  clamp(color / (directions * quality + 1.0), 0.0, 1.0);\n    }\n}");
    }

    @Override
    public final void onInit() {
        GlUtil.checkLocation(this.positionHandle = getAttribLocation("aPosition"), "aPosition");
        GlUtil.checkLocation(this.texCoordHandle = getAttribLocation("aTextureCoord"), "aTextureCoord");
        GlUtil.checkLocation(this.redHandle = getUniformLocation("r"), "r");
        GlUtil.checkLocation(this.greenHandle = getUniformLocation("g"), "g");
        GlUtil.checkLocation(this.blueHandle = getUniformLocation("b"), "b");
        GlUtil.checkLocation(this.alphaHandle = getUniformLocation("a"), "a");
        GlUtil.checkLocation(this.isColorHandle = getUniformLocation("isColor"), "isColor");
        // These two locations go unchecked, so a uniform missing from the shader leaves -1 here.
        this.cutxHandle = getUniformLocation("cutx");
        this.cutyHandle = getUniformLocation("cuty");
    }
}
