// Stand-in for the video-editor UI kit's template category view model (not in the tree): the page
// of templates it shows (v), whether more pages follow (u) and a failed load's code.
package com.huawei.hms.videoeditor.ui.template.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.template.MaterialRecord;

public class HVETemplateCategoryModel extends ViewModel {
  public final MutableLiveData<Boolean> u = new MutableLiveData<>();
  public final MutableLiveData<List<MaterialRecord>> v = new MutableLiveData<>();
  public final MutableLiveData<Integer> errorCode = new MutableLiveData<>();
}
