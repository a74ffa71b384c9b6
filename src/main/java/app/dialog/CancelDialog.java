/*
 * A bare Dialog subclass with a static int state shared by every instance in the process, and an
 * empty Callback interface.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The editor's cancel prompt. Its callback is the screen that the prompt's cancel leaves.
 */
public class CancelDialog extends Dialog {
    public static int state;

    public CancelDialog(Context context) {
        super(context);
    }

    /** Told when the prompt is cancelled. */
    public interface Callback {
    }
}
