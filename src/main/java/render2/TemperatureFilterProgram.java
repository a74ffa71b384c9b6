/*
 * Compiles a full-screen white-balance pass. The vertex shader passes positions and coordinates
 * through. The fragment shader multiplies each pixel by a tint computed from the temperature
 * uniform, blends toward that tint by strength, and rescales toward the original luminance. onInit
 * only caches the five handles, and this class sets no uniform values, so callers write them
 * through the stored fields while the program is bound.
 */
package render2;

import android.opengl.GLES20;

/**
 * 色温（白平衡）滤镜的 GLES20 着色器程序。
 * <p>
 * 该程序根据输入的色温值（开尔文，Kelvin）动态调整图像的色彩平衡，实现冷暖调节。
 * 算法分别针对低色温（暖光）和高色温（冷光）采用不同的转换矩阵，并通过平滑过渡处理连续色温变化。
 * 同时支持亮度保留与混合强度控制。
 * </p>
 */
public final class TemperatureFilterProgram extends GlProgram {

    /**
     * 顶点属性：位置坐标句柄。
     */
    public int positionLocation;

    /**
     * 顶点属性：纹理坐标句柄。
     */
    public int textureCoordLocation;

    /**
     * 色温值 Uniform 句柄（单位：开尔文，K）。
     */
    public int temperatureLocation;

    /**
     * 亮度保留系数 Uniform 句柄。
     */
    public int luminancePreservationLocation;

    /**
     * 滤镜强度参数句柄。
     */
    public int strengthLocation;

    /**
     * 构造函数初始化色温滤镜着色器程序。
     */
    public TemperatureFilterProgram() {
        // GLSL mat3 fills columns, so mat[0], mat[1] and mat[2] are the first, second and third
        // triples, and each tint channel is clamp(mat[0]/(T+mat[1])+mat[2], 0, 1). For positive T
        // up to 6500 the red channel is exactly 1, and at 6500 the tint is about (1, 0.975,
        // 0.989), a slight warm shift. With luminancePreservationFactor 1, an original luminance
        // of 0.5 and a tinted luminance of 0.4 scale the result by 1.25. The 1e-5 floor avoids
        // dividing by zero on black, and alpha is copied from the input.
        super("attribute vec4 aPosition;                                  \n" +
                "attribute vec4 aTextureCoord;                              \n" +
                "varying vec2 textureCoordinate;                            \n" +
                "void main() {                                              \n" +
                "    gl_Position = aPosition;                               \n" +
                "    textureCoordinate = aTextureCoord.xy;                  \n" +
                "}                                                          \n",

                "precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputTexture;\n" +
                "\n" +
                "uniform float temperature;\n" +
                "uniform float luminancePreservationFactor;\n" +
                "uniform float strength;\n" +
                "\n" +
                "const mat3 lowTempMat = mat3 (0.0, -2902.1955373783176, -8257.7997278925690,\n" +
                "                              0.0, 1669.5803561666639, 2575.2827530017594,\n" +
                "                              1.0, 1.3302673723350029, 1.8993753891711275);\n" +
                "\n" +
                "const mat3 highTempMat = mat3 (1745.0425298314172, 1216.6168361476490, -8257.7997278925690,\n" +
                "                               -2666.3474220535695, -2173.1012343082230, 2575.2827530017594,\n" +
                "                               0.55995389139931482, 0.70381203140554553, 1.8993753891711275);\n" +
                "\n" +
                "const vec3 luminanceVector = vec3(0.2126, 0.7152, 0.0722);\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 original = texture2D(inputTexture, textureCoordinate);\n" +
                "\n" +
                "    mat3 mat = (temperature <= 6500.0) ? lowTempMat : highTempMat;\n" +
                "    vec3 temperatureMixin = mix(\n" +
                "        clamp(vec3(mat[0] / (vec3(temperature) + mat[1]) + mat[2]), vec3(0.0), vec3(1.0)),\n" +
                "        vec3(1.0),\n" +
                "        smoothstep(1000.0, 0.0, temperature)\n" +
                "    );\n" +
                "\n" +
                "    vec3 result = mix(original.rgb, original.rgb * temperatureMixin, strength);\n" +
                "    result *= mix(1.0, dot(original.rgb, luminanceVector) / max(dot(result, luminanceVector), 1e-5),\n" +
                "                  luminancePreservationFactor);\n" +
                "\n" +
                "    gl_FragColor = vec4(clamp(result, 0.0, 1.0), original.a);\n" +
                "}");

    }

    /**
     * 程序初始化钩子方法。
     * <p>
     * 获取所有 Uniform 和 Attribute 变量的位置句柄。
     * </p>
     */
    @Override
    public final void onInit() {
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        temperatureLocation = GLES20.glGetUniformLocation(programId, "temperature");
        luminancePreservationLocation = GLES20.glGetUniformLocation(programId, "luminancePreservationFactor");
        strengthLocation = GLES20.glGetUniformLocation(programId, "strength");
    }

}
