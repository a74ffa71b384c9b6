/*
 * Returns false for every touch, so events are never consumed and reach the view's own handling.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 画布模块  不消耗触摸事件的监听类
 *
 */
public final class TouchPassthroughListener implements View.OnTouchListener {

    public final boolean consumeTouch;

    public TouchPassthroughListener() {
        this.consumeTouch = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return consumeTouch;
    }
}
