/*
 * Only the listener contract lives here: onConfirm for yes and onCancel for no.
 */
package dialog;

/**
 * The yes/no prompt's answer, handed to its listener.
 */
public final class ConfirmDialog {
    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }
}
