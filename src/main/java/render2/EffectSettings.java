/*
 * Holds mutable per-effect settings and has no behavior. Scale defaults to 1, the canvas to 1080
 * by 1920 and text size to 18, and each instance owns its own curves and levels objects.
 */
package render2;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;

public final class EffectSettings extends GlQuad {
    public Bitmap overlayBitmap;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public final RadialBlurFilter curves = new RadialBlurFilter();
    public int rotation;
    public HVECanvas.Type canvasType;
    public int blendMode;
    public float canvasWidth = 1080.0F;
    public float canvasHeight = 1920.0F;
    public final LuminanceParams levels = new LuminanceParams();
    public float exposure;
    public float temperature;
    public float shadows;
    public float highlights;
    public float textSize = 18.0F;
}
