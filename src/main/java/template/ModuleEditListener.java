/*
 * Holds the edit fragment for the module edit view model's callback, together with a position that
 * the constructor always sets to 0.
 */
package template;

import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;
import com.huawei.hms.videoeditor.ui.template.viewmodel.ModuleEditViewModel;

public final class ModuleEditListener implements ModuleEditViewModel.EditCallback {
    public final VideoModuleEditFragment fragment;
    public final long position;

    public ModuleEditListener(VideoModuleEditFragment fragment) {
        this.fragment = fragment;
        this.position = 0L;
    }
}
