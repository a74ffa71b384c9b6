/*
 * Connects a materials load to the canvas panel's model. A partial answer and a final answer both
 * post their columns to the model's columns, while an error is only logged.
 */
package callback;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ui.mediaeditor.canvas.CanvasPanelViewModel;

import app.util6.LogUtils;
import materials.MaterialsCallback;
import materials.TopColumns;

/**
 * Hands the canvas material columns that were loaded to the canvas panel's model.
 */
public final class CanvasMaterialsCallback implements MaterialsCallback<TopColumns> {
    public final CanvasPanelViewModel model;

    public CanvasMaterialsCallback(CanvasPanelViewModel model) {
        this.model = model;
    }

    @Override
    public void onDataLoaded(TopColumns response) {
        // postValue can be called from any thread; if values are posted in quick succession, only
        // the last one may be delivered.
        model.columns.postValue(response.columns);
    }

    @Override
    public void onFinish(TopColumns response) {
        // The final answer posts again, even when it carries the same columns as the loaded one.
        model.columns.postValue(response.columns);
    }

    @Override
    public void onError(MaterialsException exception) {
        // Nothing is posted on an error, so the model keeps whatever columns it already had.
        LogUtils.logError("canvas materials: " + exception.getMessage());
    }
}
