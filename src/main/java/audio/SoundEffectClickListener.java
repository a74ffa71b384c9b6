/*
 * Click handler for one row of the sound effect list. On a click, it looks up the material at its
 * fixed position in the fragment's list and posts it to the view model.
 */
package audio;

import android.view.View;

import bean.MaterialItem;

import com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter.SoundEffectItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment$b;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.viewmodel.SoundEffectViewModel;

public final class SoundEffectClickListener implements View.OnClickListener {
    public final SoundEffectItemAdapter adapter;
    public final int position;

    public SoundEffectClickListener(SoundEffectItemAdapter adapter, int sourceType, int p) {
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public final void onClick(View v) {
        // When the adapter has no listener set, the click does nothing.
        SoundEffectItemAdapter.a_2 itemListener = adapter.C;
        if (itemListener != null) {
            SoundEffectItemFragment$b adapterAdapter = (SoundEffectItemFragment$b) itemListener;
            SoundEffectItemFragment fragment = adapterAdapter.this$0;
            SoundEffectViewModel viewModel = fragment.G;
            // The position is fixed when the listener is built, so it reads whatever item sits at
            // that index of N when the click happens.
            MaterialItem item = fragment.N.get(position);
            viewModel.n
                .postValue(item);
        }
    }
}
