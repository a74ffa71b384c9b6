/*
 * Builds its whole layout in code: a LinearLayout, horizontal by default, holds the two buttons,
 * which are labelled with the platform's OK and Cancel strings. The confirm listener is a public
 * field that is read at click time, so it may be set at any point before the click. If it is left
 * null, delete just closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Asks before records are deleted: a delete and a cancel button. Delete runs the confirm listener,
 * then either button closes the dialog.
 */
public final class DeleteConfirmDialog extends Dialog {
    /** Told when the deletion is confirmed. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public OnConfirmListener confirmListener;
    public final Button confirmButton;
    public final Button cancelButton;

    public DeleteConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        confirmButton = new Button(context);
        confirmButton.setText(android.R.string.ok);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        confirmButton.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            // The dialog is dismissed after the listener returns, so the listener runs while the
            // dialog is still showing.
            dismiss();
        });
        cancelButton.setOnClickListener(v -> dismiss());
        root.addView(confirmButton);
        root.addView(cancelButton);
        setContentView(root);
    }
}
