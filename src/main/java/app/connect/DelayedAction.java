/*
 * A Runnable that dispatches on an int slot; when slot is 7 the target must be an ExportFragment
 * or the cast throws, and every other slot does nothing.
 */
package app.connect;

import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportFragment;

/**
 * A posted action, chosen by slot. Slot 7: the export screen fits its preview to the size it now
 * knows.
 */
public final class DelayedAction implements Runnable {
    public final Object target;
    public final int slot;

    public DelayedAction(Object target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    @Override
    public void run() {
        switch (slot) {
            case 7:
                ((ExportFragment) target).layoutPreview();
                return;
            default:
        }
    }
}
