/*
 * Lets DiffUtil compare audio list entries: two entries are the same item when their x fields are
 * equal, and have the same contents when AudioData.equals says so.
 */
package audio;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.huawei.hms.videoeditor.ui.common.bean.AudioData;

public final class AudioDataDiffCallback extends DiffUtil.ItemCallback<AudioData> {
    @Override
    public final boolean areItemsTheSame(@NonNull AudioData oldItem, @NonNull AudioData newItem) {
        return oldItem.x.equals(newItem.x);
    }
    @Override
    public final boolean areContentsTheSame(@NonNull AudioData oldItem, @NonNull AudioData newItem) {
        return oldItem.equals(newItem);
    }
}
