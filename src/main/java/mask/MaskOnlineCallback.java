package mask;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.MaskEffectOnlineViewModel;
import com.huawei.hms.videoeditorkit.sdkdemo.R$string;

import materials.MaterialsCallback;
import materials.TopColumns;

public final class MaskOnlineCallback implements MaterialsCallback {
    public final MaskEffectOnlineViewModel viewModel;

    public MaskOnlineCallback(MaskEffectOnlineViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFinish(Object maskResponse) {
        // The cast throws ClassCastException if the response is not a TopColumns.
        MaskEffectOnlineViewModel.applyResult(viewModel, (TopColumns) maskResponse);
    }

    @Override
    public void onError(MaterialsException exception) {
        android.support.v4.media.a_2.g(viewModel.getApplication(), R$string.result_illegal,
            viewModel.errorLiveData, exception);
    }

    @Override
    public void onResult(Object maskResponse) {
        // Handled exactly like onFinish, so either callback path applies the same result.
        MaskEffectOnlineViewModel.applyResult(viewModel, (TopColumns) maskResponse);
    }
}
