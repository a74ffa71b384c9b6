// Stand-in for the video-editor UI kit's template home view model's load listener (not in the
// tree): the model it loads for, and a(code) for a failed load.
package com.huawei.hms.videoeditor.ui.template.viewmodel;

import app.template.HomeModelCallback;

public class HVETemplateHomeModel$a implements HomeModelCallback {
  public final HVETemplateHomeModel this$0;

  public HVETemplateHomeModel$a(HVETemplateHomeModel model) {
    this.this$0 = model;
  }

  public void a(int code) {
    this$0.errorCode.postValue(code);
  }
}
