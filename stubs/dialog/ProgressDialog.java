// Stands in for the UI kits' progress dialog (not in the tree): a dialog with a line of text; its
// cancel action runs when the dialog is cancelled.
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class ProgressDialog extends Dialog {
    private final TextView text;

    public ProgressDialog(Context context, Runnable cancelAction) {
        super(context);
        text = new TextView(context);
        setContentView(text);
        setOnCancelListener(dialog -> cancelAction.run());
    }

    public void setLoadingText(CharSequence loadingText) {
        text.setText(loadingText);
    }
}
