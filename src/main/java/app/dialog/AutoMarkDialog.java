/*
 * A plain Dialog that builds its own vertical layout in code: title, description, then an OK and a
 * Cancel button with the platform's stock labels. Both buttons follow one pattern: run the
 * optional listener, then dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks before an AI feature marks a clip: a title, a description, and a yes and a no button. A
 * button runs its listener, then the dialog closes.
 */
public final class AutoMarkDialog extends Dialog {
    /**
     * The listeners are read at click time, so they can be set any time before a click; if one
     * stays null, its button only closes the dialog.
     */
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public final Button positiveButton;
    public final Button negativeButton;

    public AutoMarkDialog(Context context, String title, String description) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        positiveButton = new Button(context);
        // The labels come from android.R, so they follow the device language, whatever title is
        // passed.
        positiveButton.setText(android.R.string.ok);
        negativeButton = new Button(context);
        negativeButton.setText(android.R.string.cancel);
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            // dismiss runs after the listener returns; if the listener throws, the dialog stays
            // open.
            dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            dismiss();
        });
        root.addView(titleView);
        root.addView(descriptionView);
        root.addView(positiveButton);
        root.addView(negativeButton);
        // The title is an ordinary TextView in this layout, not the dialog's window title.
        setContentView(root);
    }
}
