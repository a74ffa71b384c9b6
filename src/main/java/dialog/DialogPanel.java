/*
 * Has no layout of its own. The one action goes out through the public callback field, which
 * callers set after construction.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A prompt with one action; the action is handed to its callback and the prompt closes.
 */
public final class DialogPanel extends Dialog {
    public DialogCallback callback;

    public DialogPanel(Context context) {
        super(context);
    }

    public interface DialogCallback {
        void onAction();
    }
}
