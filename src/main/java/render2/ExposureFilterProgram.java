/*
 * Builds one of two full-screen filters, chosen by the constructor argument: 1 darkens the image
 * toward its borders, and any other value scales brightness by a power of two. Both use the same
 * pass-through vertex shader and an intensity uniform. onInit stores the attribute and uniform
 * handles read from programId. The getters hand out the attribute handles, and applyEffect writes
 * intensity through the stored handle, so onInit must have run first.
 */
package render2;

import android.opengl.GLES20;

public final class ExposureFilterProgram extends GlProgram {
    public final int mode;

    public ExposureFilterProgram(int n) {
        // In mode 1 the coordinate is pulled toward the centre by 1/1.2, and value is
        // 16·x(1−x)·y(1−y), which is 1 at the centre. At a corner uv is about 0.083 and value
        // about 0.093, so with intensity 2 the corner keeps about 9% of its colour. In the other
        // mode rgb is multiplied by 2^intensity, so 1 doubles it and −1 halves it, and the result
        // is then clamped.
        super(
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = aPosition;\n" +
                "    textureCoordinate = aTextureCoord.xy;\n" +
                "}",
                n == 1
                        ? "precision highp float;\n" +
                          "uniform sampler2D inputTexture;\n" +
                          "varying vec2 textureCoordinate;\n" +
                          "\n" +
                          "uniform float intensity;\n" +
                          "\n" +
                          "void main() {\n" +
                          "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
                          "\n" +
                          "    vec2 uv = ((textureCoordinate * 2.0 - 1.0) / 1.2 + 1.0) * 0.5;\n" +
                          "\n" +
                          "    float value = uv.x * uv.y * (1.0 - uv.x) * (1.0 - uv.y) * 16.0;\n" +
                          "\n" +
                          "    gl_FragColor = clamp(texColor * pow(value, intensity * 0.5), 0.0, 1.0);\n" +
                          "}"
                        : "precision highp float;\n" +
                          "uniform sampler2D inputTexture;\n" +
                          "varying vec2 textureCoordinate;\n" +
                          "\n" +
                          "uniform float intensity;\n" +
                          "\n" +
                          "void main() {\n" +
                          "    vec4 texColor = texture2D(inputTexture, textureCoordinate);\n" +
                          "    texColor.rgb *= pow(2.0, intensity);\n" +
                          "    texColor.rgb = clamp(texColor.rgb, 0.0, 1.0);\n" +
                          "    gl_FragColor = texColor;\n" +
                          "}"
        );
        this.mode = n;
    }

    @Override
    public final void onInit() {
        // Both branches fetch the same three names, so mode does not change the stored handles.
        switch (mode) {
            case 0:
                positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
                texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
                intensityLocation = GLES20.glGetUniformLocation(programId, "intensity");
                return;
            default:
                positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
                texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
                intensityLocation = GLES20.glGetUniformLocation(programId, "intensity");
        }
    }

    public final int getPositionLocation() {
        // The same field is returned for every mode.
        switch (mode) {
            case 0:
                return positionLocation;
            default:
                return positionLocation;
        }
    }

    public final int getTexCoordLocation() {
        switch (mode) {
            case 0:
                return texCoordLocation;
            default:
                return texCoordLocation;
        }
    }

    public int positionLocation;
    public int texCoordLocation;
    public int intensityLocation;

    /** Sets the strength uniform of the program in use. */
    public final void applyEffect(float intensity) {
        GLES20.glUniform1f(intensityLocation, intensity);
    }
}
