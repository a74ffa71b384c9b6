/*
 * Builds a two-image zoom transition shader with a radial blur, choosing between two fragment
 * variants that differ only in zoomNear's scale factors. The fragment shader eases progress and
 * rescales texture coordinates around the center. It blurs along the line from the center and
 * shows the first texture up to the midpoint, then the second. After the program links, onInit
 * caches the locations that callers use to feed progress, width and both textures.
 */
package render2;

import android.opengl.GLES20;

public final class ZoomBlurTransition extends GlProgram {
    public int positionLocation;
    public int texCoordLocation;
    /**
     * progress goes through easeInOutQuint before use: 0.25 becomes 0.015625, 0.5 stays 0.5 and
     * 0.75 becomes 0.984375, so most motion is packed near the middle.
     */
    public int progressLocation;

    public int inputTextureLocation;
    /**
     * inputImageTexture is drawn while the eased value TT is at most 0.5 and inputImageTexture2
     * after that, as a hard switch with no mixing; alpha is always written as 1.0.
     */
    public int inputTexture2Location;

    public int inputHeightLocation;
    /**
     * pixelStep is 10 / inputWidth * 0.5 = 5 / inputWidth, so inputWidth 1000 gives 0.005;
     * inputWidth must be set to a nonzero value before drawing, since it is a divisor.
     */
    public int inputWidthLocation;

    public int zoomQuicknessLocation;


