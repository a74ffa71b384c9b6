/*
 * Waits for the editor to report that a seek has finished, then passes the stored start and end
 * times to the fragment's editor, so that call happens only after the seek completes.
 */
package template;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;

public final class SeekFinishedListener implements HuaweiVideoEditor.e_2 {
    public final VideoModuleEditFragment fragment;
    /**
     * Both times are fixed at construction and reused whenever the callback fires.
     */
    public final long startTime;
    public final long endTime;

    public SeekFinishedListener(VideoModuleEditFragment fragment, long startTime, long endTime) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onSeekFinished() {
        fragment.editor.w(startTime, endTime);
    }
}
