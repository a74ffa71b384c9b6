/*
 * Wraps one platform Toast made by make. The constructor is private, so make is the only way to
 * get one, and show displays it.
 */
package widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A short (0) or long (1) notice with a text, shown by show().
 */
public final class ToastBuilder {
    private final Toast toast;

    private ToastBuilder(Toast toast) {
        this.toast = toast;
    }

    public static ToastBuilder make(Context context, int duration, CharSequence text) {
        return new ToastBuilder(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
