// Stand-in for the video-editor UI kit's template home view model (not in the tree): the template
// columns it shows and a failed load's code.
package com.huawei.hms.videoeditor.ui.template.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import materials.ColumnNode;

public class HVETemplateHomeModel extends ViewModel {
  public final MutableLiveData<List<ColumnNode>> columns = new MutableLiveData<>();
  public final MutableLiveData<Integer> errorCode = new MutableLiveData<>();
}
