/*
 * Resets the compose dialog's helper when the edit screen's dialog is dismissed. It then restores
 * full opacity and the dim-behind flag on the host window.
 */
package template;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;

public final class EditDismissListener implements DialogInterface.OnDismissListener {
    public final VideoModuleEditFragment fragment;

    public EditDismissListener(VideoModuleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Nothing is done once the fragment has lost its activity, since the window is reached
        // through it.
        if (fragment.activity != null) {
            fragment.composeDialog.helper.reset();
            WindowManager.LayoutParams params = fragment.activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            fragment.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Editing the attributes object alone does not change the window; setAttributes
            // applies the new alpha.
            fragment.activity.getWindow().setAttributes(params);
        }
    }
}
