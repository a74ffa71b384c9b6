// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

import java.io.Serializable;

/** An int that notifies its callbacks (property id 0) when set to a different value. */
public class ObservableInt extends BaseObservable implements Serializable {
  private static final long serialVersionUID = 1L;

  private int mValue;

  /** Starts at 0. */
  public ObservableInt() {
  }

  public ObservableInt(int value) {
    mValue = value;
  }

  public int get() {
    return mValue;
  }

  public void set(int value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
