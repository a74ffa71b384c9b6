/*
 * Shows an audio asset's volume samples as vertical gradient bars along a baseline, with two
 * handles along the top edge that the user can drag. loadAsset copies the asset's timing values
 * and volume objects into inherited waveform state. onDraw then turns each clipped object's time
 * into an x position through pxPerUnit and startOffset, and recomputes both on every frame while
 * autoLayout is set. Touch handling moves leftHandleX and rightHandleX within fixed pixel limits.
 * When a drag ends, the insets are reset and onDragStep restores automatic layout. setLevel,
 * onDragStep and loadAsset all clear selectedIndex back to -1.
 */
package app.trackview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import time.EditorUtils;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import app.util3.AppUtils;
import app.volume.AudioVolumeObject;
import log.LogUtil;

import java.util.ArrayList;
import java.util.Objects;

public final class WaveSliderView extends WaveformView {
    /**
     * Draws the middle baseline; its stroke width is chosen once in the constructor, 8 when the
     * zoom level is at most 1 and 5 otherwise.
     */
    public final Paint centerPaint;

    public final Paint gradientPaint;

    /**
     * Handle positions are in view pixels and start at 0 until a drag moves them.
     */
    public double rightHandleX;

    public double leftHandleX;

    public Bitmap controlBitmap;

    public int bitmapHeight;

    public int bitmapWidth;

    public boolean draggingRight;

    public boolean draggingLeft;

    /**
     * Refilled from the asset on every loadAsset call.
     */
    public final ArrayList<AudioVolumeObject> selectedItems = new ArrayList<>();

    /**
     * -1 means no item is selected.
     */
    public int selectedIndex = -1;

    /**
     * Single shared flag, cleared by setProgress and loadAsset.
     */
    public final boolean[] changedFlag = new boolean[] { false };

    public final int minWidth = 50;

    /**
     * 450.0 pixels, the furthest right the right handle may sit.
     */
    public final double maxWidth = minWidth + 400.0;

    public boolean autoLayout = true;

    public float pxPerUnit = 0;

    /**
     * The initializer runs after the superclass constructor, so it uses the padding and margin
     * values set there.
     */
    public int startOffset = leftPadding() + margin;

    public WaveSliderView(Activity activity, BraveVelViewModel braveVelViewModel, int colorStart, int colorEnd) {
        super(activity, braveVelViewModel, 1);
        String lineColor = "#198981F7";
        Color.parseColor(lineColor);
        Color.parseColor(lineColor);
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(Color.parseColor("#FF0D0326"));
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        centerPaint.setStrokeWidth(zoomLevel <= 1 ? 8 : 5);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);

        LinearGradient linearGradient = new LinearGradient(0, 0, 5, 100, colorStart, colorEnd, Shader.TileMode.MIRROR);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gradientPaint.setShader(linearGradient);
        gradientPaint.setStrokeWidth(5);

