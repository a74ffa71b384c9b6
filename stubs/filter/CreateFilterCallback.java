// Stand-in for the video-editor UI kit's filter-creation callback (not in the tree): the screen it
// reports to.
package filter;

import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;

public class CreateFilterCallback {
    public final CreateFilterActivity activity;

    public CreateFilterCallback(CreateFilterActivity activity) {
        this.activity = activity;
    }
}
