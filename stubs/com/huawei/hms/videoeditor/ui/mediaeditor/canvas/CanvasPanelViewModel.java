// Stand-in for the video-editor UI kit's canvas model (not in the tree): n(colour, all), l(blur or
// style path, value, all) and m(image, all) set the canvas background, on every clip when all is
// set; here the last settings are kept.
package com.huawei.hms.videoeditor.ui.mediaeditor.canvas;

import androidx.lifecycle.MutableLiveData;
import java.util.List;
import materials.TypedContent;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

public class CanvasPanelViewModel {
  public Object colour;
  public String style;
  public Object image;
  public boolean toAll;

  public void n(Object colour, boolean all) {
    this.colour = colour;
    toAll = all;
  }

  public void l(String style, Object value, boolean all) {
    this.style = style;
    toAll = all;
  }

  public void m(Object image, boolean all) {
    this.image = image;
    toAll = all;
  }
  /** The canvas material columns loaded (columns) and the column chosen to list (k). */
  public final MutableLiveData<List<?>> columns = new MutableLiveData<>();
  public TypedContent column;
  public int columnIndex;

  public void k(TypedContent column, int index) {
    this.column = column;
    columnIndex = index;
  }

  /** The preview model, which knows the asset selected. */
  public EditPreviewViewModel y = new EditPreviewViewModel();
}
