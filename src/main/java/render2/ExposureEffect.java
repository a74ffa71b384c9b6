/*
 * Creates a GL program, binds it and sets its two uniforms once, to 1.3 and 0.2, then unbinds it;
 * level starts at 0. This needs a current GL context on the calling thread.
 */
package render2;

import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class ExposureEffect extends GlQuad {
    public GrainRotateProgram shader;
    public int programId;
    public float level;
    public int handle;

    public ExposureEffect(final int handle) {
        this.level = 0.0f;
        this.handle = handle;
        (this.shader = new GrainRotateProgram()).use();
        final GrainRotateProgram shader = this.shader;
        GLES20.glUniform1f(shader.sizeLocation, 1.3f);
        GlUtil.checkError("glUniform1f");
        GLES20.glUniform1f(shader.lumaLocation, 0.2f);
        GlUtil.checkError("glUniform1f");
        // Unbinding is possible right after setting the uniforms, since uniform values belong to
        // the program and persist for its later use.
        GLES20.glUseProgram(0);
    }
}
