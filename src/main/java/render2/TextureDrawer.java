/*
 * Renders the current frame of an external OES texture as a full-screen quad. Depending on the
 * LuminanceParams, the quad is drawn straight into the output framebuffer, or into an intermediate
 * RGBA16F framebuffer that HdrRenderer.render then draws into the output. The static helpers
 * compile shaders and link programs, returning 0 on failure. checkGlError turns any pending GL
 * error into a da_2, which drawFrame catches and logs. The constructor sets none of program, the
 * handles or textureId, so these must hold valid values before drawFrame.
 */
package render2;

import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.huawei.hms.videoeditor.sdk.p.da_2;

import app.gl.render.GlUtil;
import time.EditorUtils;
import app.util6.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public final class TextureDrawer {
    /**
     * Holds interleaved vertex data, five floats per vertex. drawFrame moves the buffer's position
     * to select either the position slice or the texture-coordinate slice.
     */
    public final FloatBuffer vertexBuffer;
    public final float[] mvpMatrix = new float[16];
    public final float[] texMatrix = new float[16];
    public int program = 0;
    public int mvpHandle;
    public int texMatrixHandle;
    public int positionHandle;
    public int texCoordHandle;
    public int alphaHandle;
    public int scaleHandle;
    public int mirror = 0;
    public int textureId = -12345;
    public int lastProgram = -1;
    public final boolean flipY;
    public final LuminanceParams context;

    public final ArrayList<Integer> frameIds = new ArrayList<>();
    public final ArrayList<Long> timestamps = new ArrayList<>();

    /**
     * Handle of the intermediate framebuffer, 0 until it is first needed. fboWidth and fboHeight
     * record the size it was made for.
     */
    public int fboTexture = 0;
    /** The vertex buffers and the mirror program's position handle that a surface releases with it. */
    public int bufferId;
    public int extraBufferId;
    public final ArrayList<Integer> bufferIds = new ArrayList<>();
    public int samplerHandle;
    public int fboWidth = 0;
    public int fboHeight = 0;

    public final void drawFrame(final SurfaceTexture surfaceTexture, final int outputFb, final int outputWidth, final int outputHeight) {
        final float[] mvpMatrixLocal = this.mvpMatrix;
        final FloatBuffer vertexBufLocal = this.vertexBuffer;
        final float[] texMatrixLocal = this.texMatrix;
        final LuminanceParams ctx = this.context;
        try {
            // For this source format draw straight into the output framebuffer,
            // otherwise draw into an intermediate framebuffer first.
            boolean applyHdr = (ctx.lutSize == 3 && ctx.primaries == 1);
            if (applyHdr) {
                glBindFramebuffer(GL_FRAMEBUFFER, outputFb);
            } else {
                int targetTex = this.fboTexture;
                // The intermediate framebuffer is rebuilt whenever the output size changes. For
                // example, going from 1920x1080 to 1280x720 deletes the old one and creates a new
                // 1280x720 one.
                if (targetTex == 0 || this.fboWidth != outputWidth || this.fboHeight != outputHeight) {
                    // Release the old intermediate framebuffer
                    if (targetTex > 0) {
                        GlUtil.deleteFramebuffer(targetTex);
                    }
                    // Create an RGBA16F framebuffer of the output size
                    this.fboTexture = GlUtil.createFramebuffer(outputWidth, outputHeight, GLES30.GL_RGBA16F);
                    this.fboWidth = outputWidth;
                    this.fboHeight = outputHeight;
                }
                // Bind the intermediate framebuffer
                glBindFramebuffer(GL_FRAMEBUFFER, this.fboTexture);
            }

            // The viewport matches the output size so the quad fills it. The transform read next
            // belongs to the image last latched into the SurfaceTexture, and this method does not
            // call updateTexImage itself.
            glViewport(0, 0, outputWidth, outputHeight);

            // Update texture transform from SurfaceTexture
            surfaceTexture.getTransformMatrix(texMatrixLocal);

            // Clear the target
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

            // Use the draw program and bind input OES texture
            glUseProgram(this.program);
            // Any pending error throws here and jumps to the catch below. That skips the rest of
            // the draw, including unbinding the framebuffer and glFinish.
            TextureDrawer.checkGlError("glUseProgram");
            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureId);

            // Setup vertex attributes
            vertexBufLocal.position(0);
            // The stride is 20 bytes, five floats of 4 bytes each. Position 0 reads x, y and z,
            // and position 3 below reads u and v.
            glVertexAttribPointer(this.positionHandle, 3, GL_FLOAT, false, 20, vertexBuffer);
            TextureDrawer.checkGlError("glVertexAttribPointer maPosition");
            glEnableVertexAttribArray(this.positionHandle);
            TextureDrawer.checkGlError("glEnableVertexAttribArray maPositionHandle");
            vertexBufLocal.position(3);
            glVertexAttribPointer(this.texCoordHandle, 2, GL_FLOAT, false, 20, vertexBuffer);
            TextureDrawer.checkGlError("glVertexAttribPointer maTextureHandle");
            glEnableVertexAttribArray(this.texCoordHandle);
            TextureDrawer.checkGlError("glEnableVertexAttribArray maTextureHandle");

            // Upload uniforms: MVP and texture matrix
            Matrix.setIdentityM(mvpMatrixLocal, 0);
            // The MVP is always identity here, so the quad's corners at -1 and 1 map straight to
            // the viewport edges. Only the texture matrix carries the SurfaceTexture transform.
            glUniformMatrix4fv(this.mvpHandle, 1, false, mvpMatrixLocal, 0);
            glUniformMatrix4fv(this.texMatrixHandle, 1, false, texMatrixLocal, 0);

            // Draw full-screen quad
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

            // Render the intermediate framebuffer's texture into the output framebuffer
            if (!applyHdr) {
                // The intermediate framebuffer's texture becomes the input, drawn at the output
                // size into outputFb.
                int inputTexId = GlUtil.getFramebufferTexture(this.fboTexture);
                HdrRenderer.render(this.context, inputTexId, outputWidth, outputHeight, outputFb, outputWidth, outputHeight);
            }

            if (this.flipY) {
                // With flipY set, the external texture is unbound from the active unit after
                // drawing.
                glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            }
            TextureDrawer.checkGlError("glDrawArrays");

            // Unbind FBO
            glBindFramebuffer(GL_FRAMEBUFFER, 0);

            // glFinish blocks until every issued GL command has completed, so the output is
            // finished when drawFrame returns.
            glFinish();
        } catch (da_2 e) {
            EditorUtils.logErrorObject(e, "drawFrame error ");
        }
    }


    public TextureDrawer(LuminanceParams params, boolean doFlipY) {
        this.context = params;
        this.flipY = doFlipY;
        // Full-screen quad: x, y, z, u, v per vertex
        final float[] vertexData = {-1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
                -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
        // Create vertex buffer
        this.vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The four vertices run bottom-left, bottom-right, top-left, top-right, the order
        // GL_TRIANGLE_STRIP needs to form two triangles covering the quad. Resetting the position
        // to 0 leaves the buffer ready to read from the first vertex.
        this.vertexBuffer.put(vertexData).position(0);
        // texMatrix starts as identity and is overwritten on each drawFrame.
        Matrix.setIdentityM(this.texMatrix, 0);
    }

    /**
     * Returns the compiled shader handle, or 0 when compilation fails or a GL error is raised
     * after glCreateShader. In both failure cases the shader object is deleted.
     */
    public static int loadShader(int type, String shaderCode) {
        int shader = glCreateShader(type);
        try {
            TextureDrawer.checkGlError("glCreateShader type=" + type);
            glShaderSource(shader, shaderCode);
            glCompileShader(shader);
            int[] compiled = new int[1];
            glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                LogUtils.logInfo("Could not compile shader " + type + ":");
                LogUtils.logInfo(" " + glGetShaderInfoLog(shader));
                glDeleteShader(shader);
                shader = 0;
            }
            return shader;
        } catch (da_2 e) {
            LogUtils.logInfo("loadShader error " + e);
            glDeleteShader(shader);
            return 0;
        }
    }

    /**
     * Returns 0 without creating a program when either shader fails to compile. Otherwise it links
     * both shaders and returns 0 if linking fails or a GL error is raised, deleting the program in
     * those cases.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        }
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (pixelShader == 0) {
            return 0;
        }
        int program = glCreateProgram();
        try {
            TextureDrawer.checkGlError("glCreateProgram");
            if (program == 0) {
                LogUtils.logInfo("Could not create program");
            }
            glAttachShader(program, vertexShader);
            TextureDrawer.checkGlError("glAttachShader");
            glAttachShader(program, pixelShader);
            TextureDrawer.checkGlError("glAttachShader");
            glLinkProgram(program);
            int[] linkStatus = new int[1];
            glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                LogUtils.logInfo("Could not link program: ");
                LogUtils.logInfo(glGetProgramInfoLog(program));
                glDeleteProgram(program);
                program = 0;
            }
            return program;
        } catch (da_2 e) {
            LogUtils.logInfo("createProgram error " + e);
            glDeleteProgram(program);
            return 0;
        }
    }

    /**
     * glGetError returns one recorded error per call, so only one pending error is reported here.
     * The message, made of the operation name and the error code, is logged before da_2 is thrown.
     */
    public static void checkGlError(String op) {
        int error = glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError " + error;
            LogUtils.logInfo(msg);
            throw new da_2(msg);
        }
    }
}
