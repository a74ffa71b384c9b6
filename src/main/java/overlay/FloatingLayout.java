/*
 * A FrameLayout with one public field; listener starts null, so code that reads it must allow for
 * that.
 */
package overlay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating view that OverlayManager keeps in the window; listener is told of touches on it.
 */
public class FloatingLayout extends FrameLayout {
    public View.OnTouchListener listener;

    public FloatingLayout(Context context) {
        super(context);
    }
}
