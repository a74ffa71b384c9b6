/*
 * Holds a texture made from a bitmap by GlUtil.loadTexture at construction, together with its
 * level, a new HistogramBuffer, and a layer index and strength that can be changed.
 */
package render2;

import android.graphics.Bitmap;

import app.gl.render.GlUtil;

public final class BitmapTexture2 extends GlQuad {
    public int layerIndex;
    public float strength;
    public int level;

    public final int textureId;

    public final HistogramBuffer history;


    public BitmapTexture2(Bitmap bitmap,int level) {
        this.level=level;
        this.history = new HistogramBuffer();
        textureId = GlUtil.loadTexture(bitmap);
    }
}
