/*
 * Handles the result of loading one template category page and forwards it to the category view
 * model. On finish it builds one MaterialRecord for each ContentItem and posts the has-more flag
 * and the list to the model. An empty page and a request error are reported through the model
 * callback as numeric codes.
 */
package app.template;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateCategoryModel;
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateCategoryModel$a;

import java.util.ArrayList;
import java.util.List;

import app.util6.LogUtils;
import materials.ColumnPage;
import materials.ContentItem;
import materials.MaterialsCallback;

public final class TemplateCategoryLoadCallback implements MaterialsCallback {
    public final TemplateRepository repository;
    /**
     * Declared as CategoryModelCallback, but every use casts it to HVETemplateCategoryModel$a, so
     * any other implementation fails at runtime.
     */
    public final CategoryModelCallback listener;

    public TemplateCategoryLoadCallback(TemplateRepository repository, HVETemplateCategoryModel$a templateCategoryModel_callback) {
        this.repository = repository;
        this.listener = templateCategoryModel_callback;
    }

    @Override
    public final void onFinish(Object categoryDetail) {
        ColumnPage templateData = (ColumnPage) categoryDetail;
        List<ContentItem> dataList = templateData.items;
        // An empty page is reported as code 1003 instead of posting an empty list.
        if (dataList.size() > 0) {
            ArrayList<MaterialRecord> materialList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                // Every field of each record is set to null or zero, so the list length follows
                // the item count, e.g. 5 items give 5 records.
                MaterialRecord material = new MaterialRecord();
                material.description = null;
                material.coverUrl = null;
                material.title = null;
                material.createTime = 0L;
                material.author = null;
                material.type = 0;
                material.thumbnail = null;
                material.category = null;
                material.updateTime = 0L;
                materialList.add(material);
            }
            HVETemplateCategoryModel model = ((HVETemplateCategoryModel$a) listener).this$0;
            // Posted rather than set, so this can run off the main thread.
            model.u.postValue(templateData.hasMore);
            model.v.postValue(materialList);
        } else {
            ((HVETemplateCategoryModel$a) listener).a(1003);
        }
    }

    @Override
    public final void onDataLoaded(Object data) {
        ColumnPage templateCategory = (ColumnPage) data;
    }

    @Override
    public final void onError(MaterialsException materialsException) {
        LogUtils.logInfo(materialsException.getMessage());
        // Material error code 7 maps to 1002, and any other code maps to 1001.
        int k = materialsException.getMaterialErrorCode() == 7 ? 1002 : 1001;
        ((HVETemplateCategoryModel$a) listener).a(k);
    }
}
