/*
 * A single click handler serves two lists, chosen by kind: 0 routes the click to the animation
 * panel, and any other value routes it to the local music list. For animations, position 0 or a
 * named item goes straight to the panel listener. Other items are marked selected, added to the
 * adapter's map once and handed to the panel's CutContentDownloader. For music, clicking a new row
 * restarts the shared MediaPlayer with that row's source, while clicking the current row toggles
 * pause and play. The adapter and item casts must match kind, or the click throws
 * ClassCastException.
 */
package app.ui.click2;

import android.media.MediaPlayer;
import android.view.View;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import app.materials.callback.CutContentDownloader;

import bean.MaterialItem;

import com.huawei.hms.videoeditor.ui.common.bean.AudioData;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.adapter.AnimationItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment.AnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment.AnimationPanelFragment$b;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.adapter.LocalMusicAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.LocalLocalMusicFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.LocalLocalMusicFragment$a;

import java.util.ArrayList;
import java.util.Map;

import app.util6.LogUtils;

import analytics.Analytics;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;
    public final int kind;

    public ItemClickListener(int position, int kind, RecyclerView.Adapter adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                onAnimationItemClick((AnimationItemAdapter) this.adapter, (MaterialItem) this.item, this.position);
                break;
            default:
                onAudioItemClick((LocalMusicAdapter) this.adapter, (AudioData) this.item, this.position);
                break;
        }
    }

    static void onAnimationItemClick(AnimationItemAdapter animationItemAdapter, MaterialItem item, int i) {
        // The adapter's listener is cast to AnimationPanelFragment$b below, and the click is
        // ignored when none is set.
        AnimationItemAdapter.a_2 listener = animationItemAdapter.w;
        if (listener == null) {
            return;
        }
        
        // Only items that fail this test, meaning not at position 0 and with an empty name, reach
        // the selection and download path below.
        if (i == 0 || !Analytics.isEmpty(item.name)) {
            ((AnimationPanelFragment$b) listener).a(i);
            return;
        }

        // an item that is not available yet is selected and downloaded once
        if (animationItemAdapter.u.containsKey(item.id)) {
            return;
        }
        
        AnimationPanelFragment fragment = ((AnimationPanelFragment$b) listener).this$0;
        ArrayList selectedItems = fragment.D;
        
        // The item is re-read from the fragment's list at position i and replaces the clicked one.
        // An empty list or a null entry stops here.
        if (selectedItems == null || selectedItems.isEmpty() || (item = (MaterialItem) fragment.D.get(i)) == null) {
            return;
        }
        // The previously selected position is saved before v becomes i, so both rows can be
        // redrawn; -1 means no earlier row. For example, moving from 3 to 5 redraws 3 and then 5.
        int selectedPath = fragment.N.v;
        
        AnimationItemAdapter adp = fragment.N;
        adp.v = i;
        if (selectedPath != -1) {
            adp.notifyItemChanged(selectedPath);
        }
        AnimationItemAdapter asap = fragment.N;
        asap.notifyItemChanged(i);
        
        Map<String, MaterialItem> selectedItems2 = fragment.N.u;
        // The map entry marks the id as taken, so a second click on the same item returns at the
        // containsKey check above.
        if (!selectedItems2.containsKey(item.id)) {
            selectedItems2.put(item.id, item);
        }
        
        CutContentDownloader cutContentDownloader = fragment.O.t;
        if (cutContentDownloader == null) {
            return;
        }
        // The old selection is passed as previousPosition and ends up in the EffectItem's
        // trackIndex.
        cutContentDownloader.downloadItem(selectedPath, i, item);
    }

    static void onAudioItemClick(LocalMusicAdapter localMusicAdapter, AudioData item, int i) {
        // The listener is cast to LocalLocalMusicFragment$a. Its fragment's C holds the current
        // row, and -1 is skipped as no row.
        LocalMusicAdapter.a_2 clickListener = localMusicAdapter.n;
        if (clickListener == null) {
            return;
        }
        LocalLocalMusicFragment$a itemListener = (LocalLocalMusicFragment$a) clickListener;
        LogUtils.logWarning("onItemClick");
        LocalLocalMusicFragment localLocalMusicFragment = itemListener.this$0;
        if (localLocalMusicFragment.C != i) {
            String str = item.x;
            // Both catches only log, so a failed reset, setDataSource or prepareAsync still moves
            // the selection below. prepareAsync returns before playback is ready.
            try {
                try {
                    MediaPlayer mediaPlayer = localLocalMusicFragment.B;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        localLocalMusicFragment.B.setDataSource(str);
                        localLocalMusicFragment.B.prepareAsync();
                    }
                } catch (RuntimeException e) {
                    LogUtils.logInfo("prepare fail RuntimeException");
                }
            } catch (Exception ex) {
                LogUtils.logInfo("prepare fail Exception");
            }
            PagedList<AudioData> currentList = localLocalMusicFragment.z.getCurrentList();
            int i2 = localLocalMusicFragment.C;
            AudioData audioData;
            // The old row's flag is cleared only when C is a valid index into the current paged
            // list and that entry is non-null.
            if (i2 != -1 && i2 >= 0 && currentList != null && i2 < currentList.size() && (audioData = currentList.get(localLocalMusicFragment.C)) != null) {
                audioData.B = false;
                localLocalMusicFragment.z.notifyItemChanged(localLocalMusicFragment.C, audioData);
            }
            item.B = true;
            localLocalMusicFragment.z.notifyItemChanged(i, item);
            localLocalMusicFragment.C = i;
        } else {
            // On the same row, a playing player is paused and then y() runs; otherwise z() runs
            // before start. B follows the new state, and nothing changes when there is no player.
            MediaPlayer mediaPlayer2 = localLocalMusicFragment.B;
            if (mediaPlayer2 != null) {
                if (mediaPlayer2.isPlaying()) {
                    localLocalMusicFragment.B.pause();
                    localLocalMusicFragment.y();
                    item.B = false;
                } else {
                    localLocalMusicFragment.z();
                    localLocalMusicFragment.B.start();
                    item.B = true;
                }
                localLocalMusicFragment.z.notifyItemChanged(i, item);
            }
        }
    }
}
