package compose;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The progress prompt shown while a template is composed: a message, the highest percent shown so
 * far, and the helper that clears that percent when the prompt is dismissed.
 */
public final class ComposeDialog extends Dialog {
    public final Helper helper = new Helper();

    public int maxProgress;

    private final TextView messageView;

    public ComposeDialog(Context context, String message) {
        super(context);
        messageView = new TextView(context);
        messageView.setText(message);
        setContentView(messageView);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Starts the next compose from no progress. */
    public final class Helper {
        public void reset() {
            maxProgress = 0;
        }
    }
}
