// Stand-in for androidx.viewbinding (part of the data-binding runtime), which is not served here.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding that owns a view tree and hands out its root. */
public interface ViewBinding {
  @NonNull
  View getRoot();
}
