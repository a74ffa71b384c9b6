/*
 * Wraps a click listener and forwards a click only when at least minIntervalMillis has passed
 * since the last forwarded click, 500 ms by default.
 */
package widget;

import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public long lastClickTime = 0;
    public long minIntervalMillis = 500;

    public DebouncedClickListener(View.OnClickListener delegate, long minIntervalMillis) {
        this.delegate = delegate;
        this.minIntervalMillis = minIntervalMillis;
    }

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        final long now = System.currentTimeMillis();

        // With a 500 ms interval and the last forward at 1000, a click at 1400 is dropped and one
        // at 1500 is forwarded. Dropped clicks do not restart the wait, and lastClickTime starting
        // at 0 lets the first click through.
        if (now - lastClickTime >= minIntervalMillis) {
            delegate.onClick(v);
            // The time is read again after the delegate returns, so the interval counts from the
            // end of the handler.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
