// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Builds the binding for a layout of one module. Each method answers null (or 0) for layouts and
 * ids that the module does not own, so several mappers can be asked in turn.
 */
public abstract class DataBinderMapper {
  /** The binding for a layout whose root is view, or null if layoutId is not this module's. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId);

  /** The same for a merge layout, whose top-level views are given in order. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] view, int layoutId);

  /** The R.layout id for a root tag such as "layout/fragment_vip_0", or 0. */
  public abstract int getLayoutId(String tag);

  /** The name of a BR id, or null. */
  public abstract String convertBrIdToString(int id);

  /** The mappers of the modules this one depends on; none by default. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
