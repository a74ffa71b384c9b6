/*
 * Wraps one GL program handle. Each constructor builds and links the program, then calls onInit so
 * subclasses can look up attribute and uniform locations. Callers bind the program with use before
 * calling the setUniform helpers, because glUniform calls apply to the currently bound program.
 * Both delete methods leave programId at 0.
 */
package render2;

import static android.opengl.GLES20.*;

import android.opengl.GLES20;

import app.gl.render.GlUtil;
import app.util6.LogUtils;

public class GlProgram {
    /**
     * The single-shader constructor leaves this at 0 when compiling or linking fails.
     */
    public int programId = 0;

    public GlProgram(String vertexShaderCode, String fragmentShaderCode) {
        this.programId = GlUtil.createProgram(vertexShaderCode, fragmentShaderCode);
        // onInit runs inside the superclass constructor, before any subclass field initializers. A
        // subclass field given an initializer would therefore overwrite whatever onInit stored in
        // it.
        onInit();
    }

    // Builds a program from a single compute shader
    public GlProgram(String shaderCode) {
        int shader = GlUtil.loadShader(37305, shaderCode);
        int program = 0;
        if (shader == 0) {
            LogUtils.logInfo("Could not create shader");
        } else {
            program = glCreateProgram();
            GlUtil.checkGlError("glCreateProgram");
            if (program == 0) {
                LogUtils.logInfo("Could not create program");
            }
            glAttachShader(program, shader);
            GlUtil.checkGlError("glAttachShader");
            glLinkProgram(program);
            int[] linkStatus = new int[1];
            glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                LogUtils.logInfo("Could not link program: ");
                LogUtils.logInfo(glGetProgramInfoLog(program));
                glDeleteProgram(program);
                program = 0;
            }
            // The shader can be detached and deleted once linking is done, because a linked
            // program keeps working without its shader objects.
            glDetachShader(program, shader);
            glDeleteShader(shader);
        }
        this.programId = program;
        onInit();
    }

    public void onInit() {
    }


    public final void use() {
        glUseProgram(this.programId);
    }

    public final int getAttribLocation(String name) {
        return glGetAttribLocation(this.programId, name);
    }

    public final int getUniformLocation(String name) {
        return glGetUniformLocation(this.programId, name);
    }

    public final void setUniformFloat(String name, float value) {
        glUniform1f(getUniformLocation(name), value);
        GlUtil.checkGlError("glUniform1f");
    }

    public final void setUniformMatrix(String name, float[] matrix) {
        glUniformMatrix4fv(getUniformLocation(name), 1, false, matrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
    }

    /**
     * Binds textureId to the given unit and points the sampler uniform at that unit number. For
     * example, unit 1 activates GL_TEXTURE1 and sets the uniform to 1.
     */
    public final void setUniformTexture(String name, int unit, int textureId) {
        glActiveTexture(GL_TEXTURE0 + unit);
        glBindTexture(GL_TEXTURE_2D, textureId);
        GlUtil.checkGlError("glBindTexture");
        glUniform1i(getUniformLocation(name), unit);
        GlUtil.checkGlError("glUniform1i");
    }

    public final void deleteProgram() {
        int program = this.programId;
        // Unlike release, this skips the GL call when no program is held.
        if (program > 0) {
            glDeleteProgram(program);
            this.programId = 0;
        }
    }

    public final void release() {
        glDeleteProgram(this.programId);
        this.programId = 0;
    }
}
