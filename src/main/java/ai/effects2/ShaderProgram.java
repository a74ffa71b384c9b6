/*
 * Compiles and links the GLSL program that BitmapRenderer draws with, then looks up its attribute
 * and uniform locations. It must run on a thread with a current GL context. The vertex stage
 * transforms positions by uMVPMatrix and texture coordinates by uTexMatrix, mirroring x when
 * mirrorWeight is above 0.5. If a shader fails to compile or the link fails, program is 0 and
 * every location lookup runs against 0.
 */
package ai.effects2;

import android.opengl.GLES20;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

public final class ShaderProgram {
   public int program = -1;
   public final int positionHandle;
   public final int texCoordHandle;
   public final int mvpMatrixHandle;
   public final int texMatrixHandle;

   public ShaderProgram() {
      // 35633 is GL_VERTEX_SHADER. A zero result means compilation failed, and then no program is
      // built.
      int vertexShader = MediaUtils.compileShader(35633, "uniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nuniform float mirrorWeight;\nattribute vec4 aPosition;                                  \nattribute vec4 aTextureCoord;                              \nvarying vec2 vTextureCoord;                            \nvoid main() {                                              \n    gl_Position = uMVPMatrix * aPosition;                               \nvec2 originCoord = (uTexMatrix * aTextureCoord).xy; \n    vTextureCoord = mirrorWeight > 0.5 ? vec2(1.0 - originCoord.x, originCoord.y): originCoord ;\n}                                                          \n");
      // n stays 0 unless linking succeeds, so program is either a linked program or 0.
      int n = 0;
      if (vertexShader != 0) {
         // The fragment stage scales all four channels, alpha included, by 1 - fadeAmount. For
         // example, fadeAmount 0.25 leaves 75% of each.
         int fragmentShader = MediaUtils.compileShader(35632, "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nuniform float fadeAmount;\nvoid main() {\n    vec4 color = texture2D(sTexture, vTextureCoord);\n    gl_FragColor = vec4((1.0 - fadeAmount) * color.rgba);\n}\n");
         if (fragmentShader != 0) {
            int newProgram = GLES20.glCreateProgram();
            MediaUtils.checkGlError("glCreateProgram");
            if (newProgram == 0) {
               LogSanitizer.logDebug("Could not create program");
            }
            GLES20.glAttachShader(newProgram, vertexShader);
            MediaUtils.checkGlError("glAttachShader");
            GLES20.glAttachShader(newProgram, fragmentShader);
            MediaUtils.checkGlError("glAttachShader");
            GLES20.glLinkProgram(newProgram);
            int[] nArray = new int[1];
            GLES20.glGetProgramiv(newProgram, GLES20.GL_LINK_STATUS, nArray, 0);
            // GL_LINK_STATUS reports 1 (GL_TRUE) for a successful link. Anything else logs the
            // info log and deletes the program.
            if (nArray[0] != 1) {
               LogSanitizer.logDebug("Could not link program: ");
               LogSanitizer.logDebug(GLES20.glGetProgramInfoLog(newProgram));
               GLES20.glDeleteProgram(newProgram);
            } else {
               n = newProgram;
            }
            // A linked program keeps working after its shaders are detached and deleted, so they
            // are freed right away.
            if (vertexShader > 0) {
               GLES20.glDetachShader(n, vertexShader);
               GLES20.glDeleteShader(vertexShader);
            }
            if (fragmentShader > 0) {
               GLES20.glDetachShader(n, fragmentShader);
               GLES20.glDeleteShader(fragmentShader);
            }
         }
      }
      this.program = n;
      // glGetAttribLocation and glGetUniformLocation return -1 for a name the program lacks, and
      // each result is passed to checkUniformLocation.
      this.positionHandle = GLES20.glGetAttribLocation(n, "aPosition");
      MediaUtils.checkUniformLocation(this.positionHandle, "aPosition");
      this.texCoordHandle = GLES20.glGetAttribLocation(this.program, "aTextureCoord");
      MediaUtils.checkUniformLocation(this.texCoordHandle, "aTextureCoord");
      this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
      MediaUtils.checkUniformLocation(this.mvpMatrixHandle, "uMVPMatrix");
      this.texMatrixHandle = GLES20.glGetUniformLocation(this.program, "uTexMatrix");
      MediaUtils.checkUniformLocation(this.texMatrixHandle, "uTexMatrix");
   }
}
