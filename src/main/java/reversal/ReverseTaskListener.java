/*
 * Brings one finished clip reversal back into the lane. The reversal task reports through
 * onResult. On success, onResult swaps the clip's media for the reversed file and marks the new
 * asset with its source. It then refreshes the editor at the timeline's position and tells the
 * preview's callback. Everything the swap needs is captured at construction, so the listener must
 * be built with the same index and trims that the reversal started from.
 */
package reversal;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.c_2;
import com.huawei.hms.videoeditor.sdk.lane.VideoLane;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

import media.pipeline.ReverseVideoTask;

/**
 * The video lane's listener of one clip's reversal: the progress goes to the preview's callback
 * (target); a finished reversal puts the reversed file in the clip's place, its trims swapped,
 * and remembers the source; a failed one tells the callback.
 */
public final class ReverseTaskListener implements ReverseVideoTask.ProgressListener {
    public final VideoLane lane;
    public final EditPreviewViewModel.Callback target;
    public final String destPath;
    public final int index;
    public final boolean hasCut;
    public final long trimOut;
    public final long trimIn;
    public final String sourcePath;

    public ReverseTaskListener(VideoLane lane, EditPreviewViewModel.Callback target, String destPath, int index,
        boolean hasCut, long trimOut, long trimIn, String sourcePath) {
        this.lane = lane;
        this.target = target;
        this.destPath = destPath;
        this.index = index;
        this.hasCut = hasCut;
        this.trimOut = trimOut;
        this.trimIn = trimIn;
        this.sourcePath = sourcePath;
    }

    public void onResult(boolean success, String message) {
        // A failed task and a refused replacement both end here. Because || short-circuits, the
        // lane is not touched when the task itself failed.
        if (!success || !lane.replaceAssetPathImpl(destPath, index, hasCut, true, trimOut, trimIn)) {
            target.onFailure();
            return;
        }
        // The asset is read back from the lane after the replacement. Only an asset of type c_2
        // gets the reversed flag and the source path.
        HVEAsset asset = lane.getAsset(index);
        if (asset instanceof c_2) {
            ((c_2) asset).reversed = true;
            ((c_2) asset).reverseSourcePath = sourcePath;
        }
        // editorRef may yield null. The refresh is then skipped, but success is still reported to
        // the callback.
        HuaweiVideoEditor editor = lane.editorRef.get();
        if (editor != null) {
            editor.A((int) lane.timeLine.x);
        }
        target.onReverseSuccess();
    }
}
