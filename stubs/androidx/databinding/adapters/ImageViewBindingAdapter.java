// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/** Binding adapters for ImageView attributes. */
public class ImageViewBindingAdapter {
  private ImageViewBindingAdapter() {
  }

  /** A null drawable clears the image. */
  @BindingAdapter("android:src")
  public static void setImageDrawable(ImageView view, Drawable drawable) {
    // Only the Drawable form: androidx also binds String and Uri sources.
    view.setImageDrawable(drawable);
  }
}
