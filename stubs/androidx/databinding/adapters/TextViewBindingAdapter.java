// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

/** Binding adapters for TextView attributes. */
public class TextViewBindingAdapter {
  private TextViewBindingAdapter() {
  }

  /**
   * Sets the text only when it differs from what is shown, so rebinding the same text keeps the
   * cursor and selection. Null counts as empty text. Spanned text is compared with equals so a
   * change of spans alone is applied; any other text is compared character by character.
   */
  @BindingAdapter("android:text")
  public static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    if (text instanceof Spanned) {
      if (text.equals(oldText)) {
        return;
      }
    } else if (TextUtils.equals(text, oldText)) {
      return;
    }
    view.setText(text);
  }
}
