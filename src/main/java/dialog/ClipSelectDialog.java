/*
 * Holds the menu's listener and a closed flag. dismiss only sets that flag, so callers read
 * dismissed to learn whether the menu was closed.
 */
package dialog;

/**
 * The menu of a record of the video-record list; its listener is told the choice.
 */
public final class ClipSelectDialog {
    /** Told what was chosen in the menu. */
    public interface ClipSelectListener {
    }

    public ClipSelectListener listener;

    /** Whether the menu was closed. */
    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }
}
