// Stand-in for the video-editor UI kit's template edit view model (not in the tree): only the
// callback type its edit screen hands it.
package com.huawei.hms.videoeditor.ui.template.viewmodel;

public class ModuleEditViewModel {
  public interface EditCallback {
  }
}
