/*
 * Routes the result of a mask-material request into the view model. The finished and data-loaded
 * callbacks both cast the response to TopColumns and pass it to the same static applyResult. An
 * error posts only a localized message to the error LiveData.
 */
package mask;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.MaskEffectOnlineViewModel;
import com.norbetro.srysbfq.R;

import materials.MaterialsCallback;
import materials.TopColumns;

public final class MaskOnlineCallback implements MaterialsCallback {
    public final MaskEffectOnlineViewModel viewModel;

    public MaskOnlineCallback(MaskEffectOnlineViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(Object maskResponse) {
        // The cast throws ClassCastException if the response is of any other type.
        MaskEffectOnlineViewModel.applyResult(viewModel, (TopColumns) maskResponse);
    }

    @Override
    public void onError(MaterialsException exception) {
        // The exception's details are dropped, so observers always get the same string resource.
        viewModel.errorLiveData.postValue(viewModel.getApplication().getString(R.string.result_illegal));
    }

    @Override
    public void onDataLoaded(Object maskResponse) {
        MaskEffectOnlineViewModel.applyResult(viewModel, (TopColumns) maskResponse);
    }
}
