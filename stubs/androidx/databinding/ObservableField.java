// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

import java.io.Serializable;

/**
 * An object holder that notifies its callbacks (property id 0) when set. As in the real one, a
 * change means a different reference, not a different equals().
 */
public class ObservableField<T> extends BaseObservable implements Serializable {
  private static final long serialVersionUID = 1L;

  private T mValue;

  /** Starts at null. */
  public ObservableField() {
  }

  public ObservableField(T value) {
    mValue = value;
  }

  public T get() {
    return mValue;
  }

  public void set(T value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
