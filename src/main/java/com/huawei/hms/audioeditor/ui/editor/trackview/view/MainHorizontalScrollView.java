/*
 * Hosts the timeline in a horizontally scrolling container that turns finger gestures into editor
 * actions. A touch-down pauses playback. Pinch gestures go through a ScaleGestureDetector and are
 * passed, amplified, to the timeline's updateOffset. Scroll changes are converted to a time
 * position from the timeline's pixel width and duration, then posted to the view models; when
 * playback is stopped they also seek the audio player, either at once or through a delayed task.
 * The callback fields are used by casting them to the fragment or listener types.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.HorizontalScrollView;

import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.editor.clip.ClipViewModel;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;

import controller.ScaleStateListener;
import app.trackview.ScrollRunnable;
import app.click.SeekTask;
import log.LogUtil;
import app.util3.AppUtils;

/**
 * 主控件 时间线容器
 */
public class MainHorizontalScrollView extends HorizontalScrollView implements ScaleGestureDetector.OnScaleGestureListener {

    public static final int DEFAULT_MODE = 0;
    public ScaleGestureDetector scaleDetector;
    public ScrollCallback scrollCallback;
    /**
     * The cumulative detector factor seen at the previous onScale; it is reset to 1 at the start
     * and end of each gesture.
     */
    public double lastScaleFactor = 1;    // 上次的缩放因子
    public TouchCallback touchCallback;
    public ScaleCallback scaleCallback;
    public int lastScrollX;
    /**
     * Despite its name, this stores the previous horizontal position (oldl), not a vertical one.
     */
    public int lastScrollY;

    public MainHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
        setLayoutDirection(DEFAULT_MODE); // 切换从左至右
    }

    /**
     * 分发 最外层控件的事件
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        // Only ACTION_DOWN is checked, and the event is still passed on to super, so the touch
        // also starts normal scrolling.
        if (touchCallback != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                // touchCallback must be the EditPreviewFragment; any other object fails this cast.
                EditPreviewFragment fragment = (EditPreviewFragment) touchCallback;
                if (fragment.isPlaying) {
                    LogUtil.logWarn("pauseTimeLine:");
                    fragment.activity.pauseTimeLine();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 缩放 回调事件监听
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        if (scaleCallback == null) {
            return false;
        }
        LogUtil.logWarn("onScale: " + detector.getScaleFactor());
        double scale;
        // onScale returns false, so the detector keeps accumulating from the gesture start;
        // dividing by the last factor gives the change since the previous event.
        double tempScale = AppUtils.safeDivide(detector.getScaleFactor(), lastScaleFactor);
        lastScaleFactor = detector.getScaleFactor();

        LogUtil.logWarn("onScale2: " + tempScale);
        // The incremental change is tripled. For example, a ratio of 1.1 becomes 1.3 and a ratio
        // of 0.9 becomes 0.7.
        if (tempScale > 1) {
            int increment = 3;
            scale = AppUtils.preciseMultiply(tempScale - 1, increment) + 1;    // 放大

        } else {    // 1 - 倍率
            scale = 1 - AppUtils.preciseMultiply(1 - tempScale, 3);
        }
        ((ScaleStateListener) scaleCallback).fragment.timeLineView.updateOffset(scale);

        return false;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            // Repeated events with the same new and old positions are skipped.
            if (lastScrollX != l || lastScrollY != oldl) {
                lastScrollY = oldl;
                lastScrollX = l;
                EditPreviewFragment fragment = (EditPreviewFragment) scrollCallback;
                // scrollPercent is the fraction of the scrollable range, using the timeline width
                // minus one screen and the 20 px right padding. The seek time instead uses only
                // computeTotalWidth: for example, l 1250 over 5000 px of a 10000 ms clip gives
                // 2500 ms.
                fragment.scrollPercent = AppUtils.divideFloat(l,
                        fragment.timeLineView.getWidth() - AppUtils.getScreenWidth(fragment.activity) - 20);
                double percent = AppUtils.safeDivide(l, fragment.timeLineView.computeTotalWidth());
                double durationTo = AppUtils.preciseMultiply(fragment.timeLineView.duration, percent);
                LogUtil.logWarn("durationTo:" + (long) durationTo);
                BraveVelViewModel viewModel = fragment.viewModel;
                Long seekTime = Math.round(durationTo);
                viewModel.currentTime = seekTime;
                viewModel.seekTimeLive.postValue(seekTime);
                if (!fragment.isPlaying) {
                    AudioClipsActivity clipsActivity = fragment.activity;
                    long round = Math.round(durationTo);
                    LogUtil.logWarn("seekTimeLine:" + round);
                    // A backward move seeks at once and cancels any queued seek. A forward move is
                    // queued with a delay of 0 when 10 ms or more have passed since the last
                    // immediate seek; otherwise the queue is cleared and the elapsed milliseconds
                    // are used as the delay.
                    if (round < clipsActivity.lastSeekTime) {
                        clipsActivity.seekHandler.removeCallbacksAndMessages(null);
                        clipsActivity.lastSeekMillis = System.currentTimeMillis();
                        clipsActivity.audioPlayer.seekTo(round);
                        clipsActivity.lastSeekTime = round;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        long delay;
                        if (currentTimeMillis - clipsActivity.lastSeekMillis >= 10L) {
                            delay = 0L;
                        } else {
                            clipsActivity.seekHandler.removeCallbacksAndMessages(null);
                            delay = currentTimeMillis - clipsActivity.lastSeekMillis;
                        }
                        clipsActivity.lastSeekTime = round;
                        clipsActivity.seekHandler.postDelayed(new SeekTask(clipsActivity, round), delay);
                    }
                    ClipViewModel clipViewModel = clipsActivity.clipViewModel;
                    Long position = round;
                    clipViewModel.seekPositionLive.postValue(position);
                }
            }
        }
    }

    // 同一位置的多次滚动只处理一次

    /**
     * 投递按偏移量滚动的任务
     */
    public final synchronized void dragScroll(double offset) {
        LogUtil.logWarn("dragScroll getScrollX(): " + getScrollX() + "  offset: " + offset);
        // The scroll by offset is posted to the view's message queue, so it runs after the current
        // frame work rather than inside this call.
        post(new ScrollRunnable(this, offset));

    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
    }

    /**
     * 双指缩放回调接口
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Resetting to 1 makes the first onScale ratio equal the detector's factor for the new
        // gesture.
        lastScaleFactor = 1;
        if (scaleCallback != null)
            ((ScaleStateListener) scaleCallback).onScaling(true);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        lastScaleFactor = 1;
        if (scaleCallback != null)
            ((ScaleStateListener) scaleCallback).onScaling(false);
    }

    /**
     * 双指缩放
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the scale detector first. Multi-finger events are then consumed
        // without being passed to super, so a pinch does not scroll.
        scaleDetector.onTouchEvent(event);

        //多点触控，不做滑动相关处理
        if (event.getPointerCount() > 1) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Empty marker type; the scroll path uses a non-null scrollCallback by casting it to
     * EditPreviewFragment.
     */
    public interface ScrollCallback {
    }

    public interface TouchCallback {
    }

    public interface ScaleCallback {
        void onScaling(boolean scaling);
    }
}
