// Stands in for the UI kits' progress dialog (not in the tree): a dialog with a line of text; its
// cancel action runs when the dialog is cancelled; a title and a progress (percent).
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

    public CharSequence title;
    public int progress;

    public void setTitleText(CharSequence title) {
        this.title = title;
        setTitle(title);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setLoadingText(CharSequence loadingText) {
        text.setText(loadingText);
    }
}
