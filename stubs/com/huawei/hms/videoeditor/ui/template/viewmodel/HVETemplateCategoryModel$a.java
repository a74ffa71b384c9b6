// Stand-in for the video-editor UI kit's template category view model's load listener (not in the
// tree): the model it loads for, and a(code) for a failed load.
package com.huawei.hms.videoeditor.ui.template.viewmodel;

import app.template.CategoryModelCallback;

public class HVETemplateCategoryModel$a implements CategoryModelCallback {
  public final HVETemplateCategoryModel this$0;

  public HVETemplateCategoryModel$a(HVETemplateCategoryModel model) {
    this.this$0 = model;
  }

  public void a(int code) {
    this$0.errorCode.postValue(code);
  }
}
