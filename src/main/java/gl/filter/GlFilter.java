/*
 * Compiles a vertex and fragment shader pair into a GL program when constructed, looks up its
 * position, texture-coordinate and sampler locations, and draws one textured quad from
 * caller-supplied buffers. Subclasses adapt it through getTextureTarget, initProgram and
 * onPreDraw, which draw calls after binding the input texture to unit 0 and before the draw call.
 * release frees the names held in textures and framebuffers.
 */
package gl.filter;

import android.opengl.GLES20;
import android.text.TextUtils;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import app.gl.render.GlUtil;

public class GlFilter {

    public int positionLocation;

    public int texCoordLocation;

    public int textureId = -1;

    /**
     * release deletes only the name at index 0 of this array and of framebuffers, then nulls both
     * so a second release skips them.
     */
    public int[] textures;

    public int[] framebuffers;

    public int outputIndex = -1;

    public int textureLocation;

    public int programId;

    /**
     * Set by initProgram once both shader sources are non-empty; release returns early while it is
     * false.
     */
    public boolean initialized = false;

    public final LinkedList<Runnable> runOnDraw = new LinkedList<>();

    public final boolean enabled = true;

    public final String vertexShaderSource;

    public final String fragmentShaderSource;

    public int texWidth;

    public int texHeight;

    /**
     * Two-float positions and four vertices form one quad drawn as a triangle strip.
     */
    public final int positionSize = 2;

    public final int vertexCount = 4;

    /**
     * Builds the program immediately, so a GL context must be current on the constructing thread.
     */
    public GlFilter(String vertex, String fragment) {
        vertexShaderSource = vertex;
        fragmentShaderSource = fragment;
        initProgram();
    }

    public void initProgram() {
        // TextUtils.isEmpty is true for null or empty text, so a missing source sets every
        // location to -1 and builds no program.
        if (TextUtils.isEmpty(vertexShaderSource) || TextUtils.isEmpty(fragmentShaderSource)) {
            positionLocation = -1;
            texCoordLocation = -1;
            textureLocation = -1;
            initialized = false;
            return;
        }
        int program = 0;
        // Holding the lock on GlUtil.class keeps compiling and linking from interleaving with
        // other code that locks the same class.
        synchronized (GlUtil.class) {
            int vertexShader = GlUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
            if (vertexShader != 0) {
                int fragmentShader = GlUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
                if (fragmentShader != 0) {
                    int candidate = GLES20.glCreateProgram();
                    GlUtil.checkGlError();
                    GLES20.glAttachShader(candidate, vertexShader);
                    GlUtil.checkGlError();
                    GLES20.glAttachShader(candidate, fragmentShader);
                    GlUtil.checkGlError();
                    GLES20.glLinkProgram(candidate);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(candidate, GLES20.GL_LINK_STATUS, linkStatus, 0);
                    // A failed link reads the info log, deletes the candidate and leaves program
                    // at 0.
                    if (linkStatus[0] != GLES20.GL_TRUE) {
                        GLES20.glGetProgramInfoLog(candidate);
                        GLES20.glDeleteProgram(candidate);
                    } else {
                        program = candidate;
                    }
                    // Shaders are no longer needed once the program is linked (or failed)
                    if (vertexShader > 0) {
                        GLES20.glDetachShader(program, vertexShader);
                        GLES20.glDeleteShader(vertexShader);
                    }
                    if (fragmentShader > 0) {
                        GLES20.glDetachShader(program, fragmentShader);
                        GLES20.glDeleteShader(fragmentShader);
                    }
                }
            }
        }
        programId = program;
        // The names aPosition, aTextureCoord and inputTexture must match the declarations in the
        // shader sources.
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        textureLocation = GLES20.glGetUniformLocation(programId, "inputTexture");
        initialized = true;
    }

    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    public void onPreDraw() {
    }

    /**
     * Does not call glUseProgram, so programId must already be in use; each buffer must hold at
     * least four tightly packed two-float vertices.
     */
    public final void draw(int inputTexture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, positionSize, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), inputTexture);
        GLES20.glUniform1i(textureLocation, 0);

        onPreDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);

        // Disabling the arrays and unbinding the texture keep this draw's state out of later
        // draws.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);

        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    public final void release() {
        if (!initialized) {
            return;
        }
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            framebuffers = null;
        }
        textureId = -1;
    }
}