    /**
     * With zoomOutOrIn 0, zoomNear scales the distance from 0.5 by 1 - TT in the first half,
     * magnifying the first image toward 2x. It then scales by 2 - TT, so the second image starts
     * shrunk (uv 0 maps to -0.25) and settles to normal at TT 1. Any other value scales by 1 + TT,
     * shrinking the first image to 1.5, then by TT, so the second image starts magnified 2x and
     * settles. Amounts within EPSILON below 0.5 already take the second branch.
     */
    public ZoomBlurTransition(int zoomOutOrIn) {
        // blur averages 21 samples, i from -10 to 10, along dir = uv - 0.5. The spread therefore
        // grows with distance from the center and is zero at the center itself. iTime is TT, then
        // 1 - TT, so there is no blur at either end and the most blur at the midpoint. Example: uv
        // (1, 0.5), pixelStep 0.005 and iTime 0.5 give steps of 0.0025 * i, spanning ±0.025. A
        // coordinate of 1.025 then folds back to 0.975. The single abs-and-reflect step keeps
        // coordinates from -1 to 2 inside 0 to 1.
        super(
                "attribute vec4 aPosition;\n" +
                        "attribute vec4 aTextureCoord;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = aPosition;\n" +
                        "    vTextureCoord = aTextureCoord.xy;\n" +
                        "}\n",
                zoomOutOrIn == 0 ?
                        "precision highp float;\n" +
                                "varying vec2 vTextureCoord;\n" +
                                "#define uv0 vTextureCoord\n" +
                                "\n" +
                                "uniform int inputHeight;\n" +
                                "uniform int inputWidth;\n" +
                                "\n" +
                                "\n" +
                                "uniform float progress;\n" +
                                "\n" +
                                "uniform sampler2D inputImageTexture, inputImageTexture2;\n" +
                                "\n" +
                                "uniform float zoom_quickness;\n" +
                                "\n" +
                                "#define EPSILON 0.000001    \n" +
                                "\n" +
                                "vec2 zoomNear(vec2 uv, float amount){\n" +
                                "    vec2 UV = vec2(0.0);\n" +
                                "    if(amount < 0.5-EPSILON){       //correct critical precision\n" +
                                "        UV = 0.5 + ((uv - 0.5)*(1.0 - amount));\n" +
                                "    }else{\n" +
                                "        UV = 0.5 + ((uv - 0.5)*(2.0 - amount));\n" +
                                "    }\n" +
                                "    return UV;\n" +
                                "}\n" +
                                "\n" +
                                "vec3 blur(sampler2D Tex, vec2 uv, float iTime, float pixelStep){\n" +
                                "    \n" +
                                "    vec2 dir = uv - 0.5;//\u65b9\u5411\n" +
                                "    // dir = normalize(dir);//\u5355\u4f4d\u5411\u91cf\n" +
                                "    vec3 color = vec3(0.0);\n" +
                                "    const int len = 10;\n" +
                                "    for(int i= -len; i <= len; i++){\n" +
                                "        vec2 blurCoord = uv + pixelStep*float(i)*dir*2.0*iTime;\n" +
                                "        blurCoord = abs(blurCoord);\n" +
                                "        if(blurCoord.x > 1.0){\n" +
                                "            blurCoord.x = 2.0 - blurCoord.x;\n" +
                                "        }\n" +
                                "        if(blurCoord.y > 1.0){\n" +
                                "            blurCoord.y = 2.0 - blurCoord.y;\n" +
                                "        }\n" +
                                "        color += texture2D(Tex, blurCoord).rgb;\n" +
                                "    }\n" +
                                "    color /= float(2*len+1);\n" +
                                "    // color = texture2D(Tex, uv).rgb;\n" +
                                "    return color;\n" +
                                "}\n" +
                                "float easeInOutQuint(float t) \n" +
                                "{ \n" +
                                "    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n" +
                                "}\n" +
                                "\n" +
                                "void main() {\n" +
                                "    float pixelStep = 10.0/float(inputWidth)*0.5;\n" +
                                "    float TT = easeInOutQuint(progress);\n" +
                                "\t// float progress = clamp(TT, 0.0, 1.0);\n" +
                                "\n" +
                                "    float nQuick = clamp(zoom_quickness, 0.0, 1.0);\n" +
                                "    vec2 uv1 = zoomNear(uv0, TT);\n" +
                                "    \n" +
                                "    if(TT <= 0.5){\n" +
                                "        vec3 colorA = blur(inputImageTexture, uv1, TT, pixelStep).rgb;\n" +
                                "        gl_FragColor = vec4(colorA, 1.0);\n" +
                                "    }else{\n" +
                                "        vec3 colorB = blur(inputImageTexture2, uv1, 1.0 - TT, pixelStep).rgb;\n" +
                                "        gl_FragColor = vec4(colorB, 1.0);\n" +
                                "    }\n" +
                                "    \n" +
                                "}"
                        :
                        "precision highp float;\n" +
                                "varying vec2 vTextureCoord;\n" +
                                "#define uv0 vTextureCoord\n" +
                                "\n" +
                                "uniform int inputHeight;\n" +
                                "uniform int inputWidth;\n" +
                                "\n" +
                                "\n" +
                                "uniform float progress;\n" +
                                "\n" +
                                "uniform sampler2D inputImageTexture, inputImageTexture2;\n" +
                                "\n" +
                                "uniform float zoom_quickness;\n" +
                                "\n" +
                                "#define EPSILON 0.000001    \n" +
                                "\n" +
                                "vec2 zoomNear(vec2 uv, float amount){\n" +
                                "    vec2 UV = vec2(0.0);\n" +
                                "    if(amount < 0.5-EPSILON){       //correct critical precision\n" +
                                "        UV = 0.5 + ((uv - 0.5)*(1.0 + amount));\n" +
                                "    }else{\n" +
                                "        UV = 0.5 + ((uv - 0.5)*(amount));\n" +
                                "    }\n" +
                                "    return UV;\n" +
                                "}\n" +
                                "vec3 blur(sampler2D Tex, vec2 uv, float iTime, float pixelStep){\n" +
                                "    \n" +
                                "    vec2 dir = uv - 0.5;//\u65b9\u5411\n" +
                                "    // dir = normalize(dir);//\u5355\u4f4d\u5411\u91cf\n" +
                                "    vec3 color = vec3(0.0);\n" +
                                "    const int len = 10;\n" +
                                "    for(int i= -len; i <= len; i++){\n" +
                                "        vec2 blurCoord = uv + pixelStep*float(i)*dir*2.0*iTime;\n" +
                                "        blurCoord = abs(blurCoord);\n" +
                                "        if(blurCoord.x > 1.0){\n" +
                                "            blurCoord.x = 2.0 - blurCoord.x;\n" +
                                "        }\n" +
                                "        if(blurCoord.y > 1.0){\n" +
                                "            blurCoord.y = 2.0 - blurCoord.y;\n" +
                                "        }\n" +
                                "        color += texture2D(Tex, blurCoord).rgb;\n" +
                                "    }\n" +
                                "    color /= float(2*len+1);\n" +
                                "    // color = texture2D(Tex, uv).rgb;\n" +
                                "    return color;\n" +
                                "}\n" +
                                "float easeInOutQuint(float t) \n" +
                                "{ \n" +
                                "    return t<0.5 ? 16.0*t*t*t*t*t : 1.0+16.0*(--t)*t*t*t*t; \n" +
                                "}\n" +
                                "\n" +
                                "void main() {\n" +
                                "    float pixelStep = 10.0/float(inputWidth)*0.5;\n" +
                                "    float TT = easeInOutQuint(progress);\n" +
                                "\t// float progress = clamp(TT, 0.0, 1.0);\n" +
                                "\n" +
                                "    float nQuick = clamp(zoom_quickness, 0.0, 1.0);\n" +
                                "    vec2 uv1 = zoomNear(uv0, TT);\n" +
                                "    \n" +
                                "    if(TT <= 0.5){\n" +
                                "        vec3 colorA = blur(inputImageTexture, uv1, TT, pixelStep).rgb;\n" +
                                "        gl_FragColor = vec4(colorA, 1.0);\n" +
                                "    }else{\n" +
                                "        vec3 colorB = blur(inputImageTexture2, uv1, 1.0 - TT, pixelStep).rgb;\n" +
                                "        gl_FragColor = vec4(colorB, 1.0);\n" +
                                "    }\n" +
                                "    \n" +
                                "}"
        );
    }

    @Override
    public final void onInit() {
        // Each lookup returns -1 when the linked program has no active uniform or attribute of
        // that name, and GL ignores glUniform calls on -1, so a misspelled name fails silently
        // instead of raising an error.
        inputTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        inputTexture2Location = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        progressLocation = GLES20.glGetUniformLocation(programId, "progress");

        inputHeightLocation = GLES20.glGetUniformLocation(programId, "inputHeight");
        inputWidthLocation = GLES20.glGetUniformLocation(programId, "inputWidth");
        zoomQuicknessLocation = GLES20.glGetUniformLocation(programId, "zoom_quickness");
    }


}
