/*
 * Holds only the panel callback given at construction, in a final field, so one tracker always
 * reports to the same panel.
 */
package progress;

import ai.model.ModelDownloadListener;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment$a;

/**
 * The download listener of the space-render model: it reports to the panel's callback.
 */
public final class ModelProgressTracker implements ModelDownloadListener {
    public final AudioSpaceRenderPanelFragment$a callback;

    public ModelProgressTracker(AudioSpaceRenderPanelFragment$a callback) {
        this.callback = callback;
    }
}
