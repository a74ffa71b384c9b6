/*
 * Success listener for the download task that ModelManager.initialize starts. It logs the success,
 * and if a panel callback was supplied it applies the completion steps to the callback's outer
 * fragment and that fragment's activity; with no callback it only logs that fact.
 */
package audiomodel;

import android.app.Dialog;

import app.task2.OnSuccessListener;
import callback.ModelDownloadCallback;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment$a;
import log.LogUtil;

public final class DownloadSuccessCallback implements OnSuccessListener {
    public final ModelDownloadCallback callback;

    public DownloadSuccessCallback(AudioSpaceRenderPanelFragment$a callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Object aVoid = result;
        LogUtil.logInfo("download success");
        ModelDownloadCallback downloadCallback = this.callback;
        // A null callback is allowed; ModelManager passes on whatever it was given. In that case
        // nothing in the UI is touched.
        if (downloadCallback != null) {
            AudioSpaceRenderPanelFragment$a panelCallback = (AudioSpaceRenderPanelFragment$a) downloadCallback;
            int i = AudioSpaceRenderPanelFragment.J;
            AudioSpaceRenderPanelFragment fragment = panelCallback.this$0;
            AudioClipsActivity mActivity = (AudioClipsActivity) fragment.n;
            mActivity.V = false;
            mActivity.E.a();
            Dialog dialog = mActivity.H;
            // The dialog is cancelled only if the activity still holds one, and the field is then
            // cleared so it is not cancelled twice. DownloadErrorHandler repeats these steps when
            // the model turns out to exist after a failed download.
            if (dialog != null) {
                dialog.cancel();
                mActivity.H = null;
            }
            fragment.H = true;
            return;
        }
        LogUtil.logInfo("callback is null");
    }
}
