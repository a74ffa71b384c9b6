// Stands in for the video-editor SDK core's GL shader program com.huawei.hms.videoeditor.sdk.effect
// .scriptable.a_2 (not in the tree, not served). GL output is a device: this links the two
// shaders with GLES20 and sets uniforms, and does no more.
package com.huawei.hms.videoeditor.sdk.effect.scriptable;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

import math.ColorVector;

public final class a_2 {
    /** The GL program id, -1 once deleted. */
    public int a;

    public a_2(String vertexShader, String fragmentShader) {
        this.a = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.a, shader(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(this.a, shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(this.a);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Location of an attribute, -1 when the program has none of that name. */
    public int a(String attribute) {
        return GLES20.glGetAttribLocation(this.a, attribute);
    }

    /** Sets the params' floats and vectors as uniforms of the program in use. */
    public void b(d_2 params, HashMap indexByKey) {
        for (Map.Entry<String, Float> entry : params.floats.entrySet()) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(this.a, entry.getKey()), entry.getValue());
        }
        for (Map.Entry<String, ColorVector> entry : params.vectors.entrySet()) {
            ColorVector v = entry.getValue();
            GLES20.glUniform4f(GLES20.glGetUniformLocation(this.a, entry.getKey()), v.x, v.y, v.z, v.w);
        }
    }

    /** Binds a texture to a unit and points the named sampler at that unit. */
    public void c(String sampler, int unit, int texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.a, sampler), unit);
    }
}
