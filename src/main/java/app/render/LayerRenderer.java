/*
 * Draws every LayerState in layers as one rotated, textured, alpha-blended quad, all in a single
 * glDrawArrays call. draw binds either a new offscreen framebuffer or a new framebuffer wrapping
 * the caller's texture, and runs the initializer once. It then fills the position,
 * texture-coordinate and opacity arrays by walking layers three times in the same insertion order,
 * and draws. Texture coordinates come from atlasPositions by atlasKey when atlasTexture is 0, and
 * otherwise cover the whole texture. Afterwards draw unbinds GL state and restores viewWidth and
 * viewHeight, and release deletes what draw and the first run created.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.a_2;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.gl.render.GlUtil;
import app.util6.LogUtils;
import math.CharBounds;
import math.ColorValue;
import tasks.IndexedRunnable;

public class LayerRenderer implements Releasable {
  /**
   * Values must be LayerState, and insertion order is vertex order, so later entries are drawn
   * after earlier ones.
   */
  public final LinkedHashMap layers = new LinkedHashMap();
  public final Map<String, CharBounds> atlasPositions;

  public final IndexedRunnable initializer;

  public a_2 program;
  /**
   * 0 means defaultTexture is bound and sampled through atlasPositions; any other texture is bound
   * instead and sampled whole.
   */
  public int atlasTexture = 0;
  /**
   * Holds the framebuffer made by draw; it outlives the call and is deleted by the next draw or by
   * release.
   */
  public int textureId = 0;
  /**
   * Value 1 selects the first format passed to createFramebuffer, and anything else selects the
   * second.
   */
  public int highPrecision = 0;
  public int defaultTexture = 0;

  /**
   * Set on the first draw; release deletes defaultTexture and the program only when it is true.
   */
  public boolean initialized = false;
  /**
   * viewWidth and viewHeight hold the target size only while draw runs; draw puts the prior values
   * back before returning.
   */
  public int viewWidth;
  public int viewHeight;

  // Two triangles covering a unit quad, as (x, y) pairs.
  public final float[] quadVertices = {
    -1.0f, -1.0f,
    1.0f, -1.0f,
    -1.0f, 1.0f,
    1.0f, -1.0f,
    -1.0f, 1.0f,
    1.0f, 1.0f
  };

  /**
   * A targetTexture of 0 renders into a new width-by-height framebuffer from GlUtil, followed by
   * clearColor with all zeros; otherwise a newly generated framebuffer gets targetTexture attached
   * as its colour buffer.
   */
  public void draw(int targetTexture, int width, int height) {
    int previousWidth = viewWidth;
    int previousHeight = viewHeight;
    this.viewWidth = width;
    this.viewHeight = height;

    int oldFramebuffer = this.textureId;
    if (oldFramebuffer != 0) {
      GlUtil.deleteFramebuffer(oldFramebuffer);
      this.textureId = 0;
    }

    if (targetTexture == 0) {
      this.textureId = GlUtil.createFramebuffer(width, height, highPrecision == 1 ? 34842 : 32856);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.textureId);
      GlUtil.clearColor(0.0f, 0.0f, 0.0f, 0.0f);
    } else {
      int[] fbos = new int[1];
      GLES20.glGenFramebuffers(1, fbos, 0);
      this.textureId = fbos[0];
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.textureId);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, targetTexture, 0);
    }

    // The initializer runs once, after a framebuffer is bound and before any program state below
    // is used.
    if (!initialized) {
      initialized = true;
      initializer.run();
    }

    GLES20.glViewport(0, 0, viewWidth, viewHeight);
    GLES20.glUseProgram(program.a);
    GLES20.glEnable(GLES20.GL_BLEND);
    // Each fragment is weighted by its own alpha and laid over what is already in the target.
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    if (atlasTexture == 0) {
      program.c("atlas", 0, defaultTexture);
    } else {
      program.c("atlas", 0, atlasTexture);
    }

    int posLoc = GLES20.glGetAttribLocation(program.a, "aPosition");
    int texLoc = GLES20.glGetAttribLocation(program.a, "aTextureCoord");
    int opacityLoc = GLES20.glGetAttribLocation(program.a, "aOpacity");
    LinkedHashMap layerMap = this.layers;

    // An attribute the program lacks gives -1, and its array is then neither built nor bound.
    if (posLoc != -1) {
      float[] positions = new float[layerMap.size() * 12];

      int vertexIndex = 0;
      for (LayerState layer : (Collection<LayerState>) layerMap.values()) {
        // vertexIndex counts vertices and each vertex has two floats, so the second layer starts
        // at vertexIndex 6, which is array offset 12.
        int offset = vertexIndex * 2;
        float[] transformMatrix = new float[16];

        ColorValue axis = layer.rotationAxis;
        float ax = axis.x;
        float ay = axis.y;
        float az = axis.z;

        // Without a rotation axis, build the rotation matrix from the Euler angles.
        if (ax == 0.0f && ay == 0.0f && az == 0.0f) {
          ColorValue euler = layer.eulerAngles;
          float cx = (float) Math.cos((double) euler.x);
          float sx = (float) Math.sin((double) euler.x);
          float cy = (float) Math.cos((double) euler.y);
          float sy = (float) Math.sin((double) euler.y);
          float cz = (float) Math.cos((double) euler.z);
          float sz = (float) Math.sin((double) euler.z);

          // Stored column-major, as Matrix.multiplyMV expects, this matrix equals Rz·Ry·Rx, so the
          // X rotation applies first and the Z rotation last.
          transformMatrix[0] = cy * cz;
          transformMatrix[1] = cy * sz;
          transformMatrix[2] = -sy;
          transformMatrix[3] = 0.0f;

          transformMatrix[4] = sx * sy * cz + (-cx) * sz;
          transformMatrix[5] = sx * sy * sz + cx * cz;
          transformMatrix[6] = sx * cy;
          transformMatrix[7] = 0.0f;

          transformMatrix[8] = cx * sy * cz + sx * sz;
          transformMatrix[9] = cx * sy * sz + (-sx) * cz;
          transformMatrix[10] = cx * cy;
          transformMatrix[11] = 0.0f;

          transformMatrix[12] = 0.0f;
          transformMatrix[13] = 0.0f;
          transformMatrix[14] = 0.0f;
          transformMatrix[15] = 1.0f;
        } else {
          // rotation is held in radians while setRotateM takes degrees, so a rotation of π/2
          // becomes 90.
          Matrix.setRotateM(transformMatrix, 0,
              (float) Math.toDegrees((double) layer.rotation),
              ax, ay, az);
        }

        float[] tempVertex = new float[4];
        float[] resultVertex = new float[4];

        for (int i = 0; i < 12; i += 2) {
          // Corners at ±1 scaled by half the size make the quad span width by height pixels,
          // centred on the origin before rotation.
          float px = layer.width * 0.5f * this.quadVertices[i];
          float py = layer.height * 0.5f * this.quadVertices[i + 1];
          tempVertex[0] = px;
          tempVertex[1] = py;
          tempVertex[2] = 0.0f;
          tempVertex[3] = 1.0f;

          Matrix.multiplyMV(resultVertex, 0, transformMatrix, 0, tempVertex, 0);

          // The offset is added after rotating, so the layer turns about its own centre and then
          // moves.
          resultVertex[0] += layer.offsetX;
          resultVertex[1] += layer.offsetY;

          // Pixels to clip space: with viewWidth 400, an x of 100 gives 100/400*2-1 = -0.5.
          positions[offset + i] = (resultVertex[0] / this.viewWidth) * 2.0f - 1.0f;
          positions[offset + i + 1] = (resultVertex[1] / this.viewHeight) * 2.0f - 1.0f;
        }

        vertexIndex += 6;
      }

      GLES20.glEnableVertexAttribArray(posLoc);
      FloatBuffer positionBuffer = GlUtil.toFloatBuffer(positions);
      // A stride of 8 bytes is two floats per vertex.
      GLES20.glVertexAttribPointer(posLoc, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
    }

    if (texLoc != -1) {
      float[] texCoords = new float[layerMap.size() * 12];

      int vertexIndex = 0;
      for (LayerState layer : (Collection<LayerState>) layerMap.values()) {
        int offset = vertexIndex * 2;

        if (this.atlasTexture == 0) {
          CharBounds bounds = this.atlasPositions.get(layer.atlasKey);
          // A missing atlas entry leaves this layer's twelve values at 0, so all six of its
          // vertices get texture coordinate (0, 0).
          if (bounds == null) {
            LogUtils.logInfo("calculateTextureCoordinates get null atlasPosition");
          } else {
            texCoords[offset + 0] = bounds.left;
            texCoords[offset + 1] = bounds.bottom;
            texCoords[offset + 2] = bounds.right;
            texCoords[offset + 3] = bounds.bottom;
            texCoords[offset + 4] = bounds.left;
            texCoords[offset + 5] = bounds.top;
            texCoords[offset + 6] = bounds.right;
            texCoords[offset + 7] = bounds.bottom;
            texCoords[offset + 8] = bounds.left;
            texCoords[offset + 9] = bounds.top;
            texCoords[offset + 10] = bounds.right;
            texCoords[offset + 11] = bounds.top;
          }
        } else {
          // Whole texture with v flipped: the quad's bottom corners (y = -1) get v = 1 and its top
          // corners get v = 0.
          texCoords[offset + 0] = 0.0f;
          texCoords[offset + 1] = 1.0f;
          texCoords[offset + 2] = 1.0f;
          texCoords[offset + 3] = 1.0f;
          texCoords[offset + 4] = 0.0f;
          texCoords[offset + 5] = 0.0f;
          texCoords[offset + 6] = 1.0f;
          texCoords[offset + 7] = 1.0f;
          texCoords[offset + 8] = 0.0f;
          texCoords[offset + 9] = 0.0f;
          texCoords[offset + 10] = 1.0f;
          texCoords[offset + 11] = 0.0f;
        }

        vertexIndex += 6;
      }

      GLES20.glEnableVertexAttribArray(texLoc);
      FloatBuffer texCoordBuffer = GlUtil.toFloatBuffer(texCoords);
      GLES20.glVertexAttribPointer(texLoc, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
    }

    if (opacityLoc != -1) {
      // One float per vertex, repeated for the six vertices of each layer, which is why the stride
      // below is 4 bytes.
      float[] opacities = new float[layerMap.size() * 6];

      int index = 0;
      for (LayerState layer : (Collection<LayerState>) layerMap.values()) {
        Arrays.fill(opacities, index, index + 6, layer.opacity);
        index += 6;
      }

      GLES20.glEnableVertexAttribArray(opacityLoc);
      FloatBuffer opacityBuffer = GlUtil.toFloatBuffer(opacities);
      GLES20.glVertexAttribPointer(opacityLoc, 1, GLES20.GL_FLOAT, false, 4, opacityBuffer);
    }

    // beforeDraw and copy run with all attributes and the target still bound, directly around the
    // draw call.
    beforeDraw();
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, layerMap.size() * 6);
    copy();

    int posLoc2 = GLES20.glGetAttribLocation(program.a, "aPosition");
    int texLoc2 = GLES20.glGetAttribLocation(program.a, "aTextureCoord");
    int opacityLoc2 = GLES20.glGetAttribLocation(program.a, "aOpacity");
    if (posLoc2 != -1) {
      GLES20.glDisableVertexAttribArray(posLoc2);
    }
    if (texLoc2 != -1) {
      GLES20.glDisableVertexAttribArray(texLoc2);
    }
    if (opacityLoc2 != -1) {
      GLES20.glDisableVertexAttribArray(opacityLoc2);
    }

    GLES20.glDisable(GLES20.GL_BLEND);
    // Detaching leaves targetTexture free of this framebuffer, which itself stays alive until the
    // next draw or release.
    if (targetTexture != 0) {
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
    }

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glUseProgram(0);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    this.viewWidth = previousWidth;
    this.viewHeight = previousHeight;
  }

  /**
   * Empty hook for subclasses, run just before glDrawArrays.
   */
  public void beforeDraw() {}

  /**
   * Empty hook for subclasses, run just after glDrawArrays while the target framebuffer is still
   * bound.
   */
  public void copy() {}

  /**
   * initialized is not cleared here, so a later draw does not run the initializer again.
   */
  @Override
  public void release() {
    if (textureId != 0) {
      GlUtil.deleteFramebuffer(textureId);
      textureId = 0;
    }
    if (initialized) {
      GlUtil.deleteTexture(defaultTexture);
      defaultTexture = 0;
      a_2 shader = program;
      if (shader != null) {
        GLES20.glDeleteProgram(shader.a);
        shader.a = -1;
      }
    }
  }

  /**
   * The initializer receives this renderer and both shader sources; the atlas map is kept by
   * reference, not copied.
   */
  public LayerRenderer(HashMap atlasPositions, String vertexShader, String fragmentShader) {
    this.initializer = new IndexedRunnable(1, this, vertexShader, fragmentShader, null);
    this.atlasPositions = atlasPositions;
  }
}
