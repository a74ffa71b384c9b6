/*
 * Callback for a tab change, given the previous and current tab.
 */
package tab;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface TabStateListener<D> {
    void onTabChanged(int position, @Nullable TabItem previous, @NonNull Object current);
}
