// Stands in for the video-editor UI kit's template detail layout listener (not in the tree): the
// merged class is held nowhere and its body is not shown by its one call, so it does nothing.
package detail;

import android.view.ViewTreeObserver;

import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateDetailActivity;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TemplateDetailActivity activity;

    public GlobalLayoutListener(TemplateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
    }
}
