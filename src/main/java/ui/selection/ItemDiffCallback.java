/*
 * DiffUtil callback that treats two entries as the same item when their MediaData v fields are
 * equal, and as unchanged when MediaData.equals holds.
 */
package ui.selection;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;

public final class ItemDiffCallback<D> extends DiffUtil.ItemCallback<D> {
    @Override
    public boolean areItemsTheSame(@NonNull D oldItem, @NonNull D newItem) {
        // Entries that are not MediaData throw ClassCastException, and a null v on the old item
        // throws NullPointerException.
        return ((MediaData) oldItem).v.equals(((MediaData) newItem).v);
    }

    @Override
    public boolean areContentsTheSame(@NonNull D oldItem, @NonNull D newItem) {
        return ((MediaData) oldItem).equals((MediaData) newItem);
    }
}
