/*
 * Draws from an external OES texture using shaders read from assets, uploading transformMatrix to
 * the transformMatrix uniform just before each draw call.
 */
package gl.filter;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.gl.render.GlUtil;

public final class OesTextureFilter extends GlFilter {

    public int transformMatrixLocation;

    /**
     * Must hold 16 floats, read column-major with no transpose, and be set before draw.
     */
    public float[] transformMatrix;

    public OesTextureFilter(Context context) {
        super(GlUtil.readAssetText(context, "shader/base/vertex_input.glsl"),
                GlUtil.readAssetText(context, "shader/base/fragment_input.glsl"));
    }

    @Override
    public final int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    @Override
    public final void initProgram() {
        super.initProgram();
        //获取纹理变换矩阵索引
        transformMatrixLocation = GLES20.glGetUniformLocation(programId, "transformMatrix");
    }

    @Override
    public final void onPreDraw() {
        GLES20.glUniformMatrix4fv(transformMatrixLocation, 1, false, transformMatrix, 0);
    }

}
