// Stand-in for the androidx data-binding runtime, which is not served here.
package androidx.databinding;

import java.io.Serializable;

/** A boolean that notifies its callbacks (property id 0) when set to a different value. */
public class ObservableBoolean extends BaseObservable implements Serializable {
  /**
   * Unlike the androidx class, this stub is not Parcelable.
   */
  private static final long serialVersionUID = 1L;

  private boolean mValue;

  /** Starts at false. */
  public ObservableBoolean() {
  }

  public ObservableBoolean(boolean value) {
    mValue = value;
  }

  public boolean get() {
    return mValue;
  }

  /** Setting the value it already holds notifies nobody. */
  public void set(boolean value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
