/*
 * Static OpenGL ES 2.0 helpers for textures, framebuffers, buffers, shaders and programs, all
 * acting on the GL context current on the calling thread. Creation helpers generate a name and
 * bind it to set parameters or storage; several of the 2D ones unbind afterwards, leaving binding
 * 0. loadShader, createFloatBuffer, loadTexture and checkError forward to the main versions.
 * checkGlError reads and clears the GL error flag without throwing, while compileShader and
 * createProgram signal failure by returning 0 and checkLocation throws on a missing location.
 */
package app.gl.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlUtil {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        Matrix.setIdentityM(new float[16], 0);
    }

    /**
     * 创建OES纹理
     */
    public static int createTexture() {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        checkGlError();
        int mTexture = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTexture);
        checkGlError();
        // The OES texture stays bound on return, with nearest filtering when minified, linear when
        // magnified and clamping at both edges.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
        return mTexture;
    }

    /**
     * read file str from assets dir
     *
     * @param context 上下文
     * @param fileName 文件名
     *
     * @return 字符串
     */
    public static String readAssetText(Context context, String fileName) {
        // A missing asset leaves inStream null and the method returns null; a read error after
        // opening also returns null.
        InputStream inStream = null;
        try {
            inStream = context.getResources().getAssets().open(fileName);
        } catch (IOException e) {
        }

        if (inStream != null) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
                StringBuilder buffer = new StringBuilder();
                String line = "";
                while ((line = in.readLine()) != null) {
                    // Lines are rejoined with \n after each one, so non-empty text ends in a
                    // newline and any \r\n endings become \n.
                    buffer.append(line).append("\n");
                }
                in.close();
                return buffer.toString();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * 检查GL错误
     */
    public static void checkGlError() {
        // glGetError returns and clears one pending error code; this method looks at it and
        // returns normally either way.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String error_hex = Integer.toHexString(error);
        }
    }

    /**
     * Converts a float array to a java.nio.FloatBuffer.
     *
     * @param vtx float array
     *
     * @return buffer
     */
    public static FloatBuffer toFloatBuffer(float[] vtx) {
        // Four bytes per float in a direct native-order buffer, as GL needs for client-side vertex
        // data; e.g. 8 floats take 32 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(vtx.length * 4);
        buffer.order(ByteOrder.nativeOrder());
        FloatBuffer mVertexBuffer = buffer.asFloatBuffer();
        // put moves the position to the end; it is reset to 0 right after so readers start at the
        // first float.
        mVertexBuffer.put(vtx);
        ((Buffer) mVertexBuffer).position(0);
        return mVertexBuffer;
    }

    /**
     * 编译Shader，并返回Shader的ID
     *
     * @param shaderType 着色器 type
     * @param source 着色器源码
     *
     * @return 着色器ID
     */
    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError();
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed compile deletes the shader and yields 0, which createProgram treats as failure.
        if (compiled[0] == 0) {
            String msg = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * A 2D texture holding the bitmap, with linear filtering and clamped edges.
     */
    public static int createTexture(Bitmap bitmap) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // texImage2D takes size and pixels from the bitmap; the texture is unbound afterwards.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError();
        return tex[0];
    }

    public static void deleteTexture(int texture) {
        // GL ignores a 0 name or one that is not a texture here.
        GLES20.glDeleteTextures(1, new int[] {texture}, 0);
    }

    /**
     * A framebuffer whose colour attachment is a new width x height texture of the given internal
     * format (32856 RGBA8, 34842 RGBA16F). The texture is read back from the attachment.
     */
    public static int createFramebuffer(int width, int height, int internalFormat) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Only 34842 switches the pixel type away from unsigned bytes; every other format, 32856
        // included, uploads as GL_UNSIGNED_BYTE.
        int type = internalFormat == 34842 ? 5131 : GLES20.GL_UNSIGNED_BYTE;
        // Null data allocates storage without filling it, so the texture contents start undefined.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, width, height, 0, GLES20.GL_RGBA, type, null);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError();
        // Only the framebuffer id is returned; the texture can be reached again through
        // getFramebufferTexture or removed with deleteFramebuffer.
        return fbo[0];
    }

    /**
     * Deletes the framebuffer and the texture attached to it.
     */
    public static void deleteFramebuffer(int framebuffer) {
        int[] tex = new int[1];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // The colour attachment's name is queried before the framebuffer is deleted, since it
        // can't be read afterwards; 0 means nothing was attached.
        GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, tex, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (tex[0] != 0) {
            deleteTexture(tex[0]);
        }
        GLES20.glDeleteFramebuffers(1, new int[] {framebuffer}, 0);
    }

    /**
     * Clears the bound framebuffer to the colour.
     */
    public static void clearColor(float red, float green, float blue, float alpha) {
        GLES20.glClearColor(red, green, blue, alpha);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Same as checkGlError; the operation names the call that is checked. */
    public static void checkGlError(String op) {
        checkGlError();
    }

    public static void checkError(String op) {
        checkGlError();
    }

    /** A location below 0 means the program has no attribute or uniform of that name. */
    public static void checkLocation(int location, String label) {
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + label + "' in program");
        }
    }

    public static FloatBuffer createFloatBuffer(float[] values) {
        return toFloatBuffer(values);
    }

    public static int loadShader(int shaderType, String source) {
        return compileShader(shaderType, source);
    }

    /** Links a program of the two shaders; 0 when a shader does not compile or the link fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // Either shader failing to compile ends here with 0, before any program is created.
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int loadTexture(Bitmap bitmap) {
        return createTexture(bitmap);
    }

    /** An empty width x height 2D texture of the internal format (32856 RGBA8, 34842 RGBA16F). */
    public static int createTexture(int width, int height, int internalFormat) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        int type = internalFormat == 34842 ? 5131 : GLES20.GL_UNSIGNED_BYTE;
        // Same storage as createFramebuffer's texture but with no framebuffer; the texture is left
        // unbound and its contents undefined.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, width, height, 0, GLES20.GL_RGBA, type, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return tex[0];
    }

    /** A GL buffer of the size in bytes. */
    public static int createBuffer(int size) {
        int[] buffer = new int[1];
        GLES20.glGenBuffers(1, buffer, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer[0]);
        // Storage is reserved with null data and GL_DYNAMIC_DRAW, so contents are undefined until
        // written; GL_ARRAY_BUFFER is unbound before returning.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, size, null, GLES20.GL_DYNAMIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return buffer[0];
    }

    public static void deleteBuffer(int buffer) {
        GLES20.glDeleteBuffers(1, new int[] {buffer}, 0);
    }

    /** Deletes the texture when there is one (id not 0). */
    public static void releaseTexture(int texture) {
        // 0 is never a GL texture name, so it is treated as no texture.
        if (texture != 0) {
            deleteTexture(texture);
        }
    }

    /** The texture id to draw from: the id itself. */
    public static int resolveTexture(int texture) {
        return texture;
    }

    /** The width and height of level 0 of a 2D texture. */
    public static int[] getTextureSize(int texture) {
        int[] size = new int[2];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The level queries use GLES31 and run only on API 21 and above; on older versions both
        // entries of size stay 0.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            android.opengl.GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0,
                android.opengl.GLES31.GL_TEXTURE_WIDTH, size, 0);
            android.opengl.GLES31.glGetTexLevelParameteriv(GLES20.GL_TEXTURE_2D, 0,
                android.opengl.GLES31.GL_TEXTURE_HEIGHT, size, 1);
        }
        return size;
    }

    /** Reads a 2D texture into a bitmap through a framebuffer. */
    public static Bitmap readBitmap(int texture) {
        int[] size = getTextureSize(texture);
        // A 0 size, e.g. on older API levels, is raised to 1x1 so the read and bitmap creation
        // still get valid dimensions.
        int width = Math.max(size[0], 1);
        int height = Math.max(size[1], 1);
        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, texture, 0);
        // 4 bytes per RGBA pixel: a 640x480 texture reads 1,228,800 bytes.
        java.nio.ByteBuffer pixels = java.nio.ByteBuffer.allocateDirect(width * height * 4);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The temporary framebuffer is deleted after the read; the texture itself is untouched.
        GLES20.glDeleteFramebuffers(1, fb, 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // rewind puts the position back at 0 so copyPixelsFromBuffer reads from the first pixel.
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    /** Clears the framebuffer to transparent and binds the default one again. */
    public static void clearFramebuffer(int framebuffer) {
        // Leaves the default framebuffer bound afterwards, not whichever one was bound before.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** A new texture holding a copy of the 2D texture's level 0. */
    public static int copyTexture(int texture) {
        // Copies the full size reported by getTextureSize; with a 0 size on older API levels the
        // copy is empty.
        int[] size = getTextureSize(texture);
        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, texture, 0);
        int[] copyTex = new int[1];
        GLES20.glGenTextures(1, copyTex, 0);
        int copy = copyTex[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, copy);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // glCopyTexImage2D reads from the bound framebuffer, which has the source texture
        // attached, into the copy bound as GL_TEXTURE_2D; the copy stays bound on return.
        GLES20.glCopyTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 0, 0, size[0], size[1], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, fb, 0);
        return copy;
    }

    /** The texture attached to the framebuffer's colour attachment. */
    public static int getFramebufferTexture(int framebuffer) {
        // Gives 0 when no texture is attached; the default framebuffer ends up bound.
        int[] tex = new int[1];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, tex, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return tex[0];
    }

    /** A texture of the picture in the app's assets, 0 when it can't be read. */
    public static int loadTexture(Context context, String assetName) {
        // try-with-resources closes the asset stream; an undecodable picture and a missing asset
        // both give 0.
        try (InputStream in = context.getAssets().open(assetName)) {
            Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            return bitmap != null ? loadTexture(bitmap) : 0;
        } catch (IOException e) {
            return 0;
        }
    }
}
