// Stand-in for the video-editor UI kit's template detail view model (not in the tree): the
// template ready to edit (t), each template's download progress (u, over the shared map v) and a
// failed load's code.
package com.huawei.hms.videoeditor.ui.template.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import event.ModuleEditEvent;

public class HVETemplateDetailModel extends ViewModel {
  public static final HashMap<String, Integer> v = new HashMap<>();
  public final MutableLiveData<ModuleEditEvent> t = new MutableLiveData<>();
  public final MutableLiveData<HashMap<String, Integer>> u = new MutableLiveData<>();
  public final MutableLiveData<Integer> errorCode = new MutableLiveData<>();
}
