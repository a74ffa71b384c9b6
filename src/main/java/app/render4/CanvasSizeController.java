/*
 * Works out the size and position of a drawing area inside a bounding box and hands them to the
 * editor's RenderManager and RenderThread. The box size is held in the public canvasWidth and
 * canvasHeight fields, which start at -1 and must be assigned by the caller. changeCanvasProperty
 * derives a size from an aspect ratio or a source size and fits it into the box. setCanvasSize
 * takes a finished size. Both end by storing the size and centred offsets, posting message 1 to
 * the render thread, and storing a bottom-based viewport offset.
 */
package app.render4;

import android.os.Handler;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import geometry.AspectRatio;
import app.util6.LogUtils;
import app.render3.RenderManager;
import app.render3.RenderThread;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CanvasSizeController {
    public final WeakReference<HuaweiVideoEditor> editorRef;

    public int canvasWidth;
    public int canvasHeight;

    public CanvasSizeController(HuaweiVideoEditor editor) {
        canvasWidth = -1;
        canvasHeight = -1;
        editorRef = new WeakReference<>(editor);
    }

    /**
     * 设置view大小
     */
    public void changeCanvasProperty(final AspectRatio screenRatio,
                                      int canvasWidth,
                                      int canvasHeight) {
        // The parameters shadow the fields: the parameters are the source size, and
        // this.canvasWidth and this.canvasHeight are the box. A zero in either pair rejects the
        // call before any division by it.
        if (canvasWidth == 0 || canvasHeight == 0 || this.canvasWidth == 0 || this.canvasHeight == 0) {
            LogUtils.e("changeCanvasProperty invalid parameter, width or height is inValid");
            return;
        }

        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            LogUtils.e("change canvas property ,but editor is null");
            return;
        }

        float realCanvasWidth;

        float realCanvasHeight;

        int denominator = screenRatio.width;
        int numerator = screenRatio.height;
        // With a usable ratio, the ratio decides. If it is wider than the source, the box width is
        // kept and the height is scaled; otherwise the box height is kept. For example, box
        // 1080x1920, source 1080x1920 (0.5625) and ratio 16:9 (1.778) give width 1080 and height
        // 9*1080/16 = 607.5.
        if (denominator != 0 && numerator != 0) {
            float surfaceRatio = (float)canvasWidth / (float)canvasHeight;
            float canvasRatio = (float)denominator / (float)numerator;
            if (canvasRatio > surfaceRatio) {
                realCanvasWidth = (float)this.canvasWidth;
                realCanvasHeight = (float)numerator * realCanvasWidth / (float)denominator;
            } else {
                realCanvasHeight = (float)this.canvasHeight;
                realCanvasWidth = (float)denominator * realCanvasHeight / (float)numerator;
            }
        } else {
            // Without a ratio, both ratios are cut to three decimals. So 0.5625 and 0.5624 both
            // become 0.562, count as equal, and take the else branch.
            float surfaceRatio = BigDecimal.valueOf((float)canvasWidth / (float)canvasHeight).setScale(3, RoundingMode.DOWN).floatValue();
            float canvasRatio = BigDecimal.valueOf((float)this.canvasWidth / (float)this.canvasHeight).setScale(3, RoundingMode.DOWN).floatValue();
            // When editor.w is set, each comparison keeps the opposite box dimension from the
            // branch below.
            if (editor.w) {
                LogUtils.w("changeCanvasProperty landScapeMode");
                if (surfaceRatio > canvasRatio) {
                    realCanvasHeight = (float)this.canvasHeight;
                    realCanvasWidth = (float)canvasWidth * realCanvasHeight / (float)canvasHeight;
                } else {
                    realCanvasWidth = (float)this.canvasWidth;
                    realCanvasHeight = (float)canvasHeight * realCanvasWidth / (float)canvasWidth;
                }
            } else if (surfaceRatio > canvasRatio) {
                realCanvasWidth = (float)this.canvasWidth;
                realCanvasHeight = (float)canvasHeight * realCanvasWidth / (float)canvasWidth;
            } else {
                realCanvasHeight = (float)this.canvasHeight;
                realCanvasWidth = (float)canvasWidth * realCanvasHeight / (float)canvasHeight;
            }
        }

        // Rounded to whole pixels, so 607.5 becomes 608. Centring uses integer division, so
        // 1920-608 = 1312 left over gives canvasY 656.
        canvasWidth = Math.round(realCanvasWidth);
        canvasHeight = Math.round(realCanvasHeight);
        int canvasX = (this.canvasWidth - canvasWidth) / 2;
        int canvasY = (this.canvasHeight - canvasHeight) / 2;
        LogUtils.w("changeCanvasProperty canvasWidth: " + canvasWidth + " canvasHeight: " + canvasHeight);
        LogUtils.w("changeCanvasProperty canvasX: " + canvasX + " canvasY: " + canvasY);
        HuaweiVideoEditor videoEditor = editorRef.get();
        if (videoEditor == null) {
            return;
        }
        RenderManager renderManager = videoEditor.H;
        if (renderManager == null) {
            return;
        }
        RenderThread renderThread = videoEditor.F;
        if (renderThread == null) {
            return;
        }
        renderManager.canvasWidth = canvasWidth;
        renderManager.canvasHeight = canvasHeight;
        Handler handler = renderThread.getHandler();
        if (handler != null){
            // The message carries width in arg1 and height in arg2. If there is no handler yet,
            // the fields are still updated but no message is sent.
            handler.sendMessage(handler.obtainMessage(1, canvasWidth, canvasHeight));
        }
        renderManager.canvasX = canvasX;
        renderManager.canvasY = canvasY;
        // Gap below the canvas: box height minus canvas height minus the top offset. With 1920,
        // 608 and 656 this is 656. An odd leftover such as 1313 gives 656 on top and 657 here.
        int canvasRight = this.canvasHeight - canvasHeight - canvasY;
        renderManager.viewportX = canvasX;
        renderManager.viewportY = canvasRight;
    }

    /**
     * 设置view大小
     *
     * @param canvasWidth,canvasHeight view宽高
     */
    public void setCanvasSize(int canvasWidth, int canvasHeight) {
        // Same tail as changeCanvasProperty without the fitting step, so change both together. The
        // given size is centred as is, and a size larger than the box gives negative offsets.
        int canvasX = (this.canvasWidth - canvasWidth) / 2;
        int canvasY = (this.canvasHeight - canvasHeight) / 2;
        LogUtils.w("setCanvasSize canvasWidth: " + canvasWidth + " canvasHeight: " + canvasHeight);
        LogUtils.w("setCanvasSize canvasX: " + canvasX + " canvasY: " + canvasY);
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            return;
        }
        RenderManager renderManager = editor.H;
        if (renderManager == null) {
            return;
        }
        RenderThread renderThread = editor.F;
        if (renderThread == null) {
            return;
        }
        renderManager.canvasWidth = canvasWidth;
        renderManager.canvasHeight = canvasHeight;
        Handler handler = renderThread.getHandler();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(1, canvasWidth, canvasHeight));
        }
        renderManager.canvasX = canvasX;
        renderManager.canvasY = canvasY;
        int canvasRight = this.canvasHeight - canvasHeight - canvasY;
        renderManager.viewportX = canvasX;
        renderManager.viewportY = canvasRight;
    }
}