        if (controlBitmap == null) {
            controlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_control);
        }
        bitmapHeight = controlBitmap.getHeight();
        bitmapWidth = controlBitmap.getWidth();
        float scaleWidth = (float) bitmapWidth / bitmapWidth;
        float scaleHeight = (float) bitmapHeight / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        controlBitmap = Bitmap.createBitmap(controlBitmap, 0, 0, controlBitmap.getWidth(), bitmapHeight, matrix, true);
        bitmapHeight = controlBitmap.getHeight();
        bitmapWidth = controlBitmap.getWidth();
    }

    @Override
    public void setProgress(double i) {
        // Progress is rounded to zero decimal places before the redraw is requested.
        progress = AppUtils.roundDouble(i, 0);
        postInvalidate();
        changedFlag[0] = false;
    }

    @Override
    public void setLevel(int level) {
        this.zoomLevel = level;
        selectedIndex = -1;
    }

    // Draws the volume bars of the clipped objects and the baseline through the middle.
    @Override
    public void onDraw(Canvas canvas) {
        int height = getMeasuredHeight();
        double width = computeOffset();
        // The drawing area begins at the left padding plus margin and spans computeOffset()
        // pixels; it starts 3 dp below the top and reaches the measured height.
        RectF rect = new RectF(leftPadding() + margin, AppUtils.dpToPx(3), (float) (leftPadding() + margin + width), height);
        if (autoLayout)
            pxPerUnit = (rect.right - rect.left) / totalLength;
        super.onDraw(canvas);
        float centerY = rect.centerY();
        float startX = rect.left;
        if (autoLayout)
            startOffset = leftPadding() + margin;
        // Drawing uses a copy of clippedObjects; when clippedObjects is null, pendingItems keeps
        // only what remains from earlier frames, and any pass that draws empties it at the end.
        if (clippedObjects != null) {
            pendingItems.clear();
            pendingItems.addAll(clippedObjects);
        }
        if (pendingItems.size() > 0) {
            for (AudioVolumeObject item : pendingItems) {
                if (item == null)
                    continue;
                // x = startOffset + (time - startTime) * pxPerUnit, e.g. 40 + (1500 - 1000) * 0.3
                // = 190; earlier items are raised to the left edge rather than skipped.
                float curX = Math.max(startX, startOffset + (item.time - startTime) * pxPerUnit);
                if (curX < rect.left) {
                    continue;
                } else if (curX > rect.right) {
                    // The loop stops at the first item past the right edge, so items must come in
                    // ascending time order.
                    break;
                }
                int maxVolume = item.channel;
                int middleY = Math.abs(getMeasuredHeight()) / 2;
                // Half the bar height is middleY * volume / channel; with a height of 200, volume
                // 3 and channel 6, the bar reaches 50 px above and below centerY.
                canvas.drawLine(curX, centerY - (float)(middleY * item.volume) / maxVolume, curX, centerY + (float)(middleY * item.volume) / maxVolume, gradientPaint);
            }
            pendingItems.clear();
            int lineWidth = AppUtils.dpToPx(1);
            int radius = lineWidth/2;
            // Two gradient lines sit one dp above and below the center, ending at the area's right
            // edge; the centerPaint line between them spans the whole canvas width.
            canvas.drawLine(startOffset, centerY - lineWidth, rect.right, centerY - lineWidth, gradientPaint);
            canvas.drawLine(startOffset, centerY + radius, canvas.getWidth(), centerY + radius, centerPaint);
            canvas.drawLine(startOffset, centerY + lineWidth, rect.right, centerY + lineWidth, gradientPaint);
        }
    }

    @Override
    public void seekToIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int currentIndex() {
        return selectedIndex;
    }

    @Override
    public double computeOffset() {
        // The visible width depends on the zoom level through msPerUnit and on the unit width, minus both insets and the
        // scroll offset.
        return totalLength / EditorUtils.msPerUnit(zoomLevel) * trackScaleTimes - (double) leftInset - (double) rightInset - offsetX;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is updated only after the superclass has measured the view.
        updateHeight(heightMeasureSpec);
    }

    // Lets the user drag the left and right range handles.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are hit only near the top edge, within half the bitmap height of y = 0.
                // If both handles are in reach, the left one wins.
                boolean ry = Math.abs(y - 0) < (bitmapHeight / 2.0);
                boolean rl = Math.abs(x - leftHandleX)  < (bitmapWidth / 2.0);
                boolean rr = Math.abs(x - rightHandleX) < (bitmapWidth / 2.0);

                if (ry && rl ) {
                    draggingLeft = true;
                } else if (ry && rr) {
                    draggingRight = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    // Example: with minWidth 50 and a bitmap 40 px wide, x must be at least 30 and
                    // at least 40 px left of the right handle; x = 35 is accepted and then clamped
                    // up to 50.
                    if (x <= rightHandleX - bitmapWidth && x >= minWidth - bitmapWidth / 2 ) {
                        leftHandleX = (int) x;
                        if (leftHandleX < minWidth)
                            leftHandleX = minWidth;
                    } else
                        break;
                } else if (draggingRight) {
                   // The right handle must stay at least one bitmap width right of the left handle
                   // and may go up to half a bitmap past maxWidth, after which it is clamped to
                   // maxWidth.
                   if (x >= leftHandleX + bitmapWidth && x <= maxWidth + (double) (bitmapWidth / 2.0f)) {
                       rightHandleX = (int) x;
                       if (rightHandleX > maxWidth)
                            rightHandleX = maxWidth;
                    }
                    else
                        break;
                } else {
                    // A move with no handle held, or outside the allowed range, skips the redraw.
                    break;
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (draggingRight || draggingLeft) {
                    // 1 when the left handle was dragged, -1 for the right one
                    onDragStep(dragTime, draggingLeft ? 1 : -1);
                    // onDragStep receives dragTime before the drag state is cleared here.
                    rightInset = 0;
                    leftInset = 0;
                    dragTime = 0;
                    dragIndex = -1;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                draggingRight = false;
                draggingLeft = false;
                break;
        }

        // While a handle is held, the view consumes the event and blocks parent interception so
        // the parent does not scroll. Otherwise the event goes to the superclass.
        if (draggingRight || draggingLeft) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }

    }

    @Override
    public void onDragStep(long dragTime, int flag) {
        LogUtil.logWarn("just display, do nothing event");
        // Turning autoLayout back on makes the next onDraw recompute pxPerUnit and startOffset.
        autoLayout = true;
        selectedIndex = -1;
    }

    @Override
    public void onPointer(int pointerIndex, MotionEvent event, int action) {
        LogUtil.logWarn("just display, do nothing event");
    }

    public void loadAsset(HAEAsset audioAsset) {
        Objects.toString(audioAsset);
        // The asset must not be null, because its fields are read directly.
        zoomScale = audioAsset.N;
        asset = audioAsset;
        super.reset();
        changedFlag[0] = false;
        // The asset's u value is divided by zoomScale at scale 5 and then cast to long, which
        // drops any fraction.
        startTime = (long) AppUtils.divideFloatScaled(audioAsset.u, zoomScale, 5);
        clipStart = audioAsset.n;
        scrollBase = audioAsset.v;
        // When scrollBase is 0, it falls back to this length.
        totalLength = audioAsset.t - clipStart;
        if (scrollBase == 0)
            scrollBase = totalLength;
        maxDuration = audioAsset.y;
        LogUtil.logWarn("maxDuration " + maxDuration);

        // Listeners are dropped and selectedItems is replaced with the new asset's volume objects
        // on every load.
        listeners.clear();
        selectedItems.clear();
        if (audioAsset.I.size() > 0) {
            selectedItems.addAll(audioAsset.I);
        }

        selectedIndex = -1;
        // Selection is cleared before the wave is rebuilt at the current position.
        updateWave(position);
    }

}
