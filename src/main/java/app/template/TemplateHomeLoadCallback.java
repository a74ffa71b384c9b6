/*
 * Sends the template home page's top columns to TemplateRepository.handleTopColumns from both
 * onDataLoaded and onFinish, so the two callbacks take the same path. Request errors are logged
 * and reported to the home model callback as code 1001.
 */
package app.template;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateHomeModel$a;

import app.util6.LogUtils;
import materials.MaterialsCallback;
import materials.TopColumns;

public final class TemplateHomeLoadCallback implements MaterialsCallback {
    public final TemplateRepository repository;
    /**
     * Passed to handleTopColumns as declared, and cast to HVETemplateHomeModel$a only on error.
     */
    public final HomeModelCallback listener;

    public TemplateHomeLoadCallback(TemplateRepository repository, HVETemplateHomeModel$a homeModel_callback) {
        this.repository = repository;
        this.listener = homeModel_callback;
    }

    @Override
    public final void onDataLoaded(Object topColumn) {
        TopColumns myTopColumn = (TopColumns) topColumn;
        TemplateRepository.handleTopColumns(repository, myTopColumn, listener);
    }

    @Override
    public final void onFinish(Object topColumn) {
        TopColumns myTopColumn = (TopColumns) topColumn;
        TemplateRepository.handleTopColumns(repository, myTopColumn, listener);
    }

    @Override
    public final void onError(MaterialsException materialsException) {
        LogUtils.logInfo(materialsException.getMessage());
        ((HVETemplateHomeModel$a) listener).a(1001);
    }
}
