/*
 * Passes the result of downloading one effect item to the view model. Each callback records the
 * outcome on the item and posts that same item to a separate LiveData for its outcome, so
 * observers can tell an exception, a success and a failure apart.
 */
package mask;

import app.util6.LogUtils;

import bean.EffectItem;

import com.huawei.hms.videoeditor.ui.mediaeditor.preview.MaskEffectOnlineViewModel;

import materials.DownloadCallback;

/**
 *  Mask download callback.
 */
public final class MaskDownloadCallback implements DownloadCallback {
    public final MaskEffectOnlineViewModel viewModel;
    public final EffectItem item;

    public MaskDownloadCallback(MaskEffectOnlineViewModel viewModel, EffectItem item) {
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public void onException(Exception exception) {
        LogUtils.logWarning(exception.getMessage());
        // Blanking the path before posting means observers of the exception event never see a path
        // left over from an earlier download.
        item.setLocalPath("");
        viewModel.exceptionLiveData.postValue(item);
    }

    @Override
    public void onSuccess(String dir) {
        item.setLocalPath(dir);
        viewModel.successLiveData.postValue(item);
    }

    @Override
    public void onFailure(int code) {
        // The failure code travels on the item itself, and the local path is left as it was.
        item.errorCode = code;
        viewModel.failureLiveData.postValue(item);
    }
}
