/*
 * Draws a horizontal time ruler for audio whose width grows with the clip duration and the current
 * zoom level. buildLabels turns duration and zoomLevel into a list of time labels and "*" sub-step
 * markers, plus a logical totalWidth. onMeasure turns totalWidth into pixels through
 * computeTotalWidth. onDraw places one label every unitWidth pixels, starting half a screen in.
 * updateOffset changes unitWidth during a pinch, steps zoomLevel when a threshold is crossed, and
 * publishes both to the view model; buildLabels must run again after zoomLevel or duration
 * changes.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import java.util.ArrayList;
import java.util.Calendar;

import app.util3.AppUtils;
import log.LogUtil;
import time.EditorUtils;

/**
 * 时间线
 */
public class MLTimelineView extends View {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Level 1 is the most detailed, with five steps per second; level 9 puts 20 seconds between
     * labels.
     */
    public int zoomLevel = 5;    // 缩放级别，取值 1 到 9
    public final Paint paint = new Paint();
    public long duration = 0;  // 总时长，毫秒
    public final ArrayList<String> labels = new ArrayList<>();  // 刻度信息
    /**
     * Set to half of baseWidth in the constructor; unitWidth at or below this makes updateOffset
     * raise zoomLevel.
     */
    public float zoomInThreshold = 0;  // 单位宽度不大于此值时缩放级别加一
    /**
     * Set to twice baseWidth; unitWidth at or above this makes updateOffset lower zoomLevel.
     */
    public float zoomOutThreshold = 0;   // 单位宽度不小于此值时缩放级别减一
    /**
     * Pixel distance between adjacent entries of labels, stars included; onDraw and drawTicks both
     * step by it.
     */
    public double unitWidth = 0;     // 相邻标签之间的宽度
    /**
     * Holds the full screen width: half of it becomes the left padding, and onMeasure adds all of
     * it to the content width.
     */
    public int leftPadding = 0;  // 屏幕宽度，左内边距取其一半
    public int labelCount = 0;   // 刻度数
    /**
     * Logical width where each label step counts as 1000 units, so computeTotalWidth scales it by
     * unitWidth / 1000 to get pixels.
     */
    public double totalWidth = 0; // 按缩放级别折算的总时长
    /**
     * Pinch changes are ignored by updateOffset until this is set to true.
     */
    public boolean offsetEnabled = false;
    public BraveVelViewModel viewModel;
    /**
     * The zoomLevel seen at the end of the previous onDraw; it starts at 0, so the first draw
     * always counts as a zoom change.
     */
    public int lastZoomLevel;
    public final float baseWidth = AppUtils.dpToPx(70); // 相邻标签之间的基础宽度
    public final StringBuilder timeBuilder = new StringBuilder();
    public Activity activity;

    public MLTimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;

        // The constructor casts the Context to Activity, so the view must be inflated with an
        // Activity context.
        leftPadding = AppUtils.getScreenWidth(activity);
        zoomInThreshold = baseWidth * 0.5f;
        zoomOutThreshold = baseWidth * 2f;
        unitWidth = baseWidth;

