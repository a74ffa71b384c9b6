/*
 * Holds a template's record and its detail model. When a load fails, it logs the code, updates
 * HVETemplateDetailModel.v and posts that along with the error code.
 */
package detail;

import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateDetailModel;

import app.template.DetailModelCallback;
import app.template.MaterialRecord;
import app.util6.LogUtils;

/**
 * Loads one template for the detail screen: the template's record and the detail model that hears
 * how the load went.
 */
public final class TemplateDetailLoader implements DetailModelCallback {
    public final MaterialRecord materialRecord;
    public final HVETemplateDetailModel templateDetailModel;

    public TemplateDetailLoader(HVETemplateDetailModel templateDetailModel, MaterialRecord materialRecord) {
        this.templateDetailModel = templateDetailModel;
        this.materialRecord = materialRecord;
    }

    /** The load failed with the code: the template's progress is dropped and the code posted. */
    public void onError(int code) {
        LogUtils.logInfo("template load fail, code: " + code);
        // The removal by coverUrl comes before the post, so observers of u receive the updated v.
        HVETemplateDetailModel.v.remove(materialRecord.coverUrl);
        templateDetailModel.u.postValue(HVETemplateDetailModel.v);
        // postValue may be called from a background thread, and observers receive the code on the
        // main thread.
        templateDetailModel.errorCode.postValue(code);
    }
}
