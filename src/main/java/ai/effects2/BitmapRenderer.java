/*
 * Draws an Android Bitmap as a full-viewport quad with OpenGL ES 2.0, and must run on a thread
 * with a current GL context. Each drawBitmap call uploads the bitmap into a new texture, binds the
 * ShaderProgram in shader and its attributes and uniforms, draws a four-vertex triangle strip,
 * then unbinds and deletes the texture. The constructor does not assign shader, so it must be set
 * to a ShaderProgram before the first draw. mvpMatrix and texMatrix are uploaded as they stand on
 * every draw; the constructor only allocates them, filled with zeros.
 */
package ai.effects2;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class BitmapRenderer {
   public ShaderProgram shader;
   /**
    * These are (s,t) pairs in the same corner order as vertexBuffer. Position (-1,-1) maps to
    * (0,0), (1,-1) to (1,0), (-1,1) to (0,1) and (1,1) to (1,1).
    */
   public float[] texCoords = new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
   public final int vertexCount;
   /**
    * Each vertex is two floats of 4 bytes each, so the stride is 8 bytes.
    */
   public final int vertexStride;
   public final FloatBuffer vertexBuffer;
   public FloatBuffer texCoordBuffer;
   public final float[] mvpMatrix;
   public final float[] texMatrix;

   /**
    * The viewport is n by n2 pixels. A recycled bitmap is not drawn and only logs a warning.
    */
   public final void drawBitmap(Bitmap bitmap, int n, int n2) {
      int[] nArray = new int[1];
      int texture;
      if (!bitmap.isRecycled()) {
         GLES20.glGenTextures(1, nArray, 0);
         MediaUtils.checkGlError("glGenTexture");
         GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nArray[0]);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
         GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
         // 3553 is GL_TEXTURE_2D. This uploads mip level 0 from the bitmap's pixels into the
         // texture bound above.
         GLUtils.texImage2D(3553, 0, bitmap, 0);
         texture = nArray[0];
      } else {
         texture = 0;
      }
      String message;
      // texture is 0 only on the recycled-bitmap path, so that path skips every draw call.
      if (texture == 0) {
         message = "drawBitmap invalid texture";
      } else {
         GLES20.glUseProgram(this.shader.program);
         ShaderProgram shaderProgram = this.shader;
         GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
         GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
         MediaUtils.checkGlError("glBindTexture");
         // The sampler reads texture unit 0, matching glActiveTexture above.
         GLES20.glUniform1i(GLES20.glGetUniformLocation(shaderProgram.program, "sTexture"), 0);
         MediaUtils.checkGlError("glUniform1i");
         GLES20.glViewport(0, 0, n, n2);
         ((Buffer) this.vertexBuffer).position(0);
         GLES20.glEnableVertexAttribArray(this.shader.positionHandle);
         MediaUtils.checkGlError("drawBitmap glEnableVertexAttribArray");
         GLES20.glVertexAttribPointer(this.shader.positionHandle, 2, GLES20.GL_FLOAT, false, this.vertexStride, this.vertexBuffer);
         MediaUtils.checkGlError("drawBitmap glVertexAttribPointer");
         ((Buffer) this.texCoordBuffer).position(0);
         GLES20.glEnableVertexAttribArray(this.shader.texCoordHandle);
         MediaUtils.checkGlError("drawBitmap glEnableVertexAttribArray");
         GLES20.glVertexAttribPointer(this.shader.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, this.texCoordBuffer);
         MediaUtils.checkGlError("drawBitmap glVertexAttribPointer");
         ShaderProgram matrixShader = this.shader;
         GLES20.glUniformMatrix4fv(matrixShader.mvpMatrixHandle, 1, false, this.mvpMatrix, 0);
         MediaUtils.checkGlError("glUniformMatrix4fv");
         GLES20.glUniformMatrix4fv(matrixShader.texMatrixHandle, 1, false, this.texMatrix, 0);
         MediaUtils.checkGlError("glUniformMatrix4fv");
         // A zero mirrorWeight keeps the shader from flipping x, which it does only above 0.5. A
         // zero fadeAmount keeps full color and alpha.
         GLES20.glUniform1f(GLES20.glGetUniformLocation(this.shader.program, "mirrorWeight"), 0.0f);
         MediaUtils.checkGlError("glUniform1f");
         GLES20.glUniform1f(GLES20.glGetUniformLocation(this.shader.program, "fadeAmount"), 0.0f);
         MediaUtils.checkGlError("glUniform1f");
         GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount);
         MediaUtils.checkGlError("drawBitmap glDrawArrays");
         // Attributes, texture and program are unbound after the draw, so later GL calls on this
         // context do not inherit them.
         GLES20.glDisableVertexAttribArray(this.shader.positionHandle);
         GLES20.glDisableVertexAttribArray(this.shader.texCoordHandle);
         GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
         GLES20.glUseProgram(0);
         // The texture is used for one draw only and deleted at once, so repeated calls do not
         // accumulate textures.
         GLES20.glDeleteTextures(1, new int[]{texture}, 0);
         message = "drawBitmap end";
      }
      LogSanitizer.logWarning(message);
   }

   public BitmapRenderer() {
      this.vertexCount = 4;
      this.vertexStride = 8;
      this.vertexBuffer = MediaUtils.toFloatBuffer(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
      this.texCoordBuffer = MediaUtils.toFloatBuffer(this.texCoords);
      this.mvpMatrix = new float[16];
      this.texMatrix = new float[16];
   }
}