        // Half a screen of left padding puts time zero in the middle of the screen when scrollX is
        // 0; the right padding is a fixed 20 px.
        setPadding(leftPadding / 2, 0, 20, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MLTimelineView);
        paint.setStrokeWidth(3f);
        paint.setColor(a.getColor(R.styleable.MLTimelineView_textColor, ContextCompat.getColor(context, R.color.white)));
        paint.setTextSize(AppUtils.dpToPx(9));
    }

    /**
     * 触摸事件在当前view上触发
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 刷新固定刻度
     *
     * @param offset 缩放比例
     */
    public final void updateOffset(double offset) {
        LogUtil.logWarn("updateOffset:  " + offset);

        // Zooming in (offset above 1) stops at level 1, and zooming out (offset below 1) stops at
        // level 9, so zoomLevel stays between 1 and 9.
        if (zoomLevel == 1 && AppUtils.isGreaterThan(offset, 1)) {// 放大
            return;
        }

        if (zoomLevel == 9 && AppUtils.isGreaterThan(1, offset)) {// 缩小
            return;
        }

        if (offsetEnabled) {
            // The pinch factor accumulates in unitWidth. For example, 70 dp times 2.1 gives 147
            // dp, which reaches the 140 dp threshold.
            unitWidth = AppUtils.preciseMultiply(unitWidth, offset);
            LogUtil.logWarn("updateOffset width:  " + unitWidth);

            boolean isZoom = false;
            // Crossing either threshold moves zoomLevel by one step and resets unitWidth to
            // baseWidth, so the label spacing returns to normal while the labels themselves get
            // finer or coarser.
            if (unitWidth >= zoomOutThreshold) {// 放大
                zoomLevel = zoomLevel - 1;
                unitWidth = baseWidth;
                isZoom = true;
            } else if (unitWidth <= zoomInThreshold) {   // 缩小
                zoomLevel = zoomLevel + 1;
                unitWidth = baseWidth;
                isZoom = true;
            }

            // 刷新label
            if (isZoom) {
                // The new level is posted only when it changed, but the width is posted on every
                // enabled call.
                viewModel.zoomLevelLive.postValue(zoomLevel);
            }

            viewModel.unitWidthLive.postValue(unitWidth);
        }
    }

    /**
     * 标签
     * <p>
     * 刷新时间线的条数(以缩放大小为条件)
     */
    public final void buildLabels() {
        // A duration of zero or less leaves no labels; labelCount is not updated on this path.
        if (duration <= 0) {
            labels.clear();
            return;
        }

        Calendar.getInstance();
        double totalDurationTo;

        switch (zoomLevel) {
            // Levels 1 to 3 emit one time label per second, each followed by stars for the
            // sub-steps. For example, 2500 ms at level 1 gives 3 labels times 5 entries = 15
            // entries, and totalWidth = 12500, which is 15 steps minus the trailing star run of
            // 2.5 steps.
            case 1:
                int starsCount1 = 5;  // 每秒5等分
                int totalLabels1 = (int) (duration / 1000l + 1);
                totalWidth = AppUtils.preciseFloatMultiply(duration, starsCount1);
                labels.clear();
                for (long i = 0; i < totalLabels1; i++) {
                    labels.add(formatTime(i * 1000L)); // 每1秒一个间隔
                    if (labels != null) { // 每隔 1/5秒 添加星号标签
                        for (int j = 1; j < starsCount1; j++) {
                            labels.add("*");
                        }
                    }
                }
                break;
            case 2:
                int starsCount2 = 4;  // 每秒4等分
                int totalLabels2 = (int) (duration / 1000l + 1);
                totalWidth = AppUtils.preciseFloatMultiply(duration, starsCount2);
                labels.clear();
                for (long i = 0; i < totalLabels2; i++) {
                    labels.add(formatTime(i * 1000L)); // 每1秒一个间隔
                    if (labels != null) { // 每隔 1/4秒 添加星号标签
                        for (int j = 1; j < starsCount2; j++) {
                            labels.add("*");
                        }
                    }
                }

                break;
            case 3:
                int starsCount3 = 2;  // 每秒2等分
                int totalLabels3 = (int) (duration / 1000l + 1);
                totalWidth = AppUtils.preciseFloatMultiply(duration, starsCount3);
                labels.clear();
                for (long i = 0; i < totalLabels3; i++) {
                    labels.add(formatTime(i * 1000L)); // 每1秒开始间隔
                    labels.add("*");// 每隔 1/2秒 添加星号标签
                }
                break;
            case 4:
                // At levels 4 to 9, totalWidth is the duration divided by the seconds per label.
                // For example, 10000 ms at level 5 gives labels at 0, 2, 4, 6, 8 and 10 s and
                // totalWidth 5000, which is 5 gaps of 1000 units.
                totalDurationTo = duration;
                totalWidth = totalDurationTo;
                int totalLabels4 = (int) (duration / 1000l + 1);
                labels.clear();
                for (long i = 0; i < totalLabels4; i++) {
                    labels.add(formatTime(i * 1000L)); // 每1秒一个间隔
                }
                break;
            case 5:
                // 一个间隔显示多秒
                totalDurationTo = AppUtils.divideFloat(duration, 2.0f);
                totalWidth = totalDurationTo;
                int totalLabels5 = (int) (duration / 2000l + 1);

                labels.clear();
                for (long i = 0; i < totalLabels5; i++) {
                    labels.add(formatTime(i * 2000L));
                }

                break;
            case 6:
                // 一个间隔显示多秒
                totalDurationTo = AppUtils.divideFloat(duration, 3.0f);
                totalWidth = totalDurationTo;
                int totalLabels6 = (int) (duration / 3000l + 1);

                labels.clear();
                for (long i = 0; i < totalLabels6; i++) {
                    labels.add(formatTime(i * 3000L));
                }
                break;
            case 7:
                // 一个间隔显示多秒
                totalDurationTo = AppUtils.divideFloat(duration, 5.0f);
                totalWidth = totalDurationTo;
                int totalLabels7 = (int) (duration / 5000l + 1);

                labels.clear();
                for (long i = 0; i < totalLabels7; i++) {
                    labels.add(formatTime(i * 5000L));
                }
                break;
            case 8:
                // 一个间隔显示多秒
                totalDurationTo = AppUtils.divideFloat(duration, 10.0f);
                totalWidth = totalDurationTo;
                int totalLabels8 = (int) (duration / 10000l + 1);

                labels.clear();
                for (long i = 0; i < totalLabels8; i++) {
                    labels.add(formatTime(i * 10000L));
                }
                break;
            case 9:
                // 一个间隔显示多秒
                totalDurationTo = AppUtils.divideFloat(duration, 20.0f);
                totalWidth = totalDurationTo;
                int totalLabels9 = (int) (duration / 20000l + 1);

                labels.clear();
                for (long i = 0; i < totalLabels9; i++) {
                    labels.add(formatTime(i * 20000L));
                }
                break;
        }
        labelCount = labels.size();
    }

    @Override
    public final void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);

        // Each label is centred on offset: the text starts half its width to the left, and the
        // tick line sits exactly at offset.
        float offset = getPaddingLeft();
        int labelsTop = AppUtils.dpToPx(8);

        for (int i = 0; i < labelCount; i++) {
            String label = labels.get(i);
            final Rect bounds = new Rect();
            paint.getTextBounds(label, DEFAULT_INDEX, label.length(), bounds);

            float labelSmallHeight = 8;
            float labelsTextHeight = bounds.height();

            Double result = AppUtils.safeDivide(bounds.width(), 2.0);
            float x = result == null ? null : result.floatValue();  // 居中位置

            if (canvas != null) {
                float coordinate = offset - x;// 当前标签文字起点 x 坐标
                boolean isStar = "*".equals(label);

                if (isStar) {
                    canvas.drawLine(coordinate + x,
                            labelsTop - labelSmallHeight,
                            coordinate + x,
                            labelsTop + labelSmallHeight + 8,
                            paint);  // 画星号 刻度
                } else {
                    canvas.drawLine(coordinate + x,
                            labelsTop - labelSmallHeight,
                            coordinate + x,
                            labelsTop + labelSmallHeight + 8,
                            paint);   // 画 数字刻度
                    paint.setTypeface(Typeface.create("Huawei-Sans", Typeface.NORMAL));
                    canvas.drawText(label,
                            coordinate,
                            labelsTop + labelsTextHeight + 24,
                            paint);  // 画刻度 时间
                }

                // 每个标签的小刻度线
                int quantum = zoomLevel == 1 ? 10 : zoomLevel == 2 ? 5 : 2;
                drawTicks(canvas, quantum, coordinate + x, labelsTop);
                // This works out to the previous offset plus unitWidth, so labels are spaced
                // evenly.
                offset = (float) (coordinate + unitWidth + x);
            }
        }

        // 缩放大小改变时按当前时间重新定位
        if (lastZoomLevel != zoomLevel) {
            LiveData seekTimeLive = viewModel.seekTimeLive;
            if (seekTimeLive != null && seekTimeLive.getValue() != null) {
                long progress = (long) seekTimeLive.getValue();
                viewModel.editor.seekTo(progress);
                viewModel.currentTime = progress;
                viewModel.seekTimeLive.postValue(progress);
                viewModel.timeLine.setCurrentTime(progress);
            }
        }

        lastZoomLevel = zoomLevel;

    }

    /**
     * 绘制标签的小刻度线
     */
    public final void drawTicks(@NonNull Canvas canvas, int division, float x, float labelsTop) {
        // Draws division - 1 lines spaced unitWidth / division apart to the right of x; the
        // label's own line marks the start of the gap.
        double distance = unitWidth;
        Double result = AppUtils.safeDivide(distance, division);
        float pieceWidth = result == null ? null : result.floatValue();  // 间隔(相邻刻度之间的距离)

        for (int i = 0; i < division - 1; i++) {
            x += pieceWidth;
            canvas.drawLine(x, labelsTop - 8, x, labelsTop + 8, paint);
        }
    }

    /**
     * compute real width.
     */
    public final double computeTotalWidth() {
        // Converts logical units to pixels. For example, totalWidth 5000 with unitWidth 140 gives
        // 5000 × 0.14 = 700 px.
        double result = AppUtils.safeDivide(unitWidth, 1000.0);
        double total = AppUtils.preciseMultiply(this.totalWidth, result);
        return total;
    }

    /**
     * 格式化 00:00:00
     *
     * @param milTime 豪秒
     * @return 格式化后的
     */
    public final String formatTime(long milTime) {
        String suffix = EditorUtils.formatInt(0);
        // Zero and negative times return a fixed minutes:seconds string without using timeBuilder.
        if (milTime <= 0) {
            return suffix + suffix + ":" + suffix + suffix;
        }

        // timeBuilder is one shared field, cleared on each call, so the returned String must be
        // taken before the next call.
        timeBuilder.delete(0, timeBuilder.length());

        // Hours appear only when there is at least one; for example, 3725000 ms gives hour 1,
        // minute 2, second 5. Fields under 10 are preceded by the formatted zero.
        long hour = milTime / 3600000L;// 小时
        if (hour > 0) {
            if (hour < 10) {
                timeBuilder.append(suffix);
            }
            timeBuilder.append(EditorUtils.formatFloat(hour)).append(":");
            milTime = milTime % 3600000;
        }
        long minute = milTime / 60000L;// 分钟
        if (minute < 10) {
            timeBuilder.append(suffix);
        }
        timeBuilder.append(EditorUtils.formatFloat(minute)).append(":");

        long second = milTime % 60000 / 1000L;// 秒
        if (second < 10) {
            timeBuilder.append(suffix);
        }

        timeBuilder.append(EditorUtils.formatFloat(second));
        return timeBuilder.toString();
    }

    /**
     * calculate real width.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width is the content width plus one screen width, leaving half a screen
        // before time zero and half after the end, so both can scroll to the centre; the height
        // from super is kept.
        setMeasuredDimension(
                (int) (computeTotalWidth() + leftPadding),
                getMeasuredHeight()
        );
    }
}
