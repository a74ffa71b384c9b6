package view.click;

import android.view.View;

/**
 * Wraps a click listener and drops clicks that arrive within a set interval, 300 ms by default, of
 * the last forwarded click.
 */
public final class ThrottledClickListener implements View.OnClickListener {

    public final View.OnClickListener delegate;

    public long lastClickTime;

    public long intervalMillis;

    public ThrottledClickListener(View.OnClickListener delegate) {
        this.lastClickTime = 0;
        this.intervalMillis = 300;
        this.delegate = delegate;
    }

    public ThrottledClickListener(View.OnClickListener delegate, long intervalMillis) {
        this.lastClickTime = 0;
        this.intervalMillis = 300;
        this.delegate = delegate;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public final void onClick(View v) {
        // With the 300 ms default, clicks at 1000 ms and 1200 ms forward only the first; the
        // starting time of 0 lets the first click through.
        if (System.currentTimeMillis() - lastClickTime >= intervalMillis) {
            delegate.onClick(v);
            // The timestamp is taken after the delegate returns, so a slow handler lengthens the
            // quiet period.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
