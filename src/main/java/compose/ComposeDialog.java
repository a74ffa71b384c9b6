/*
 * A plain dialog whose whole content is one TextView showing the message, which setMessage
 * rewrites in place. The inner Helper reaches back into the dialog that owns it to zero
 * maxProgress.
 */
package compose;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The progress prompt shown while a template is composed: a message, the highest percent shown so
 * far, and the helper that clears that percent when the prompt is dismissed.
 */
public final class ComposeDialog extends Dialog {
    /**
     * Created along with the dialog and bound to it, so each dialog's helper clears only that
     * dialog's progress.
     */
    public final Helper helper = new Helper();

    /**
     * Starts at 0 and returns to 0 through helper.reset.
     */
    public int maxProgress;

    public final TextView contentView;

    /** The action its screen hands it. */
    public Runnable callback;

    public ComposeDialog(Context context, String message) {
        super(context);
        contentView = new TextView(context);
        contentView.setText(message);
        setContentView(contentView);
    }

    public void setMessage(String message) {
        contentView.setText(message);
    }

    /** Starts the next compose from no progress. */
    public final class Helper {
        public void reset() {
            maxProgress = 0;
        }
    }
}
