/*
 * Handles the exit confirmation on the pick screen: confirming clears the shared material
 * selection and finishes the host activity, and cancelling does nothing.
 */
package template;

import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

import dialog.ConfirmDialog;
import selection.MaterialManager;

public final class ExitListener implements ConfirmDialog.DialogListener {
    public final VideoModulePickFragment fragment;

    public ExitListener(VideoModulePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // ignored
    }

    @Override
    public void onConfirm() {
        // The selection is cleared even when the fragment no longer has an activity to finish.
        MaterialManager.getInstance().clear();
        if (fragment.activity != null) {
            fragment.activity.finish();
        }
    }
}
