/*
 * Restores the pick screen's window once its compose dialog closes: the dialog's helper is reset,
 * and the window gets back full opacity and the dim-behind flag.
 */
package template;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

public final class PickDismissListener implements DialogInterface.OnDismissListener {
    public final VideoModulePickFragment fragment;

    public PickDismissListener(VideoModulePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The window is reached through the activity, so a detached fragment skips all of this.
        if (fragment.activity != null) {
            fragment.composeDialog.helper.reset();
            WindowManager.LayoutParams params = fragment.activity.getWindow().getAttributes();
            params.alpha = 1.0f;
            fragment.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The alpha written to the attributes object takes effect only when it is set back on
            // the window.
            fragment.activity.getWindow().setAttributes(params);
        }
    }
}
