/*
 * Told that the value at an index changed; the old value may be null, but the new one may not.
 */
package text.style;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ValueChangeListener<D> {
    public void onValueChanged(int index, @Nullable D oldValue, @NonNull D newValue);
}
